/*
 * Loads two channel lists together and shows them as two headed sections. updateView clears the
 * shared items list and zips both requests, so combineSources runs only after both have answered.
 * reorderChannels then runs on the main thread, whether the pair succeeded or failed.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import quarenex.base.AbsChanelFragment;

public class DualSourceChannelFragment extends AbsChanelFragment {

    public static DualSourceChannelFragment newInstance() {
        return new DualSourceChannelFragment();
    }

    @Override
    public void updateView() {
        showLoading();

        items.clear();
        disposables.add(Observable.zip(RequestFactory.fetchSpecialList(), RequestFactory.fetchTvList(),
                (live, tv) -> combineSources(live, tv))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }

    /**
     * Adds the live section before the TV section and reads only the first data entry of each
     * response. An empty data list makes get(0) throw, which ends in onLoadError.
     */
    private Boolean combineSources(ChannelDataResponse live, ChannelDataResponse tv) throws Exception {
        items.add(ChannelItemBuilder.buildListHeader("Live bóng đá", live.data.get(0).listChannel));
        items.add(ChannelItemBuilder.buildListHeader("Live TV", tv.data.get(0).listChannel));
        return true;
    }

    private void onLoadSuccess(Boolean success) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
