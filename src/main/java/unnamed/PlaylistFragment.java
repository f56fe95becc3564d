package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

import quarenex.tivimodule.data.holder.ItemYVideo;

public class PlaylistFragment extends BaseListFragment implements FlexibleAdapter.EndlessScrollListener, FlexibleAdapter.OnItemClickListener {
    private String nextPageToken = null;

    public static PlaylistFragment newInstance(String playlistId) {
        Bundle args = new Bundle();
        args.putString("playListId", playlistId);

        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        loadPlaylist(0);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        AbstractFlexibleItem item = adapter.getItem(position);
        AppHelper.showPrimaryAd();

        if (item instanceof ItemYVideo) {
            EventBus.getDefault().post(new EventMessage(EventType.PLAY_VIDEO, item));
            return false;
        }

        return false;
    }

    private void loadPlaylist(final int mode) {
        if ( mode != 2 ) {
            // Clear it and reload
            nextPageToken = null;
            showLoading();
            items.clear();
            adapter.clear();
        }

        Disposable disposable = PlaylistLoader.fetchPlaylist(arguments.getString("playListId"), nextPageToken, new PlaylistLoader.PlaylistCallback() {
            public void onSuccess(PlaylistLoader.PlaylistResult result) {
                hideLoading();
                nextPageToken = result.nextPageToken;

                List<AbstractFlexibleItem> videoItems = ChannelItemBuilder.buildVideoItems(result.items);

                if ( adapter.isTopEndless() ) {
                    Collections.reverse(videoItems);
                    items.addAll(0, videoItems);
                } else {
                    items.addAll(videoItems);
                }

                if (mode == 2) {
                    adapter.onLoadMoreComplete(videoItems, 5000L);
                    for(AbstractFlexibleItem item : videoItems){
                        adapter.updateItem(item, true);
                    }
                } else {
                    adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
                    onItemClick(null, 0);
                }
            }

            public void onError(Throwable error) {
                hideLoading();
                if (mode == 2) {
                    // Ends the load-more, so the next scroll asks for the same page again.
                    adapter.onLoadMoreComplete((List) null);
                }
            }
        });
        this.disposables.add(disposable);
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        if ( !adapter.isFiltering() && nextPageToken != null ) {
            loadPlaylist(2);
        } else {
            // Finish full progressItem
            adapter.onLoadMoreComplete((List) null);
        }
    }

    @Override
    public void noMoreLoad(int position) {

    }
}
