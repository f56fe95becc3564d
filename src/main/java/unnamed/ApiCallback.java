package unnamed;

/**
 * Receives the answer of an ApiClient request on the main thread.
 */
public class ApiCallback {

    /**
     * @param response the body, a String
     */
    public void onResponse(Object response) {
    }
}
