/*
 * Shows live matches, TV sections and radio streams from one backend, and separately stores a map
 * of channel ids to playback links in shared preferences. initViews sends the link request each
 * time the view is set up. updateView zips three requests so parsing starts only once all three
 * bodies have arrived, and each body is decrypted with the same derived key and parsed on its own.
 * Clicking a match with no streams offers to reload only the live section, which replaces the
 * first item.
 */
package unnamed;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorravex.bongdatructiep.R;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarenex.base.AbsChanelFragment;

public class HtvChannelFragment extends AbsChanelFragment {

    public static HtvChannelFragment newInstance() {
        return new HtvChannelFragment();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        RequestFactory.fetchWithParams("http://api.htvonline.com.vn/tv_channels", new HashMap<String, String>() {
            {
                // A single form field carries the JSON request, asking for up to 80 entries from
                // index 0 with category_id "-1".
                put("request", "{\"pageCount\":80,\"category_id\":\"-1\",\"startIndex\":0}");
            }
        }, new ErrorLoggingSubscriber<String>() {
            @Override
            public void onNext(String s) {
                parseChannels(s);
            }

            public void parseChannels(String response) {
                super.onNext(response);
                try {
                    JSONArray dataArrayJson = new JSONObject(response).getJSONArray("data");

                    JSONObject map = new JSONObject();
                    for (int i = 0; i < dataArrayJson.length(); i++) {
                        JSONObject data = dataArrayJson.getJSONObject(i);
                        // Entries with an empty link_play array are skipped; for the rest only the
                        // first link's mp3u8_link is kept, keyed by id. A repeated id overwrites
                        // the earlier entry.
                        if (data.getJSONArray("link_play").length() == 0) continue;
                        map.put(data.getString("id"), data.getJSONArray("link_play").getJSONObject(0).getString("mp3u8_link"));
                    }
                    // The whole map is stored as one JSON string under setDataHTV, replacing the
                    // previous value. A JSONException part-way through skips this put, so the
                    // earlier stored value stays.
                    SPUtils.getInstance().put("setDataHTV",map.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void updateView() {
        showLoading();

        items.clear();
        // zip waits for all three responses. If any one request fails, the whole zip errors and
        // onError only reorders, so no section is added.
        disposables.add(Observable.zip(RequestFactory.fetchRaw("http://api.streamhub.example/api/v2/get_live"), RequestFactory.fetchRaw("http://api.streamhub.example/api/v2/tv_ver2/key4232"), RequestFactory.fetchRaw("http://api.streamhub.example/api/v2/radio_v2"),
                (live, tv, radio) -> new String[]{live, tv, radio})
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(s -> loadAllSources(s[0], s[1], s[2]))
                .subscribe(b -> onLoaded(b), e -> onError(e))
        );
    }

    private Boolean loadAllSources(String live, String tv, String radio) throws Exception {
        try {
            Gson parser = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // The same key is rebuilt here and in parseLiveData from identical expressions;
            // changing one without the other breaks the reload path.
            String key = new String(Base64.decode("cXJ3ZT" + "g5TCUmXi_ERjI5MQ==".replace("_", "V"), Base64.DEFAULT), "UTF-8");
            try {
                MatchResponse response = parser.fromJson(UserAgentHelper.decrypt(live, key).trim(), MatchResponse.class);
                // The live header is added only when at least one match exists. The TV and radio
                // sections are added whatever their size.
                if (response.matches.size() > 0)
                    items.add(ChannelItemBuilder.buildEventHeader("Live bóng đá", response));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                SectionResponse response = parser.fromJson(UserAgentHelper.decrypt(tv, key).trim(), SectionResponse.class);
                items.addAll(ChannelItemBuilder.buildNestedHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                NamedStream[] response = parser.fromJson(UserAgentHelper.decrypt(radio, key).trim(), NamedStream[].class);
                items.add(ChannelItemBuilder.buildTitledHeader("Radio", response));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void onLoaded(Boolean aBoolean) throws Exception {
        reorderChannels();
    }

    private void onError(Throwable throwable) throws Exception {
        reorderChannels();
    }

    @Override
    public boolean onItemClick(View view, int position) {
        AbstractFlexibleItem clicked = adapter.getItem(position);
        if (clicked instanceof ChannelItem) {
            ChannelItem channelItem = (ChannelItem) clicked;
            // The cast requires every ChannelItem in this list to carry a
            // MatchResponse.MatchEntry.
            MatchResponse.MatchEntry details = (MatchResponse.MatchEntry) channelItem.getData();
            // A null or empty streams list shows the reload dialog and returns false without
            // calling the base handler. Otherwise the click falls through to super.
            if (details.streams == null || details.streams.size() == 0) {
                new MaterialDialog.Builder(activityRef.get())
                        .title("Thông tin")
                        .content("Link sẽ được cập nhật trước trận đấu ít nhất 10 phút.Bạn có muốn load lại?")
                        .positiveText("OK")
                        .onPositive((dialog, which) -> onReloadConfirmed(dialog, which))
                        .negativeText("Cancel")
                        .show();
                return false;
            }
        }
        return super.onItemClick(view, position);
    }

    private void onReloadConfirmed(MaterialDialog dialog, DialogAction which) {
        // Refetches only the live source; parseLiveData runs on the main thread because it follows
        // observeOn.
        disposables.add(RequestFactory.fetchRaw("http://api.streamhub.example/api/v2/get_live")
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(s -> parseLiveData(s))
                .subscribe(b -> onLoadSuccess(b), e -> onLoadError(e))
        );
    }

    private Boolean parseLiveData(String s) throws Exception {
        String key = new String(Base64.decode("cXJ3ZT" + "g5TCUmXi_ERjI5MQ==".replace("_", "V"), Base64.DEFAULT), "UTF-8");

        // Unlike loadAllSources, this Gson reads all fields, not only @Expose ones, so the
        // reloaded header can carry fields the first load ignored.
        Gson parser = new GsonBuilder().create();

        MatchResponse response = parser.fromJson(UserAgentHelper.decrypt(s, key).trim(), MatchResponse.class);
        // Replaces whatever sits at index 0, so this relies on the live header having been added
        // first. On an empty list set throws, and onLoadError shows the failure toast.
        items.set(0, ChannelItemBuilder.buildEventHeader("Live bóng đá", response));

        return true;
    }

    /**
     * Both outcomes reorder the list, and a short toast reports success or failure.
     */
    private void onLoadSuccess(Boolean res) throws Exception {
        reorderChannels();
        ToastUtils.showShort(R.string.m_update_success);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        reorderChannels();
        ToastUtils.showShort(R.string.m_update_error);
    }
}
