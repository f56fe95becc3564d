package unnamed;

import quarenex.base.AbsChanelFragment;

public class FootballFeedChannelFragment extends AbsChanelFragment {
    public static FootballFeedChannelFragment newInstance() {
        return new FootballFeedChannelFragment();
    }

    @Override
    public void updateView() {
        cancelLoading();

        items.clear();
        disposables.add(HttpRequests.request("http://footballfeed.example/bd")
                .execute().asObject(ScheduleResponse.class)
                .map(new Function<ScheduleResponse, Boolean>() {
                    @Override
                    public Boolean apply(ScheduleResponse response) {
                        items.add(0, ChannelItemBuilder.buildScheduleHeader(response));
                        return true;
                    }
                })
                .onErrorReturn(e -> ignoreBdError(e))
                .subscribeOn(IoScheduler.get()).unsubscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get())
                .subscribe(b -> onBdLoaded(b), e -> onBdError(e))
        );
        disposables.add(HttpRequests.request("http://footballfeed.example/tv")
                .execute().asObject(ChannelCollectionResponse.class)
                .map(new Function<ChannelCollectionResponse, Boolean>() {
                    @Override
                    public Boolean apply(ChannelCollectionResponse response) {
                        items.addAll(ChannelItemBuilder.buildVideoItems(response));
                        return true;
                    }
                })
                .onErrorReturn(e -> ignoreTvError(e))
                .subscribeOn(IoScheduler.get()).unsubscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get())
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
