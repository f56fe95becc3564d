package unnamed;

import quarenex.base.AbsChanelFragment;

public class RemoteChannelFragment extends AbsChanelFragment {
    public static RemoteChannelFragment newInstance() {
        return new RemoteChannelFragment();
    }

    @Override
    public void updateView() {
        cancelLoading();

        items.clear();
        disposables.add(HttpRequests.formRequest("http://203.0.113.10/GAME/livetv/livetivi_football.php")
                .param("method", "GET_LIST_CHANEL").param("package_name", "com.watme.straech")
                .execute().asObject(CategoryResponse.class)
                .map((CategoryResponse raw) -> toChannelList(raw))
                .subscribeOn(IoScheduler.get()).unsubscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get())
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }

    private Boolean toChannelList(CategoryResponse response) throws Exception {
        items.addAll(ChannelItemBuilder.buildCategoryHeaders(response.data));
        return true;
    }

    private void onLoadSuccess(Boolean aBoolean) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
