/*
 * Runs one HTTP GET off the main thread for the address in the first ValueHolder, then hands the
 * body to the callback on the main thread through onPostExecute. Any failure becomes "", and the
 * callback is reached only if it has not been collected by then.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Resolves an address (the link player's mode 9 links) to the address it leads to, the way LoadTask
 * resolves its links (NetUtils.httpGet), and reports it; "" when it leads nowhere, so the player
 * moves on to the next link.
 */
public class ResolveAddressTask extends AsyncTask<ValueHolder, Void, String> {

    public interface Callback {
        void onResult(String url);
    }

    /**
     * Held weakly so a pending task does not keep its callback alive; if the callback is collected
     * first, the result is dropped.
     */
    private final WeakReference<Callback> callbackRef;

    public ResolveAddressTask(Context context, Callback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    protected String doInBackground(ValueHolder... holders) {
        try {
            // Only holders[0] is read, with surrounding whitespace trimmed, and no extra headers
            // are sent.
            return NetUtils.httpGet(holders[0].getValue().trim(), new HashMap<String, String>());
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, including an empty holders array, ends as "" rather than reaching
            // the callback as an error.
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
