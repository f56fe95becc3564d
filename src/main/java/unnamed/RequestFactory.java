package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Builds the network requests used by the channel and playlist screens.
 */
public class RequestFactory extends IpCountryChecker {

    public static RxDisposable fetchHighlights(int index, BaseObserver<VideoListResponse> observer) {
        return RxNetworking.post("http://203.0.113.10/livefootball/api/live_football_android.php")
                .addQueryParameter("package_name", "com.example.highlights")
                .addQueryParameter("method", "GET_LIST_HIGHLIGHT").addQueryParameter("index", String.valueOf(index))
                .build()
                .asObservable(VideoListResponse.class)
                .onErrorReturn(RequestFactory::nullOnErrorItems)
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private static VideoListResponse nullOnErrorItems(Throwable throwable) throws Exception {
        return null;
    }

    public static RxObservable<ChannelDataResponse> fetchTvList() {
        return RxNetworking.get("http://app.channels.example/api/android/tivi0305/ReadJsonTV.php")
                .setUserAgent("Apache-HttpClient/UNAVAILABLE (java 1.4)")
                .build()
                .asObservable(ChannelDataResponse.class);
    }

    public static RxObservable<ChannelGroupResponse> fetchAuthenticatedList() {
        HashMap<String, String> params = new HashMap<>();
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        String currentDate = sdf.format(new Date());
        byte[] value = new byte[0];

        try {
            value = CryptoHelper.getInstance().encrypt("YOUR_AUTH_SALT" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String key = CryptoHelper.bytesToString(value);
        params.put("authen", key);

        return ((RxRequest.PostBuilder) RxNetworking.post("https://app.exampletv.example/app/v3/api_v3.php")
                .addHeaders(params)
                .setContentType("application/x-www-form-urlencoded"))
                .setStringBody("talachua=exampletv&package=com.example.livetv&key=" + key)
                .build()
                .asObservable(ChannelGroupResponse.class);
    }

    public static RxObservable<LiveChannelResponse> fetchLiveList() {
        HashMap<String, String> params = new HashMap<>();
        DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        String currentDate = sdf.format(new Date());
        byte[] value = new byte[0];

        try {
            value = CryptoHelper.getInstance().encrypt("YOUR_AUTH_SALT" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String key = CryptoHelper.bytesToString(value);
        params.put("authen", key);

        return ((RxRequest.PostBuilder) RxNetworking.post("https://app.exampletv.example/app/v3/tructiep_v3.php")
                .addHeaders(params)
                .setContentType("application/x-www-form-urlencoded"))
                .setStringBody("talachua=exampletv&package=com.example.livetv&key=" + key)
                .build()
                .asObservable(LiveChannelResponse.class);
    }

    public static RxObservable<ChannelDataResponse> fetchSpecialList() {
        return RxNetworking.get("http://app.channels.example/api/android/tivihiep/ReadJsonSC.php")
                .build()
                .asObservable(ChannelDataResponse.class);
    }

    public static RxDisposable fetchServers(String channelId, BaseObserver<RuleResponse> observer) {
        return (RxDisposable) RxNetworking.post("http://203.0.113.10/GAME/livetv/livetivi_football.php")
                .addBodyParameter("method", "GET_LIST_SERVER")
                .addBodyParameter("is_new_version", "1")
                .addBodyParameter("chanel_id", channelId)
                .build()
                .asObservable(RuleResponse.class)
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static RxDisposable fetchPlaylistPage(String pageToken, String playListId, BaseObserver<PlaylistResponse> observer) {
        return ((RxRequest.GetBuilder) ((RxRequest.GetBuilder) RxNetworking.get("https://www.googleapis.com/youtube/v3/playlistItems")
                .addQueryParameter("part", "snippet,contentDetails")
                .addQueryParameter("maxResults", "50")
                .addQueryParameter("fields", "nextPageToken,items(contentDetails(videoId),snippet(title, description,thumbnails(default(url))))")
                .addQueryParameter("playlistId", playListId)
                .addQueryParameter("pageToken", pageToken))
                .addQueryParameter("key", AppConfig.getInstance().apiKeys.youtubeKey))
                .build()
                .asObservable(PlaylistResponse.class)
                .onErrorReturn(RequestFactory::onError)
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private static PlaylistResponse onError(Throwable throwable) throws Exception {
        return null;
    }

    public static RxDisposable fetchVideos(String pageToken, String videoIds, BaseObserver<VideosResponse> observer) {
        return ((RxRequest.GetBuilder) ((RxRequest.GetBuilder) RxNetworking.get("https://www.googleapis.com/youtube/v3/videos")
                .addQueryParameter("part", "snippet,contentDetails,statistics")
                .addQueryParameter("maxResults", "50")
                .addQueryParameter("fields", "nextPageToken,items(id,snippet(title, description,thumbnails(default(url))))")
                .addQueryParameter("id", videoIds)
                .addQueryParameter("pageToken", pageToken))
                .addQueryParameter("key", AppConfig.getInstance().apiKeys.youtubeKey))
                .build()
                .asObservable(VideosResponse.class)
                .onErrorReturn(RequestFactory::mapError)
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private static VideosResponse mapError(Throwable throwable) throws Exception {
        return null;
    }
}
