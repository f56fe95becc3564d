package unnamed;

import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds the network requests used by the channel and playlist screens.
 */
public class RequestFactory extends IpCountryChecker {

    public static Disposable fetchHighlights(int index, DisposableObserver<VideoListResponse> observer) {
        return Rx2AndroidNetworking.post("http://203.0.113.10/livefootball/api/live_football_android.php")
                .addQueryParameter("package_name", "com.example.highlights")
                .addQueryParameter("method", "GET_LIST_HIGHLIGHT").addQueryParameter("index", String.valueOf(index))
                .build()
                .getObjectObservable(VideoListResponse.class)
                .onErrorReturn(RequestFactory::nullOnHighlightsError)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private static VideoListResponse nullOnHighlightsError(Throwable throwable) throws Exception {
        return null;
    }

    /**
     * POSTs the params as a form and hands the answer to the observer on the main thread.
     */
    public static Disposable fetchWithParams(String url, Map<String, String> params, DisposableObserver<String> observer) {
        return Rx2AndroidNetworking.post(url)
                .addBodyParameter(params)
                .build()
                .getStringObservable()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Observable<ChannelDataResponse> fetchTvList() {
        return Rx2AndroidNetworking.get("http://app.channels.example/api/android/tivi0305/ReadJsonTV.php")
                .setUserAgent("Apache-HttpClient/UNAVAILABLE (java 1.4)")
                .build()
                .getObjectObservable(ChannelDataResponse.class);
    }

    public static Observable<ChannelGroupResponse> fetchAuthenticatedList() {
        HashMap<String, String> params = new HashMap<>();
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        String currentDate = sdf.format(new Date());
        byte[] encrypted = new byte[0];

        try {
            encrypted = CryptoHelper.getInstance().encrypt("YOUR_AUTH_SALT" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String key = CryptoHelper.bytesToString(encrypted);
        params.put("authen", key);

        return Rx2AndroidNetworking.post("https://app.exampletv.example/app/v3/api_v3.php")
                .addHeaders(params)
                .setContentType("application/x-www-form-urlencoded")
                .addStringBody("talachua=exampletv&package=com.example.livetv&key=" + key)
                .build()
                .getObjectObservable(ChannelGroupResponse.class);
    }

    public static Observable<LiveChannelResponse> fetchLiveList() {
        HashMap<String, String> params = new HashMap<>();
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        String currentDate = sdf.format(new Date());
        byte[] encrypted = new byte[0];

        try {
            encrypted = CryptoHelper.getInstance().encrypt("YOUR_AUTH_SALT" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String key = CryptoHelper.bytesToString(encrypted);
        params.put("authen", key);

        return Rx2AndroidNetworking.post("https://app.exampletv.example/app/v3/tructiep_v3.php")
                .addHeaders(params)
                .setContentType("application/x-www-form-urlencoded")
                .addStringBody("talachua=exampletv&package=com.example.livetv&key=" + key)
                .build()
                .getObjectObservable(LiveChannelResponse.class);
    }

    public static Observable<ChannelDataResponse> fetchSpecialList() {
        return Rx2AndroidNetworking.get("http://app.channels.example/api/android/tivihiep/ReadJsonSC.php")
                .build()
                .getObjectObservable(ChannelDataResponse.class);
    }

    public static Disposable fetchServers(String channelId, DisposableObserver<RuleResponse> observer) {
        return Rx2AndroidNetworking.post("http://203.0.113.10/GAME/livetv/livetivi_football.php")
                .addBodyParameter("method", "GET_LIST_SERVER")
                .addBodyParameter("is_new_version", "1")
                .addBodyParameter("chanel_id", channelId)
                .build()
                .getObjectObservable(RuleResponse.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static Disposable fetchPlaylistPage(String pageToken, String playListId, DisposableObserver<PlaylistResponse> observer) {
        return Rx2AndroidNetworking.get("https://www.googleapis.com/youtube/v3/playlistItems")
                .addQueryParameter("part", "snippet,contentDetails")
                .addQueryParameter("maxResults", "50")
                .addQueryParameter("fields", "nextPageToken,items(contentDetails(videoId),snippet(title, description,thumbnails(default(url))))")
                .addQueryParameter("playlistId", playListId)
                .addQueryParameter("pageToken", pageToken)
                .addQueryParameter("key", AppConfig.load().apiKeys.youtubeKey)
                .build()
                .getObjectObservable(PlaylistResponse.class)
                .onErrorReturn(RequestFactory::nullOnPlaylistError)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private static PlaylistResponse nullOnPlaylistError(Throwable throwable) throws Exception {
        return null;
    }

    public static Disposable fetchVideos(String pageToken, String videoIds, DisposableObserver<VideosResponse> observer) {
        return Rx2AndroidNetworking.get("https://www.googleapis.com/youtube/v3/videos")
                .addQueryParameter("part", "snippet,contentDetails,statistics")
                .addQueryParameter("maxResults", "50")
                .addQueryParameter("fields", "nextPageToken,items(id,snippet(title, description,thumbnails(default(url))))")
                .addQueryParameter("id", videoIds)
                .addQueryParameter("pageToken", pageToken)
                .addQueryParameter("key", AppConfig.load().apiKeys.youtubeKey)
                .build()
                .getObjectObservable(VideosResponse.class)
                .onErrorReturn(RequestFactory::nullOnVideosError)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private static VideosResponse nullOnVideosError(Throwable throwable) throws Exception {
        return null;
    }
}
