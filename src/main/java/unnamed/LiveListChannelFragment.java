package unnamed;

import quarenex.base.AbsChanelFragment;

public class LiveListChannelFragment extends AbsChanelFragment {
    public static LiveListChannelFragment newInstance() {
        return new LiveListChannelFragment();
    }

    @Override
    public void updateView() {
        cancelLoading();

        items.clear();
        disposables.add(SourceMerger.combine(RequestFactory.fetch("http://listings.example/bdtvios/tructiepvn.php"), RequestFactory.fetch("http://listings.example/bdtvios/datanew2.php?v=9"),
                (s1, s2) -> loadSources(s1, s2))
                .subscribeOn(IoScheduler.get()).unsubscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get())
                .subscribe(b1 -> onLoadSuccess(b1), e -> onLoadError(e))
        );
    }

    private Boolean loadSources(String s1, String s2) throws Exception {
        try {
            JsonParser parser = new JsonBuilder().build();
            MatchListResponse.MatchInfo[] response = parser.fromJson(UserAgentHelper.decryptAes(s1,"YOUR_AES_KEY"), MatchListResponse.MatchInfo[].class);
            items.add(ChannelItemBuilder.buildSubsectionHeader("Trực tiếp bóng đá", response));
        } catch (Exception e) {

        }
        try {
            JsonParser parser = new JsonBuilder().configure().build();
            MatchListResponse response = parser.fromJson(UserAgentHelper.decryptAes(s2,"YOUR_AES_KEY"), MatchListResponse.class);
            items.addAll(ChannelItemBuilder.buildMatchSections(response));
        } catch (Exception e) {

        }
        return true;
    }

    private void onLoadSuccess(Boolean success) throws Exception {
        reorderChannels();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
    }
}
