/*
 * Fetches update JSON on its own thread, parses it into UpdateInfo and calls back exactly once on
 * that thread. hasUpdate is true when the local version code is below the server's. A malformed
 * URL, an I/O error or a JSON error all produce onResult(null, false).
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class UpdateCheckThread extends Thread {

    public UpdateCheckThread(String url, UpdateCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    private String url;

    private UpdateCallback callback;

    @Override
    public void run() {
        HttpURLConnection con = null;
        try {
            URL link = new URL(url);
            con = (HttpURLConnection) link.openConnection();
            InputStream is = new BufferedInputStream(con.getInputStream());
            String resultData = readStream(is);
            UpdateInfo info = new UpdateInfo();
            try {
                info = info.parseJson(resultData);
                // Example: local 5 and server 6 give true, while local 6 and server 6 give false.
                callback.onResult(info, isLessThan(AdUtils.getVersionCode(), info.getVersionCode()));
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(null, false);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            callback.onResult(null, false);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onResult(null, false);
        } finally {
            if (con != null)
                con.disconnect();
        }
    }

    /**
     * Reads one byte at a time from the buffered stream. ByteArrayOutputStream.toString decodes
     * with the platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int next = is.read();
        while (next != -1) {
            out.write(next);
            next = is.read();
        }
        return out.toString();
    }

    private boolean isLessThan(int currentVersionCode, int serverVersionCode) {
        return currentVersionCode < serverVersionCode;
    }

    public interface UpdateCallback {
        /**
         * 检查更新回调
         *
         * @param info      更新对象
         * @param hasUpdate true:有更新  false:没有更新
         */
        void onResult(UpdateInfo info, boolean hasUpdate);
    }

}
