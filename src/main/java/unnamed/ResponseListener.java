/*
 * One-method callback whose response arrives typed only as Object.
 */
package unnamed;

/**
 * Receives the body of a successful ApiRequest, on the main thread.
 */
public interface ResponseListener {

    void onSuccess(Object response);
}
