/*
 * Shows a grid of video items that are fetched in pages from RequestFactory.fetchHighlights, with
 * the offset growing in steps of 15 as the user scrolls to the end. The fragment keeps the full
 * list in items and hands the adapter copies of it. The column count follows the screen width.
 * EventBus messages can remove one item by its string or trigger a reload. Tapping an ItemHL shows
 * an ad and then either posts a PLAY_ITEM event or opens PlayActivity.
 */
package quarenex.tivimodule;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import baselib.server.SettingService;

import butterknife.OnClick;

import eu.davidea.fastscroller.FastScroller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import quarenex.PlayActivity;
import quarenex.tivimodule.data.holder.ItemHL;

import com.lorravex.bongdatructiep.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import unnamed.EventType;
import unnamed.ChannelItemBuilder;
import unnamed.VideoListResponse;
import unnamed.EventMessage;
import unnamed.SpinnerItems;
import unnamed.AppHelper;
import unnamed.ErrorLoggingSubscriber;
import unnamed.BaseListFragment;
import unnamed.RequestFactory;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ConvertUtils;

public class FragmentHL extends BaseListFragment implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.EndlessScrollListener, FastScroller.OnScrollStateChangeListener {


    /**
     * Offset passed to the fetch. It is 0 for a fresh load, grows by 15 for each load-more, and is
     * wound back by 15 when a load-more fails.
     */
    private int pageOffset;


    public FragmentHL() {
        pageOffset = 0;
    }

    public static FragmentHL newInstance()
    {
        return new FragmentHL();
    }

    @Override
    public int getMinQueryLength() {
        return 1;
    }

    @Override
    public void initViews(View fragmentLayout, Bundle savedInstanceState) {
        super.initViews(fragmentLayout, savedInstanceState);
        // The column count is the screen width divided by 120dp in pixels. For example, 1080 px at
        // density 3 is 1080 / 360 = 3 columns. A screen narrower than 120dp still gets 1 column.
        recyclerView.setLayoutManager(createGridLayoutManager(Math.max(1, ScreenUtils.getScreenWidth() / ConvertUtils.dp2px(120.0F))));
        loadData(0);
    }

    @OnClick(R.id.empty_text)
    public void OnClick(View view){
        // As in AbsChanelFragment.OnClick, taps are ignored while the adapter is filtering, so
        // reloads do not overlap.
        if(!adapter.isFiltering()){
            // Reloads only when AppHelper reports a direct network and SpinnerItems.enabled is
            // set. Otherwise it shows the loading state and calls SettingService.startAll instead
            // of fetching.
            if(AppHelper.isDirectNetwork()&&SpinnerItems.enabled) {
                loadData(0);
            }else {
                showLoading();
                SettingService.startAll(activityRef.get());
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputed here because the screen width changes on rotation.
        recyclerView.setLayoutManager(createGridLayoutManager(Math.max(1, ScreenUtils.getScreenWidth() / ConvertUtils.dp2px(120.0F))));
        super.onConfigurationChanged(newConfig);

    }

    // page 0 reloads from scratch, page 2 appends the next 15 results
    private void loadData(final int page) {
        // A fresh load clears items before the request, so the list starts empty until the results
        // arrive.
        if(page==0) {
            showLoading();
            items.clear();
        }

        // Any page other than 2 resets the offset. After two load-mores the offset is 30, and a
        // reload brings it back to 0.
        if (page == 2)
            this.pageOffset += 15;
        else
            this.pageOffset = 0;
        disposables.add(RequestFactory.fetchHighlights(this.pageOffset, new ErrorLoggingSubscriber() {

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                hideLoading();
                if (page == 2) {
                    // A failed next page ends the load-more and is asked for again when the user
                    // scrolls to the end again.
                    FragmentHL.this.pageOffset -= 15;
                    adapter.onLoadMoreComplete(null);
                    return;
                }
                 // For a fresh load, items was cleared when loading began, so this shows an empty
                 // list. Copying keeps the adapter from sharing the items list.
                 adapter.updateDataSet(new CopyOnWriteArrayList(items));
            }

            @Override
            public void onNext(Object response) {
                handleResult((VideoListResponse) response);
            }

            public void handleResult(VideoListResponse result) {
                FragmentHL.this.hideLoading();
                // An empty or missing result leaves items and the adapter unchanged, and it is
                // then handled by the last-page check below.
                if (result != null && result.videos != null && result.videos.size() > 0) {
                    if (page!=2)
                        FragmentHL.this.items.clear();
                    List<AbstractFlexibleItem> pageItems = ChannelItemBuilder.buildHighlightItems(result.videos);
                    FragmentHL.this.items.addAll(pageItems);
                    if (page != 2) {
                        // A fresh load replaces the adapter's data with a copy of items. A
                        // load-more instead appends only the new page through onLoadMoreComplete
                        // and then updates each of its items.
                        adapter.updateDataSet(new CopyOnWriteArrayList(FragmentHL.this.items));
                    } else {
                        adapter.onLoadMoreComplete(pageItems);
                        for (AbstractFlexibleItem item : pageItems)
                            adapter.updateItem(item, true);
                    }

                }
                // Fewer than 15 results, or none, is treated as the last page and reported with
                // onLoadMoreComplete(null).
                if (result == null || result.videos == null || result.videos.size() < 15) {
                    adapter.onLoadMoreComplete(null);
                }
            }
        }));
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage ev) {
        // A stub ItemHL built from the string in args[0] and null data is used to test for, locate
        // and remove the entry. The remaining list is then refiltered with a 200 ms delay.
        if (ev.type == EventType.REMOVE_ITEM && adapter.contains(new ItemHL((String) ev.args[0], null))) {
            adapter.removeItem(adapter.getGlobalPositionOf(new ItemHL((String) ev.args[0], null)));
            items.remove(new ItemHL((String) ev.args[0], null));
            adapter.filterItems(new CopyOnWriteArrayList(items), 200);
        }
        if (ev.type == EventType.RELOAD) {
            loadData(0);
        }
    }


    @Override
    public boolean onItemClick(View view, int position) {
        AbstractFlexibleItem item = adapter.getItem(position);

        // The ad call runs on every click, before the item type is checked.
        AppHelper.showPrimaryAd();
        if(item instanceof ItemHL){
            VideoListResponse.VideoItem video = ((ItemHL)item).getData();
            // Inside PlayActivity, or when SpinnerItems.externalPlayer is set, playback is
            // requested by event. Otherwise a new PlayActivity is started for the video.
            if(activityRef.get() instanceof PlayActivity || SpinnerItems.externalPlayer){
                EventBus.getDefault().post(new EventMessage(EventType.PLAY_ITEM, video));
            }else{
                PlayActivity.start(activityRef.get(), video);

            }
        }

        return false;
    }

    @Override
    public void onLoadMore(int maxPosition, int overallItemsCount) {
        // With nothing loaded there is no next page to ask for, so load-more is ended at once.
        if (adapter.isEmpty()) {
            adapter.onLoadMoreComplete(null);
            return;
        }
        loadData(2);
    }

    /**
     * Both callbacks do nothing.
     */
    @Override
    public void onFastScrollerStateChange(boolean scrolling) {

    }

    @Override
    public void noMoreLoad(int newItemsSize) {

    }
}
