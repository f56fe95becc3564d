/*
 * Shows channels in a grid whose column count follows the screen width. It can also add a radio
 * group fetched over the network after the subclass's own items. updateView fills the shared items
 * list, loadRadioChannels parses the response into one header added to items, and reorderChannels
 * moves that header last and hands a copy of items to the adapter. Event-bus messages and clicks
 * on the empty view rerun the same build, and a click on an item either posts a play event or
 * opens PlayActivity.
 */
package quarenex.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import baselib.server.SettingService;

import butterknife.OnClick;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import quarenex.PlayActivity;
import quarenex.tivimodule.data.holder.ItemHeader;

import unnamed.SettingsState;
import unnamed.SpinnerItems;
import unnamed.BaseListFragment;
import unnamed.ChannelItemBuilder;
import unnamed.ChannelItem;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.NewsResponse;
import unnamed.NumberUtils;
import unnamed.ScreenUtils;
import unnamed.TextDecoder;
import com.lorravex.bongdatructiep.R;

/**
 * Base channel list. Subclasses build items in updateView. When loadsRadio is set, a radio group
 * fetched over HTTP is appended.
 */
public abstract class AbsChanelFragment extends BaseListFragment implements FlexibleAdapter.OnItemClickListener, FastScroller.OnScrollStateChangeListener {
    /**
     * Read in initViews, OnClick, REFRESH handling and reorderChannels; it must be set before
     * initViews for the first list to include radio.
     */
    protected boolean loadsRadio = false;

