/*
 * Static helpers for the link player that share one URL test: pathOf lowercases a URL and strips
 * its query and fragment, and the image, m3u8 and ts checks look at how that path ends. httpGet
 * opens a connection, adds the given headers, lets HttpURLConnection follow redirects and reports
 * the final URL only for a 2xx answer. The mode and resume script getters all return the same
 * constant.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Network helpers of the link player: the connection check, the kinds of URL it tells apart, the
 * scripts it injects into pages and the GET that resolves a link to the address it ends at.
 */
public class NetUtils {

    /** A javascript: URL that runs nothing. */
    private static final String EMPTY_SCRIPT = "javascript:";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline.
        return info != null && info.isConnected();
    }

    // The scripts that the link player injects into pages (modes 2-6, and on resume) are each the
    // empty script, so a page keeps what the server's link gives it (its cmd, which takes a
    // script's place, see ViewActivity).

    public static String getMode2Script() {
        return EMPTY_SCRIPT;
    }

    public static String getMode3Script() {
        return EMPTY_SCRIPT;
    }

    public static String getMode4Script() {
        return EMPTY_SCRIPT;
    }

    public static String getMode5Script() {
        return EMPTY_SCRIPT;
    }

    public static String getMode6Script() {
        return EMPTY_SCRIPT;
    }

    public static String getResumeScript() {
        return EMPTY_SCRIPT;
    }

    public static boolean isPlaylistOrTsUrl(String url) {
        return isM3u8Url(url) || isTsUrl(url);
    }

    public static boolean isImageUrl(String url) {
        String path = pathOf(url);
        // Example: "a/LOGO.PNG?v=2" becomes "a/logo.png" after lowercasing and the query cut, and
        // that ends with ".png".
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".webp") || path.endsWith(".bmp") || path.endsWith(".ico");
    }

    public static boolean isM3u8Url(String url) {
        return pathOf(url).endsWith(".m3u8");
    }

    public static boolean isTsUrl(String url) {
        return pathOf(url).endsWith(".ts");
    }

    /** Lower case, without query or fragment; "" for null. */
    private static String pathOf(String url) {
        // Null gives the empty string, so every URL check returns false for null.
        if (url == null) return "";
        String path = url.toLowerCase();
        // Cutting at the first '?' and then at the first '#' removes both whatever order they come
        // in; e.g. "clip.TS#t=5" gives "clip.ts".
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        return path;
    }

    /**
     * GETs url with the headers, following redirects, and returns the address it ends at; "" when
     * the answer is not 2xx.
     */
    public static String httpGet(String url, HashMap<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With redirects followed, getURL below reports the last address reached rather than the
        // one asked for.
        connection.setInstanceFollowRedirects(true);
        // headers must not be null; each pair is sent as a request header and replaces any earlier
        // value of that name.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            // getResponseCode sends the request and waits for the answer; a network failure
            // reaches the caller as IOException.
            int code = connection.getResponseCode();
            // code / 100 == 2 keeps 200 to 299: e.g. 204 returns the final address, while 404
            // returns "".
            return code / 100 == 2 ? connection.getURL().toString() : "";
        } finally {
            // The connection is released whether the code was read or an exception was thrown.
            connection.disconnect();
        }
    }
}
