package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * A league API call: POSTs the params as a form body to the url and is queued as soon as it is
 * built. Volley hands the body or the error back on the main thread. With forceRefresh the
 * response bypasses Volley's HTTP cache.
 */
public class ApiRequest extends StringRequest {

    private static RequestQueue queue;
    private static Context queueContext;

    private final Map<String, String> params;

    public ApiRequest(Context context, String url, Map<String, String> params, boolean forceRefresh, ResponseListener listener, ErrorListener errorListener) {
        super(Method.POST, url, listener::onSuccess, error -> errorListener.onHttpError(new ApiError(error)));
        this.params = params;
        setShouldCache(!forceRefresh);
        getQueue(context).add(this);
    }

    private static synchronized RequestQueue getQueue(Context context) {
        // One queue per application; a new Application (as in each test) gets a fresh one.
        if (queue == null || queueContext != context.getApplicationContext()) {
            queueContext = context.getApplicationContext();
            queue = Volley.newRequestQueue(queueContext);
        }
        return queue;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
