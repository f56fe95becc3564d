/*
 * Sends one-off GET requests and hands back only successful string bodies.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lorravex.bongdatructiep.base.Apploader;

import java.io.IOException;

/**
 * Plain GET requests through the app's Volley queue.
 */
public class ApiClient {

    /**
     * Queues a GET of url; the body reaches callback.onResponse on the main thread. A failed
     * request calls nothing.
     */
    public static void get(String url, ApiCallback callback) {
        // The method reference turns Volley's string listener into the callback; the null error
        // listener is what leaves failures unreported.
        Apploader.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, callback::onResponse, null));
    }

    /**
     * Token of the detail-link API when the user has none of their own: the token is empty.
     */
    public static String getDefaultToken() {
        return "";
    }

    /**
     * Asks the detail-link API for the playable link of a channel part. The app has no address for
     * this API (none of its hosts serves it), so no request can be made: this throws, and the
     * caller skips the part.
     */
    public static String fetchDetailLink(String id, String token, String version, String platform, String sign, String time) throws IOException {
        // This always throws, so the values passed in are never used.
        throw new IOException("the detail-link API has no address");
    }
}
