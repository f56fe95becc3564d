/*
 * A Volley POST request that sends itself as soon as it is constructed.
 */
package unnamed;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorravex.bongdatructiep.base.Apploader;

import java.util.Map;

/**
 * A league API call: POSTs the params as a form body to the url and is queued (in the app's
 * queue, Apploader.addToRequestQueue) as soon as it is built. Volley hands the body or the error back on the main thread. With forceRefresh the
 * response bypasses Volley's HTTP cache.
 */
public class ApiRequest extends StringRequest {

    private final Map<String, String> params;

    public ApiRequest(Context context, String url, Map<String, String> params, boolean forceRefresh, ResponseListener listener, ErrorListener errorListener) {
        // Success passes the body straight to the listener; a failure is wrapped in ApiError
        // first.
        super(Method.POST, url, listener::onSuccess, error -> errorListener.onHttpError(new ApiError(error)));
        // Params must be set before the request is queued below, because a network thread may call
        // getParams as soon as it is queued.
        this.params = params;
        // Caching is the inverse of forceRefresh: false keeps Volley's cache, true bypasses it.
        setShouldCache(!forceRefresh);
        Apploader.getInstance().addToRequestQueue(this);
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map as the POST body.
        return params;
    }
}
