package unnamed;

import quarenex.base.AbsChanelFragment;

public class DualSourceChannelFragment extends AbsChanelFragment {

    public static DualSourceChannelFragment newInstance() {
        return new DualSourceChannelFragment();
    }

    @Override
    public void updateView() {
        cancelLoading();

        items.clear();
        disposables.add(SourceMerger.combine(RequestFactory.fetchLiveSource(), RequestFactory.fetchTvSource(),
                (live, tv) -> combineSources(live, tv))
                .subscribeOn(IoScheduler.get()).unsubscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get())
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }

    private Boolean combineSources(ChannelDataResponse spo1, ChannelDataResponse spo2) throws Exception {
        items.add(ChannelItemBuilder.buildTitledHeader("Live bóng đá", spo1.data.get(0).channels));
        items.add(ChannelItemBuilder.buildTitledHeader("Live TV", spo2.data.get(0).channels));
        return true;
    }

    private void onLoadSuccess(Boolean success) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
