/*
 * Fetches a live-match list and a sectioned match list together, decrypts each with decryptAes and
 * adds a header for each source that parses. zip makes loadSources wait for both bodies. Each body
 * is parsed in its own try, so a failure in one still lets the other's section appear.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import quarenex.base.AbsChanelFragment;

public class LiveListChannelFragment extends AbsChanelFragment {
    public static LiveListChannelFragment newInstance() {
        return new LiveListChannelFragment();
    }

    @Override
    public void updateView() {
        showLoading();

        items.clear();
        disposables.add(Observable.zip(RequestFactory.fetchRaw("http://listings.example/bdtvios/tructiepvn.php"), RequestFactory.fetchRaw("http://listings.example/bdtvios/datanew2.php?v=9"),
                (live, list) -> new String[]{live, list})
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(s -> loadSources(s[0], s[1]))
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }

    private Boolean loadSources(String live, String list) throws Exception {
        try {
            Gson parser = new GsonBuilder().create();
            // The live matches go in first, so their header comes before the sections that the
            // second parse appends.
            MatchListResponse.MatchInfo[] response = parser.fromJson(UserAgentHelper.decryptAes(live,"YOUR_AES_KEY"), MatchListResponse.MatchInfo[].class);
            items.add(ChannelItemBuilder.buildSubsectionHeader("Trực tiếp bóng đá", response));
        } catch (Exception e) {

        }
        try {
            // Only this second parse limits Gson to @Expose fields; the first one reads every
            // field of MatchInfo.
            Gson parser = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            MatchListResponse response = parser.fromJson(UserAgentHelper.decryptAes(list,"YOUR_AES_KEY"), MatchListResponse.class);
            items.addAll(ChannelItemBuilder.buildSectionHeaders(response));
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
