/*
 * Callback interface with a single method, so it can be passed as a lambda that takes the
 * ApiError.
 */
package unnamed;

/**
 * Receives the failure of an ApiRequest, on the main thread.
 */
public interface ErrorListener {

    void onHttpError(ApiError error);
}
