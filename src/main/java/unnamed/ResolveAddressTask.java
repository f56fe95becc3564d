package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves an address (mode 9 links) to the stream it names: the address is fetched and its
 * answer, trimmed, is the stream URL. Anything else reports "" so the player moves on.
 */
public class ResolveAddressTask extends AsyncTask<ValueHolder, Void, String> {

    public interface Callback {
        void onResult(String url);
    }

    private final Context context;
    private final WeakReference<Callback> callbackRef;

    public ResolveAddressTask(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    protected String doInBackground(ValueHolder... holders) {
        if (!NetUtils.isNetworkConnected(context)) return "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(holders[0].getValue().trim()).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) return "";
                StringBuilder body = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    body.append(line);
                }
                reader.close();
                return body.toString().trim();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String url) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.onResult(url);
        }
    }
}
