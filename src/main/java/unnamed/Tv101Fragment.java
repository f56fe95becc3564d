package unnamed;

import quarenex.base.AbsChanelFragment;

public class Tv101Fragment
        extends AbsChanelFragment
        implements ItemListAdapter.OnItemClickListener {

    public static Tv101Fragment newInstance() {
        return new Tv101Fragment();
    }

    @Override
    public void updateView() {
        showLoading();
        items.clear();
        Tv101Fragment fragment = this;
        RxDisposable disp
                = RxNetworking.get("https://raw.githubusercontent.com/example-user/test/dev2/app/src/main/assets/others/tv101.json")
                .build()
                .asStringObservable()
                .map(this::parseRadioData)
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(
                        loaded -> fragment.onLoadSuccess(loaded),
                        error -> fragment.onLoadError(error));
        disposables.add(disp);
    }

    private Boolean parseRadioData(String str) throws Exception {
        try {
            NewsResponse posts[] = new JsonParserBuilder().setLenient().create().parse(str, NewsResponse[].class);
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
