package unnamed;

import com.google.gson.GsonBuilder;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import quarenex.base.AbsChanelFragment;

public class Tv101Fragment
        extends AbsChanelFragment
        implements FlexibleAdapter.OnItemClickListener {

    public static Tv101Fragment newInstance() {
        return new Tv101Fragment();
    }

    @Override
    public void updateView() {
        showLoading();
        items.clear();
        Tv101Fragment fragment = this;
        Disposable disp
                = Rx2AndroidNetworking.get("https://raw.githubusercontent.com/example-user/test/dev2/app/src/main/assets/others/tv101.json")
                .build()
                .getStringObservable()
                .map(this::parseChannelList)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        loaded -> fragment.onLoadSuccess(loaded),
                        error -> fragment.onLoadError(error));
        disposables.add(disp);
    }

    private Boolean parseChannelList(String json) throws Exception {
        try {
            NewsResponse posts[] = new GsonBuilder().setLenient().create().fromJson(json, NewsResponse[].class);
            items.addAll(0, ChannelItemBuilder.buildHeaderArray(posts));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void onLoadSuccess(Boolean result) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
