/*
 * updateView fetches the live list and the authenticated group list in parallel and zips them,
 * filling items with the live header followed by the category and radio headers. The fetch runs on
 * the io scheduler, its result comes back on the main thread, and reorderChannels runs there
 * whether the load succeeded or failed. The subscription is kept in disposables.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import quarenex.base.AbsChanelFragment;

/**
 * Tab 4: today's live matches over the channel categories and the radio list, both from the
 * authenticated v3 API.
 */
public class LiveChannelFragment extends AbsChanelFragment {

    public static LiveChannelFragment create() {
        return new LiveChannelFragment();
    }

    @Override
    public void updateView() {
        showLoading();

        // items is cleared before each load so a reload does not duplicate rows; on an error it
        // stays empty when reorderChannels runs.
        items.clear();
        // zip waits for both answers; if either fails, combineSources never runs and onLoadError
        // gets the error instead.
        disposables.add(Observable.zip(RequestFactory.fetchLiveList(), RequestFactory.fetchAuthenticatedList(),
                (live, groups) -> combineSources(live, groups))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }

    /**
     * The live header comes first, then one header per category and the "Radio" header last.
     */
    private Boolean combineSources(LiveChannelResponse live, ChannelGroupResponse groups) throws Exception {
        // combineSources runs on the io thread and writes to items there, before the result is
        // delivered on the main thread.
        items.add(ChannelItemBuilder.buildMatchHeader("Trực tiếp", live));
        items.addAll(ChannelItemBuilder.buildRadioHeaders(groups));
        return true;
    }

    private void onLoadSuccess(Boolean success) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
