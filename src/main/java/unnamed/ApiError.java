/*
 * Wraps a Volley error for ErrorListener.onHttpError.
 */
package unnamed;

/**
 * A failed league request; the cause is the Volley error behind it.
 */
public class ApiError extends Exception {

    public ApiError(Throwable cause) {
        super(cause);
    }
}
