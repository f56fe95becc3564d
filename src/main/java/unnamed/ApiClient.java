package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lorravex.bongdatructiep.base.Apploader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain GET requests through the app's Volley queue.
 */
public class ApiClient {

    /**
     * Queues a GET of url; the body reaches callback.onResponse on the main thread. A failed
     * request calls nothing.
     */
    public static void get(String url, ApiCallback callback) {
        Apploader.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, callback::onResponse, null));
    }

    /**
     * Token of the detail-link API when the user has none of their own. The real token is not in
     * the tree; this placeholder stands in its place.
     */
    public static String getDefaultToken() {
        return "DEFAULT_TOKEN_PLACEHOLDER";
    }

    /**
     * Asks the detail-link API, blocking, for the playable link of a channel part; the answer's
     * body is the link (empty when there is none).
     */
    public static String fetchDetailLink(String id, String token, String version, String platform, String sign, String time) throws Exception {
        String url = "http://api.channels.example/api/android/detail_link.php?id=" + URLEncoder.encode(id, "UTF-8")
                + "&token=" + URLEncoder.encode(token, "UTF-8") + "&version=" + version + "&platform=" + platform
                + "&sign=" + URLEncoder.encode(sign, "UTF-8") + "&time=" + time;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) return "";
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line);
            }
            reader.close();
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }
}
