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
 * The scripts report through the page bridge HtmlViewer.showHTML: 1 shows the page, 0 moves on
 * to the next link. The placeholders in the mode 3-6 scripts are replaced from a link's
 * parsedGuide ("SELECTOR:#player;…").
 */
public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows the page when it holds a video or a frame, otherwise moves on. */
    public static String getMode2Script() {
        return "javascript:(function(){"
                + "var v=document.querySelector('video,iframe');"
                + "window.HtmlViewer.showHTML(v?1:0);"
                + "})()";
    }

    /** Keeps only the element SELECTOR, stretched over the page. */
    public static String getMode3Script() {
        return "javascript:(function(){"
                + "var e=document.querySelector('SELECTOR');"
                + "if(!e){window.HtmlViewer.showHTML(0);return;}"
                + "document.body.innerHTML='';document.body.appendChild(e);"
                + "e.style.width='100%';e.style.height='100%';"
                + "window.HtmlViewer.showHTML(1);"
                + "})()";
    }

    /** Clicks the element SELECTOR (a play button) and shows the page. */
    public static String getMode4Script() {
        return "javascript:(function(){"
                + "var e=document.querySelector('SELECTOR');"
                + "if(!e){window.HtmlViewer.showHTML(0);return;}"
                + "e.click();"
                + "window.HtmlViewer.showHTML(1);"
                + "})()";
    }

    /** Removes every element SELECTOR (overlays) and shows the page. */
    public static String getMode5Script() {
        return "javascript:(function(){"
                + "var l=document.querySelectorAll('SELECTOR');"
                + "for(var i=0;i<l.length;i++){l[i].parentNode.removeChild(l[i]);}"
                + "window.HtmlViewer.showHTML(1);"
                + "})()";
    }

    /** Fixes the element SELECTOR over the whole window and shows the page. */
    public static String getMode6Script() {
        return "javascript:(function(){"
                + "var e=document.querySelector('SELECTOR');"
                + "if(!e){window.HtmlViewer.showHTML(0);return;}"
                + "e.style.position='fixed';e.style.left='0';e.style.top='0';"
                + "e.style.width='100%';e.style.height='100%';e.style.zIndex='99999';"
                + "window.HtmlViewer.showHTML(1);"
                + "})()";
    }

    /** Plays the page's video again after the screen comes back. */
    public static String getResumeScript() {
        return "javascript:(function(){"
                + "var v=document.querySelector('video');"
                + "if(v){v.play();}"
                + "})()";
    }

    public static boolean isPlaylistOrTsUrl(String path) {
        return isM3u8Url(path) || isTsUrl(path);
    }

    public static boolean isImageUrl(String path) {
        String p = pathOf(path);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith(".bmp") || p.endsWith(".ico");
    }

    public static boolean isM3u8Url(String url) {
        return pathOf(url).endsWith(".m3u8");
    }

    public static boolean isTsUrl(String path) {
        return pathOf(path).endsWith(".ts");
    }

    /** Lower case, without query or fragment; "" for null. */
    private static String pathOf(String url) {
        if (url == null) return "";
        String p = url.toLowerCase();
        int cut = p.indexOf('?');
        if (cut >= 0) p = p.substring(0, cut);
        cut = p.indexOf('#');
        if (cut >= 0) p = p.substring(0, cut);
        return p;
    }

    /**
     * GETs url with the headers, following redirects, and returns the address it ends at; "" when
     * the answer is not 2xx.
     */
    public static String httpGet(String url, HashMap<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            int code = connection.getResponseCode();
            return code / 100 == 2 ? connection.getURL().toString() : "";
        } finally {
            connection.disconnect();
        }
    }
}