    @Override
    public void initViews(View view, Bundle bundle) {
        super.initViews(view, bundle);
        //自适应列数
        int spanCount = Math.max(1, (ScreenUtils.getScreenWidthDp() / NumberUtils.round(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getDensity())));
        // spanCount divides the screen width in dp by the item width, converted from px to dp,
        // using integer division; a 360 dp screen with 110 dp items gives 3 columns, and max keeps
        // at least one column when items are wider than the screen.
        recyclerView.setLayoutManager(createGridLayoutManager(spanCount));
        updateView();
        //需要时加载电台列表
        if (loadsRadio) {
            loadRadioChannels();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same count as in initViews, recomputed because the width changes on rotation.
        int spanCount = Math.max(1, (ScreenUtils.getScreenWidthDp() / NumberUtils.round(getResources().getDimension(R.dimen.image_chanel_width) / ScreenUtils.getDensity())));
        recyclerView.setLayoutManager(createGridLayoutManager(spanCount));
        super.onConfigurationChanged(newConfig);
    }

    @OnClick
    public void OnClick(View view) {
        // Clicks are ignored while the adapter is filtering.
        if (!adapter.isFiltering()) {
            if(SettingsState.isLoaded())
            {
                updateView();
                if (loadsRadio) {
                    loadRadioChannels();
                }
            }
            else
            {
                // When settings are not loaded yet, the loading indicator is shown and the
                // settings service is started, and the list is not rebuilt now.
                showLoading();
                SettingService.startAll(activityRef.get());
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        // For CHANNEL_CHANGED, args[0] must be a String key of an adapter item.
        // A BaseItem equals any other with the same id, so a probe row stands for the row to find.
        if (msg.type == EventType.CHANNEL_CHANGED && adapter.contains(new ChannelItem((String) msg.args[0], null))) {
            // Only the adapter row is removed here and items is left as it is; filterItems then
            // reruns the filter over a copy of items after a 200 ms delay.
            adapter.removeItem(adapter.getGlobalPositionOf(new ChannelItem((String) msg.args[0], null)));
            adapter.filterItems(new CopyOnWriteArrayList<>(items), 200L);
        }
        // This is checked on its own, not in an else branch; REFRESH rebuilds the list and reloads
        // radio the same way a click does.
        if (msg.type == EventType.REFRESH) {
            updateView();
            if (loadsRadio) {
                loadRadioChannels();
            }
        }
    }

    /*
     *  把电台分组移到列表末尾，然后更新适配器
     * */
    protected void reorderChannels() {
        // Both the success and the error path of the radio request end here, so the loading
        // indicator is hidden either way.
        hideLoading();
        if (loadsRadio) {
            for (AbstractFlexibleItem item : items) {
                if (item instanceof ItemHeader) {
                    ItemHeader header = (ItemHeader) item;
                    // Matches the title set in parseRadioData, and only the first header with that
                    // title is moved.
                    if (header.title.equals("Kenh Radio")) {
                        items.remove(header);
                        items.add(header);
                        // Breaking right after the remove and add stops the for-each before it
                        // steps over the changed list.
                        break;
                    }
                }
            }
        }
        // The adapter gets a copy, so later changes to items leave its data alone until the next
        // update.
        adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
    }

    /**
     * Returns the value passed in, so a call can sit inside an expression.
     */
    public boolean setLoadsRadio(boolean value) {
        this.loadsRadio = value;
        return value;
    }

    /**
     * 加载电台列表，完成后重新排列频道
     */
    protected void loadRadioChannels() {
        // The request runs on the io scheduler and results arrive on the main thread, where they
        // are added to items. Both outcomes end in reorderChannels.
        disposables.add(Rx2AndroidNetworking.get("https://stations.example/radio")
                .build()
                .getStringSingle()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> AbsChanelFragment.this.parseRadioData(response))
                .subscribe(AbsChanelFragment.this::onLoadSuccess, AbsChanelFragment.this::onLoadError));
    }

    /**
     * 读取数据至items，解析成功返回true，提供给回调
     *
     * @param json, 服务器返回的数据
     */
    private Boolean parseRadioData(String json) throws Exception {
        try {
            final JSONObject rootObject = new JSONObject(json);
            // 跳过data的前3个字符后解码
            String encoded = rootObject.getString("data").substring(3);
            // A missing data key, a value shorter than three characters or an exception from
            // decoding reaches the outer catch, so the method returns false and adds nothing.
            String decoded = TextDecoder.decode(encoded);
            String[] stations = decoded.split("\r\n"); //kí tự xuống hàng loại đó để tách từng radio
            NewsResponse news = new NewsResponse();
            news.title = "Kenh Radio";
            news.items = new ArrayList<>();
            // Each line is split on commas and fields 1, 2 and 4 are used, so "a,b,c,d,e" gives
            // title c, image name b and stream e.
            for (String station : stations) {
                try {
                    String[] parts = station.split(",");

                    NewsResponse.NewsItem item = new NewsResponse.NewsItem();
                    item.title = parts[2]; //title
                    item.img = String.format("https://stations.example/img/vietnam/%s.png", parts[1]);
                    item.channels = new ArrayList<>();
                    item.channels.add(new NewsResponse.NewsLink(parts[4], true)); //streamLinks
                    news.items.add(item);
                } catch (Exception lineError) {
                    // A line with fewer than five fields throws and is only logged, so the other
                    // stations are still kept.
                    lineError.printStackTrace();
                }
            }
            // The header is added even when no line parsed, which gives an empty radio group.
            this.items.add(ChannelItemBuilder.buildSingleHeader(news));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The parse flag is ignored: after a failed parse the method still reorders and publishes what
     * items already holds.
     */
    private void onLoadSuccess(Boolean parsed) throws Exception {
        reorderChannels();
    }

    /**
     * Reached on network failures only; parse failures arrive at onLoadSuccess as false, because
     * parseRadioData catches its own exceptions.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }

    /**
     * Subclasses rebuild the list here; it is called from initViews, OnClick and REFRESH handling.
     */
    protected abstract void updateView();

    @Override
    public boolean onItemClick(View view, int position) {
        Object data = null;
        AbstractFlexibleItem item = adapter.getItem(position);
        if (item instanceof ChannelItem) {
            data = ((ChannelItem) item).getData();
            // Inside PlayActivity, or with inline playback on, the running player gets the channel
            // through a PLAY_CHANNEL event; otherwise a new PlayActivity starts, which needs data
            // to be Serializable.
            if (activityRef.get() instanceof PlayActivity || SpinnerItems.inlinePlayback)
                EventBus.getDefault().post(new EventMessage(EventType.PLAY_CHANNEL, data));
            else
                PlayActivity.start(activityRef.get(), (Serializable) data);
        }

        // Returning false tells FlexibleAdapter not to activate the clicked row.
        return false;
    }

    @Override
    public void onFastScrollerStateChange(boolean scrolling) {
    }
}
