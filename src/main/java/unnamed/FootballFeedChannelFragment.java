/*
 * Fills the channel list from two JSON endpoints fetched independently. One response becomes a
 * live header inserted at the front, the other is expanded into grouped headers appended at the
 * end. Each completion calls reorderChannels on the main thread, so a refresh reorders the list
 * twice, once per source.
 */
package unnamed;

import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;

import quarenex.base.AbsChanelFragment;

public class FootballFeedChannelFragment extends AbsChanelFragment {
    public static FootballFeedChannelFragment newInstance() {
        return new FootballFeedChannelFragment();
    }

    @Override
    public void updateView() {
        showLoading();

        items.clear();
        disposables.add(Rx2AndroidNetworking.get("http://footballfeed.example/bd")
                .build().getObjectObservable(ScheduleResponse.class)
                .map(new Function<ScheduleResponse, Boolean>() {
                    @Override
                    public Boolean apply(ScheduleResponse response) {
                        // Index 0 keeps the live header first even when the TV groups were
                        // appended before this response arrived.
                        items.add(0, ChannelItemBuilder.buildLiveHeader(response));
                        return true;
                    }
                })
                .onErrorReturn(e -> ignoreBdError(e))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> onBdLoaded(b), e -> onBdError(e))
        );
        disposables.add(Rx2AndroidNetworking.get("http://footballfeed.example/tv")
                .build().getObjectObservable(ChannelCollectionResponse.class)
                .map(new Function<ChannelCollectionResponse, Boolean>() {
                    @Override
                    public Boolean apply(ChannelCollectionResponse response) {
                        // The TV groups are appended after whatever is already in items, so their
                        // place depends only on arrival order relative to the live header.
                        items.addAll(ChannelItemBuilder.buildGroupedHeaders(response));
                        return true;
                    }
                })
                .onErrorReturn(e -> ignoreTvError(e))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }

    private static Boolean ignoreBdError(Throwable e) throws Exception {
        return null;
    }

    private static Boolean ignoreTvError(Throwable e) throws Exception {
        return null;
    }

    private void onBdLoaded(Boolean success) throws Exception {
        reorderChannels();
    }

    private void onBdError(Throwable e) throws Exception {
        reorderChannels();
    }

    private void onLoadSuccess(Boolean success) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
