/*
 * Shows a server-supplied list of TV channels and turns the clicked channel's stored link into a
 * playable stream URL. updateView fetches the channel config with a token from buildAuthToken,
 * groups the channels by group name and fills the adapter. onItemClick maps the channel's server
 * name through strategyFor to a numbered strategy and starts the matching chain of fetches,
 * parsers and AsyncTasks. The steps share mutable fields on the fragment, such as channelItem,
 * responseBody, resolvedUrl, sourceUrl, currentUrl, scriptData and androidUrl, so each step reads
 * what the one before it wrote. Every chain except the view-intent one ends in playStream, which
 * either opens PlayActivity or posts a play event.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.Time;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.simple.eventbus.EventBus;

import quarenex.PlayActivity;
import quarenex.base.AbsChanelFragment;
import unnamed.IpCountryChecker.HtmlParser;
import unnamed.ServerConfig.KenhEntry;
import unnamed.ServerConfig.ServerParams;

public class TvStreamFragment extends AbsChanelFragment {
    /**
     * Raw reply text of the FptPlayTask and HplusStreamTask requests. A click resets it to an
     * empty string, and ParseStreamTask empties it again after a successful parse.
     */
    String responseBody = "";
    /**
     * JSON object that ParseStreamTask parsed from responseBody. Only its "stream" value is used.
     */
    JSONObject streamJson ;
    /**
     * URL that loadPendingStream fetches. Strategy 7 sets it to the channel link, and
     * loadQuickLink sets it to the link plus a fetched suffix.
     */
    String pendingUrl = "";
    /**
     * Scratch field shared by both parameter builders. After a build it holds the last key they
     * wrote.
     */
    String paramName = "";
    /**
     * Final URL played by ParseStreamTask and ResolveRedirectTask. A click resets it, so a chain
     * that fails plays an empty string.
     */
    String resolvedUrl = "";
    /**
     * Body fetched from currentUrl. ResolveRedirectTask chooses its branch by checking this value
     * for one of two address prefixes.
     */
    String sourceUrl = "";
    /**
     * Channel from the most recent click, read by every task and callback. A second click while a
     * chain is still running replaces it, so the chain plays under the new channel's name.
     */
    KenhEntry channelItem;
    /**
     * First entry of the static SpinnerItems.streamLinks list after a link-array fetch.
     */
    String currentUrl = "";
    /**
     * Scratch value paired with paramName. It holds the last value written, which for the final
     * key can be a whole HTML page.
     */
    String paramValue = "";
    /**
     * Server name of the clicked channel. It is passed into every ServerParams this class builds.
     */
    String sourceType = "";
    /**
     * Script text that ScriptScrapeTask found, with "var data = " removed. It stays null until
     * some script node contains ".m3u8".
     */
    String scriptData;
    /**
     * Stream URL that ParseM3u8Task read from scriptData. It stays null when parsing fails.
     */
    String androidUrl;


    public static TvStreamFragment newInstance() {
        return new TvStreamFragment();
    }

    /**
     * Both branches return false, so the click is always reported as not consumed. Items other
     * than KenhEntryItem go to the superclass handler.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        AbstractFlexibleItem item = adapter.getItem(position);
        boolean handled;
        if (item instanceof KenhEntryItem) {
            channelItem = ((KenhEntryItem) item).getData();
            sourceType = channelItem.stream.link.server;
            // Each resolution starts from empty values, so a channel whose link can't be resolved
            // never plays an earlier channel's link.
            scriptData = androidUrl = null;
            responseBody = resolvedUrl = "";
            Intent intent;
            // For example, "tvnet" maps to 1 and runs the data-file chain below. A server name
            // strategyFor doesn't know maps to 8, and the link text is played as it is.
            switch (strategyFor(channelItem.stream.link.server)) {
                case 0:
                    // The link goes to whatever app handles ACTION_VIEW for that URI, and
                    // playStream is not involved.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(channelItem.stream.link.cdataText));
                    ActivityUtils.startActivity(intent);
                    break;
                case 1:
                    // The source page is parsed for the absolute data-file URL. That URL returns a
                    // JSON array, and the first element's url is played. An empty or malformed
                    // array throws, and the catch tells the user that no link came.
                    fetchParsedUrl(channelItem.stream.link.cdataText, s -> parseDataFileUrl(s),
                            new ResultCallback<String>() {
                                @Override
                                public void onResponse(String s) {
                                    super.onResponse(s);
                                    // If the parser found no data-file attribute, the URL here is
                                    // empty, and this fetch fails into ResultCallback.onError,
                                    // which shows the retry toast.
                                    fetchUrl(s, new ResultCallback<String>() {
                                        @Override
                                        public void onResponse(String s) {
                                            super.onResponse(s);
                                            StreamData[] streamObject;
                                            try {
                                                Gson gsonObject = new Gson();
                                                // Gson fills only the url field of each array
                                                // element, so [{"url":"a.m3u8"}] gives
                                                // streamObject[0].url equal to "a.m3u8".
                                                streamObject = gsonObject.fromJson(s, StreamData[].class);

                                                playStream
                                                        (new ServerParams(channelItem.name,
                                                                streamObject[0]. url,
                                                                sourceType));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                ToastUtils.showShort("Không thể lấy được link. Mời các bạn thử lại sau");
                                            }


                                        }
                                    });


                                }
                            });


                    break;
                case 2:
                    // FptPlayTask writes responseBody, then starts ParseStreamTask, which reads
                    // resolvedUrl out of it and plays it.
                    new FptPlayTask().execute();
                    break;
                case 3:
                    // Fetches the link array and always resolves its first entry through
                    // resolveCurrentUrl and ResolveRedirectTask.
                    fetchTvAppLinks();

                    break;
                case 4:
                    // Needs at least one postData host, because loadQuickLink reads element 0.
                    loadQuickLink();

                    break;
                case 5:
                    // Like strategy 3, but an m3u8 entry is played directly and any other entry's
                    // fetched body is played without ResolveRedirectTask.
                    fetchTvAppLinksAndResolve();

                    break;
                case 6:
                    // ScriptScrapeTask fills scriptData, then ParseM3u8Task turns it into
                    // androidUrl and plays it.
                    new ScriptScrapeTask().execute();

                    break;
                case 7:
                    pendingUrl = channelItem.stream.link.cdataText;
                    loadPendingStream();

                    break;
                case 8:
                    // No network step: the stored link text is played as the stream URL.
                    playStream(new ServerParams(channelItem.name, channelItem.stream.link.cdataText, sourceType));
                    break;
                case 9:
                    // Posts to the stream-array endpoint, then plays or resolves the first link it
                    // returns.
                    fetchStreamList();

                    break;
                case 10:
                    // HplusStreamTask scrapes a URL from the page, posts it, and plays the raw
                    // reply.
                    new HplusStreamTask().execute();

                    break;
            }
            handled = false;
        } else {
            super.onItemClick(view, position);
            handled = false;
        }
        return handled;
    }

    /**
     * The abs: prefix makes Jsoup return the attribute value resolved to an absolute URL. attr
     * reads the first matching div, and with no match it returns an empty string.
     */
    private static String parseDataFileUrl(String html) {
        return Jsoup.parse(html).select("div[data-file]").attr("abs:data-file");
    }

    /**
     * One element of the data-file JSON array. Only the url key is mapped, so any other keys are
     * ignored.
     */
    public class StreamData {
        @Expose
        @SerializedName("url")
        public String url;
    }

    /**
     * A new PlayActivity starts only when the host activity isn't already PlayActivity and nothing
     * is playing. Otherwise a PLAY_STREAM event carries the params to the running player.
     */
    private void playStream(ServerParams e) {
        if (!(this.activityRef.get() instanceof PlayActivity) && !SpinnerItems.isPlaying) {
            PlayActivity.start(this.activityRef.get(), e);
        } else {
            EventBus.getDefault().post(new EventMessage(EventType.PLAY_STREAM, e));
        }

    }

    /**
     * Runs on a plain thread because buildRequestParamsWithReferer() is evaluated before the request is
     * built, and it does blocking fetches. Only the request itself is moved to the IO scheduler.
     */
    private void fetchStreamList() {
        new Thread(new Runnable() {
            public void run() {
                // The Authorization header comes from buildAuthToken, and the body comes from
                // buildRequestParamsWithReferer, which has already finished its blocking fetches
                // on this thread.
                Disposable subscription = Rx2AndroidNetworking.post("https://streams.example/AppStream?act=getarrraystream")
                        .addHeaders("Authorization", buildAuthToken()).addBodyParameter(TvStreamFragment.this.buildRequestParamsWithReferer()).build().getStringObservable()
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ErrorLoggingSubscriber<String>() {
                            public void onResponse(String s) {
                                super.onResponse(s);
                                try {
                                    // streamLinks is static and shared with the other strategies,
                                    // so it is cleared before being refilled, and only this
                                    // response's links remain.
                                    SpinnerItems.streamLinks.clear();
                                    JSONArray jsonarray = new JSONArray(s);

                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        SpinnerItems.streamLinks.add(jsonarray.getString(i));
                                    }
                                    // An empty array makes get(0) throw. The catch below only logs
                                    // it, so nothing plays and no toast is shown.
                                    currentUrl = SpinnerItems.streamLinks.get(0);
                                    if (TvStreamFragment.this.currentUrl.contains("m3u8"))
                                        TvStreamFragment.this.playStream(new ServerParams(TvStreamFragment.this.channelItem.name, TvStreamFragment.this.currentUrl, TvStreamFragment.this.sourceType));
                                    else {
                                        TvStreamFragment.this.resolveCurrentUrl();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // Runs for network or HTTP failures of the POST, and shows a short
                            // toast after the superclass handling.
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtils.showShort("Không thể lấy được link. Mời các bạn thử lại sau");
                            }
                        });
                // The subscription is added to disposables, where the fragment's own disposal
                // logic can release it.
                disposables.add(subscription);

            }
        }).start();
    }

    /**
     * The body fetched from pendingUrl is played directly as the stream URL, so the endpoint is
     * expected to reply with a bare URL. A failed fetch shows ResultCallback's retry toast.
     */
    final void loadPendingStream() {
        fetchUrl(pendingUrl, new ResultCallback<String>() {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);

                playStream(new ServerParams(channelItem.name, s, sourceType));
            }
        });
    }

    public void loadQuickLink() {
        fetchUrl(channelItem.postData.hosts.get(0).cdataText, new ResultCallback<String>() {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                pendingUrl = channelItem.stream.link.cdataText + s;
                loadPendingStream();
            }
        });

    }

    /**
     * Runs the blocking POST on the AsyncTask worker thread and hands parsing to ParseStreamTask
     * once the reply has been read.
     */
    class FptPlayTask extends AsyncTask<Void, Void, Void> {

        private void requestFptLink() {
            try {
                URL pageUrl = new URL("https://fptplay.vn/livetv/vtv1-hd");
                HttpURLConnection conn = (HttpURLConnection) pageUrl.openConnection();
                conn.setRequestMethod("GET");
                String getKey = TvStreamFragment.this.channelItem.getData.host.nameGet;
                String getValue = TvStreamFragment.this.channelItem.getData.host.cdataText;
                conn.setRequestProperty("" + getKey, "" + getValue);
                URL serviceURL = new URL("https://fptplay.vn/show/getlinklivetv");
                HttpURLConnection httpService = (HttpURLConnection) serviceURL.openConnection();
                httpService.setRequestMethod("POST");
                // Each postData entry becomes a request header. The actual POST body is
                // query.cdataText.
                for (int i = 0; i < TvStreamFragment.this.channelItem.postData.hosts.size(); ++i) {
                    String postKey = TvStreamFragment.this.channelItem.postData.hosts.get(i).namePost;
                    String postValue = TvStreamFragment.this.channelItem.postData.hosts.get(i).cdataText;
                    httpService.setRequestProperty("" + postKey, "" + postValue);
                }

                httpService.setDoOutput(true);
                // getOutputStream opens the connection. The header loop must run before it,
                // because HttpURLConnection rejects new request properties once connected.
                OutputStream serviceOutputStream = httpService.getOutputStream();
                if (serviceOutputStream != null) {
                    serviceOutputStream.write(("" + TvStreamFragment.this.channelItem.query.cdataText).getBytes());
                    serviceOutputStream.close();
                    // For an HTTP error status, getInputStream throws IOException. The catch below
                    // handles it, and responseBody stays empty.
                    InputStream jsonInput = httpService.getInputStream();
                    if (jsonInput != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(jsonInput));

                        for (String line; (line = reader.readLine()) != null; ) {
                            // Lines are appended without separators to responseBody, which
                            // each click starts empty.
                            TvStreamFragment.this.responseBody += line;
                        }
                        jsonInput.close();
                        reader.close();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            requestFptLink();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Started from onPostExecute, so parsing begins only after doInBackground has finished
            // writing responseBody.
            new ParseStreamTask().execute();
        }
    }

    /**
     * Fetches the channel page, cuts the stream address out of an inline script, posts it with
     * headers from postData, and plays the raw reply.
     */
    class HplusStreamTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            requestHplusLink();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The raw POST response body is played as the stream URL. If the request failed,
            // responseBody is empty.
            playStream(new ServerParams(channelItem.name, responseBody, sourceType));
        }

        private void requestHplusLink() {
            try {
                // This installs a process-wide cookie store, so cookies from the page GET are sent
                // with the later POST. It also replaces any default cookie handler for the whole
                // app.
                CookieHandler.setDefault(new CookieManager());
                //obtain hplus .com.vn link
                URL urlWeb = new URL("" + channelItem.stream.link.cdataText);
                HttpURLConnection conn = (HttpURLConnection) urlWeb.openConnection();
                conn.setRequestMethod("GET");
                String getKey = channelItem.getData.host.nameGet;
                String getValue = channelItem.getData.host.cdataText;
                conn.setRequestProperty("" + getKey, "" + getValue);
                // getInputStream sends the GET and throws IOException on an HTTP error status,
                // which skips straight to the catch.
                InputStream inputStream = conn.getInputStream();
                if (inputStream != null) {
                    String line;
                    line = readStream(inputStream);
                    // The marker check runs before the substring steps. A page without it leaves
                    // responseBody empty, and an empty URL is played.
                    if (line.contains("var link_stream = iosUrl = ")) {
                        //filter url data from html body
                        line = line.substring(line.indexOf("var link_stream = iosUrl = \"") + 28);
                        int length = line.indexOf("\"");
                        line = line.substring(0, length);

                        URL url = new URL("http://hplus.com.vn/content/getlinkvideo/");
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("POST");
                        int size = channelItem.postData.hosts.size();
                        for (int i = 0; i < size; ++i) {
                            String postKey = channelItem.postData.hosts.get(i).namePost;
                            String postValue = channelItem.postData.hosts.get(i).cdataText;
                            con.setRequestProperty("" + postKey, "" + postValue);
                        }
                        con.setDoOutput(true);
                        OutputStream os = con.getOutputStream();
                        if (os != null) {
                            // query.cdataText is appended verbatim with no separator, so it must carry
                            // its own leading delimiter.
                            String query = "url=" + URLEncoder.encode(line, "utf-8") + channelItem.query.cdataText;

                            os.write(query.getBytes());
                            os.close();
                            InputStream responseStream = con.getInputStream();
                            if (responseStream != null) {
                                // readStream joins the reply's lines with no separators, and the
                                // result replaces responseBody.
                                responseBody = readStream(responseStream);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the channel page with Jsoup and scans each inline script node. When several nodes
     * contain ".m3u8", the last one overwrites scriptData.
     */
    public class ScriptScrapeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                for (Element script : Jsoup.connect(channelItem.stream.link.cdataText + "").get().getElementsByTag("script")) {
                    for (DataNode node : script.dataNodes()) {
                        String nodeStr = node.getWholeData();
                        System.out.println("string" + nodeStr);
                        // indexOf > 0 only counts a match after the first character, so a node
                        // that begins with ".m3u8" is skipped.
                        if (nodeStr.indexOf(".m3u8") > 0) {
                            scriptData = nodeStr;
                            // Removing the prefix and trimming turns `var data = {"data":{...}}`
                            // into `{"data":{...}}`, which ParseM3u8Task parses.
                            scriptData = scriptData.replace("var data = ", "");
                            scriptData = scriptData.trim();
                        }
                    }
                    System.out.println("-------------------");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Chained here, so the parse starts only after the whole page scan has finished.
            new ParseM3u8Task().execute();
        }
    }


    class ParseM3u8Task extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            try {
                // The expected shape is {"data":{"androidUrl":...}}. Any other shape is logged,
                // and androidUrl stays unset.
                // No script data (or no page) leaves scriptData null, so there is nothing to parse.
                if (scriptData == null) return null;
                JSONObject json = new JSONObject(scriptData);
                JSONObject data = json.getJSONObject("data");
                // getString throws JSONException when the key is missing. The catch logs it, and
                // androidUrl stays null.
                androidUrl = data.getString("androidUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An unset androidUrl means no link, like an empty one.
            if (androidUrl == null || androidUrl.equalsIgnoreCase("")) return;

            if (androidUrl.contains("index.m3u8")) {
                // replaceAll reads its first argument as a regex, so the dot matches any
                // character. ".../live/index.m3u8" becomes ".../live/chunklist.m3u8", and other
                // URLs are played unchanged.
                androidUrl = androidUrl.replaceAll("index.m3u8", "chunklist.m3u8").trim();
                playStream(new ServerParams(channelItem.name, androidUrl, sourceType));

            } else
                playStream(new ServerParams(channelItem.name, androidUrl, sourceType));

        }
    }


    class ParseStreamTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            try {
                streamJson = new JSONObject(responseBody);
                resolvedUrl = streamJson.getString("stream");
                // Cleared only after a successful parse. On failure, responseBody keeps the bad
                // text, and resolvedUrl stays empty from the click reset.
                responseBody = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            playStream(new ServerParams(channelItem.name, resolvedUrl, sourceType));


        }
    }

    /**
     * Chooses between two address prefixes in sourceUrl. The background step sets resolvedUrl, and
     * onPostExecute plays it on the main thread.
     */
    class ResolveRedirectTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection conn = null;
            String jsonData = "";
            try {
                if (sourceUrl.contains("http://123")) {
                    URL url = new URL("http://123" + sourceUrl.split("//123")[1]);
                    conn = (HttpURLConnection) url.openConnection();
                    // In this branch, sourceUrl is played exactly as it was fetched.
                    resolvedUrl = sourceUrl;
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        for (String line; (line = reader.readLine()) != null; ) {
                            jsonData += line;
                        }
                        inputStream.close();
                    }
                } else if (sourceUrl.contains("http://27")) {
                    // Same rebuilding as the first branch, using the other prefix.
                    URL url = new URL("http://27" + sourceUrl.split("//27")[1]);
                    conn = (HttpURLConnection) url.openConnection();
                    // Redirects are not followed, so the Location header of the first response
                    // becomes the played URL. With no such header (a server that answers the
                    // address itself), that address is played.
                    conn.setInstanceFollowRedirects(false);
                    conn.connect();
                    System.out.println(conn.getResponseCode());
                    resolvedUrl = conn.getHeaderField("Location");
                    if (resolvedUrl == null) resolvedUrl = url.toString();
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        for (String line; (line = reader.readLine()) != null; ) {
                            jsonData += line;
                        }
                        inputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after success and after an IOException alike, so the connection is always
                // released.
                if (conn != null)
                    conn.disconnect();
            }
            return jsonData;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If sourceUrl matched neither prefix, resolvedUrl is empty.
            playStream(new ServerParams(channelItem.name, resolvedUrl, sourceType));
        }
    }

    /**
     * Formats the current time in the device's default zone to the second, so two calls within the
     * same second return the same text.
     */
    public static String currentTimestamp() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * Builds a per-request token from the device id, the current second and the package name. For
     * example, if encoded were "ABCDEFGHIJKLMNOP" the token would be "EFGHIJKL" + "ABCD" + "MNOP".
     * encoded is always far longer than 12 characters here, so the substrings cannot go out of
     * range.
     */
    public static String buildAuthToken() {
        String token = "";
        String appPackageStr = "com.xembongdativi.tivi";
        String key = "AUTH_KEY_PLACEHOLDER";

        String deviceId = DeviceUtils.getUniqueDeviceId(true);
        // The current second is part of the payload, so the token changes from one second to the
        // next.
        String payload = deviceId + "_" + currentTimestamp() + "_" + appPackageStr;
        try {
            // Base64.DEFAULT inserts line breaks and ends with a newline, so the two encodings are
            // joined and stripped of line breaks before being encoded a second time.
            String encodedHalves = Base64.encodeToString(payload.getBytes("UTF-8"), Base64.DEFAULT) + Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT);
            String encoded = Base64.encodeToString(encodedHalves.replace("\n", "").replace("\r", "").getBytes("UTF-8"), Base64.DEFAULT);
            // the first two chunks are swapped: chars 4..12 come before chars 0..4
            token = "" + encoded.substring(4, 12) + encoded.substring(0, 4) + encoded.substring(12);
            // Removes the line breaks that DEFAULT put in the outer encoding, including any the
            // chunk swap moved.
            token = token.replace("\n", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return token;
    }

    @Override
    public void updateView() {
        // Cleared first, as in the other tabs, so a refresh does not append every group again.
        items.clear();

        // Clicks rely on this data, because each KenhEntry it loads supplies the link, postData
        // and query fields that the strategies read.
        Disposable subscription = Rx2AndroidNetworking.get("https://streams.example/AppStream?act=jsonapptivi")
                .addHeaders("Authorization", buildAuthToken())
                .build().getObjectObservable(ServerConfig.class)
                .map(config -> {

                    LinkedHashMap<String, ArrayList<KenhEntry>> linkedHashMap = new LinkedHashMap<String, ArrayList<KenhEntry>>();

                    for (KenhEntry item : config.tvChannels.channels) {
                        // Channels in the "app" group are never listed.
                        if (item.group.equals("app"))
                            continue;
                        // LinkedHashMap keeps groups in first-seen order. Channels A(g1), B(g2),
                        // C(g1) give {g1:[A,C], g2:[B]}.
                        if (!linkedHashMap.containsKey(item.group)) {
                            linkedHashMap.put(item.group, new ArrayList<KenhEntry>());
                        }
                        linkedHashMap.get(item.group).add(item);
                    }
                    return linkedHashMap;
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultCallback<LinkedHashMap<String, ArrayList<KenhEntry>>>() {
                    public void onResponse(LinkedHashMap<String, ArrayList<KenhEntry>> response) {
                        // The loading indicator is hidden on both the success path and the error
                        // path.
                        hideLoading();
                        if (response != null) {
                            // The groups fill the cleared items, and the adapter gets a copy. On
                            // error the adapter gets the cleared items.
                            items.addAll(ChannelItemBuilder.buildMapHeaders(response));
                            adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        adapter.updateDataSet(new CopyOnWriteArrayList<>(items));
                    }

                });
        disposables.add(subscription);
    }

    /**
     * Each known server name maps to one strategy number used by onItemClick, and every other name
     * maps to 8.
     */
    private int strategyFor(String server) {
        switch (server) {
            case "gettoketstream":
                return 4;
            case "tivi4k":
                return 3;
            case "tivi8k":
                return 5;
            case "fpt":
                return 2;
            case "getstream":
                return 7;
            case "tivi":
                return 9;
            case "tvnet":
                return 1;
            case "hplus":
                return 10;
            case "talktv":
                return 6;
            case "youtube":
                return 0;
            default:
                return 8;
        }

//        0 là xem bằng youtube
//        1 là xem Tivi net
//        2 là xem FPT play
//        3 là index url == tivi 4k
//        5 là index url == Tivi 8k
//        8 là đẩy thẳng url vào fo link
//        9 là tải mảng trên server
//        10 là = hplus

    }

    /**
     * Uses a plain thread because buildRequestParams does a blocking page fetch while the call's
     * arguments are evaluated.
     */
    private void fetchTvAppLinks() {
        new Thread(new Runnable() {
            public void run() {
                RequestFactory.fetchWithParams("http://streams.example/AppTv",
                        TvStreamFragment.this.buildRequestParams(),
                        new ResultCallback<String>() {
                            @Override
                            public void onResponse(String s) {
                                super.onResponse(s);

                                try {
                                    SpinnerItems.streamLinks.clear();
                                    JSONArray jsonarray = new JSONArray(s);

                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        SpinnerItems.streamLinks.add(jsonarray.getString(i));
                                    }
                                    // An empty array makes get(0) throw. The exception is only
                                    // logged, and nothing plays.
                                    currentUrl = SpinnerItems.streamLinks.get(0);
                                    // There is no m3u8 shortcut here, unlike fetchStreamList:
                                    // every first link goes through ResolveRedirectTask.
                                    resolveCurrentUrl();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Only defers to ResultCallback.onError, which logs and shows the
                            // retry toast.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        }).start();

    }

    /**
     * Needs a plain thread for the same reason as fetchTvAppLinks. The body fetched from a
     * non-m3u8 link is played as it is.
     */
    private void fetchTvAppLinksAndResolve() {
        new Thread(new Runnable() {
            public void run() {
                RequestFactory.fetchWithParams("http://streams.example/AppTv", buildRequestParams(), new ResultCallback<String>() {
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            SpinnerItems.streamLinks.clear();
                            JSONArray jsonarray = new JSONArray(response);

                            for (int i = 0; i < jsonarray.length(); i++) {
                                SpinnerItems.streamLinks.add(jsonarray.getString(i));
                            }
                            currentUrl = SpinnerItems.streamLinks.get(0);
                            if (currentUrl.contains("m3u8"))
                                playStream(new ServerParams(channelItem.name, currentUrl, sourceType));
                            else {
                                fetchUrl(currentUrl, new ResultCallback<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        super.onResponse(s);

                                        sourceUrl = s;
                                        playStream(new ServerParams(channelItem.name, sourceUrl, sourceType));
                                    }
                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        }).start();
    }

    /**
     * Needs currentUrl to be set first. The fetched body becomes sourceUrl, which
     * ResolveRedirectTask then inspects.
     */
    public void resolveCurrentUrl() {
        fetchUrl(currentUrl, new ResultCallback<String>() {
            public void onResponse(String s) {
                super.onResponse(s);
                sourceUrl = s;
                new ResolveRedirectTask().execute();
            }
        });
    }

    /**
     * Every postData entry becomes a body parameter. The last key gets the HTML of the
     * source page, fetched with the cookies returned by the Referer page. This makes blocking
     * network calls, so it must run off the main thread. An empty postData gives an empty map.
     */
    private Map<String, String> buildRequestParamsWithReferer() {
        Map<String, String> params = new HashMap<>();
        int i = 0;
        String referer = "";
        int postCount = channelItem.postData.hosts.size();

        // Scans every postLogin host. If several are named Referer (in any case), the last one
        // wins.
        for (int j = 0; j < channelItem.postLogin.hosts.size(); ++j) {
            if ("Referer".equalsIgnoreCase(channelItem.postLogin.hosts.get(j).namePostLogin)) {
                referer = channelItem.postLogin.hosts.get(j).cdataText;
            }
        }
        // With postData keys a, b and c, a and b get their own cdataText, and c gets the source
        // page HTML.
        while (i < postCount)

            if (i == postCount - 1) {
                paramName = channelItem.postData.hosts.get(i).namePost;
                try {
                    // the last parameter's value is the page fetched with the referer's cookies
                    paramValue = "" + Jsoup.connect(
                            channelItem.stream.link.cdataText + "")
                            .cookies(Jsoup
                                    .connect(referer)
                                    .ignoreContentType(true)
                                    .userAgent("Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1667.0 Safari/537.36")
                                    .method(Connection.Method.GET).execute().cookies())

                            .userAgent("Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1667.0 Safari/537.36")
                            .referrer(referer).get();
                    // If either fetch throws, the last key is left out of the map, and the
                    // remaining params are still returned.
                    params.put(paramName, paramValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                i++;
            } else {
                paramName = channelItem.postData.hosts.get(i).namePost;
                paramValue = channelItem.postData.hosts.get(i).cdataText;


                params.put("" + paramName, paramValue);
                i++;

            }


        return params;


    }

    /**
     * Works like buildRequestParamsWithReferer without cookies or referer. The last postData key carries the
     * source page HTML. If that fetch fails, the key is absent.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> retMap = new HashMap<>();
        // The outer catch returns whatever entries were added before an unexpected exception.
        try {
            int postCount = this.channelItem.postData.hosts.size();

            for (int i = 0; i < postCount; ++i) {
                if (i == postCount - 1) {
                    paramName = this.channelItem.postData.hosts.get(i).namePost;

                    try {
                        // Only IOException from the fetch is caught here, and it leaves the last
                        // key out of the map.
                        paramValue = "" + Jsoup.connect(this.channelItem.stream.link.cdataText + "").get();
                        retMap.put("" + paramName, paramValue);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    paramName = this.channelItem.postData.hosts.get(i).namePost;
                    paramValue = this.channelItem.postData.hosts.get(i).cdataText;
                    retMap.put("" + paramName, paramValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retMap;
    }

    /**
     * Reads lines with the platform default charset and joins them with no separators, so "a\nb"
     * becomes "ab". It closes the stream it was given.
     */
    private String readStream(InputStream is) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        is.close();
        reader.close();
        line = sb.toString();
        return line;
    }


    /**
     * RxJava 2 refuses the null that onErrorReturn gives for an error, so a failed fetch still
     * reaches result.onError, and ResultCallback shows its retry toast.
     */
    public Disposable fetchUrl(String sUrl, DisposableObserver<String> result) {
        // The Authorization token is added to every fetched URL. The observer runs on the main
        // thread.
        return Rx2AndroidNetworking.get(sUrl)
                .addHeaders("Authorization", buildAuthToken())
                .build().getStringObservable().onErrorReturn(error -> null)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(result);
    }

    /**
     * map comes after observeOn, so parsing runs on the main thread. A parser failure gives null,
     * which RxJava 2's map rejects, so the observer's onError runs.
     */
    public <T> Disposable fetchParsedUrl(String url, HtmlParser<T> parser, DisposableObserver<T> result) {
        return Rx2AndroidNetworking.get(url)
                .addHeaders("Authorization", buildAuthToken())
                .build().getStringObservable()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> TvStreamFragment.parseHtmlSafe(parser, s))
                .subscribeWith(result);
    }

    /**
     * Every parser exception is caught, logged and turned into null, so the declared throws clause
     * is never used.
     */
    private static <T> T parseHtmlSafe(HtmlParser<T> parser, String input) throws Exception {
        try {
            return parser.parseHTML(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The default onResponse does nothing, so callers override it for the success path. Errors are
     * logged and shown as a short retry toast.
     */
    public class ResultCallback<T> extends ErrorLoggingSubscriber<T> {
        @Override
        public void onResponse(T response) {

        }

        /**
         * Called when an error occurs while fetching or processing a URL.
         *
         * @param error The error
         */
        @Override
        public void onError(Throwable error) {
            error.printStackTrace();
            ToastUtils.showShort("Có lỗi xảy ra! Click để thử lại hoặc chuyển qua nguồn khác");
        }
    }
}
