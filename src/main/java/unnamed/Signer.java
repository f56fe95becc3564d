/*
 * Static helpers for a request's values; the timestamp is taken fresh at each call, as epoch
 * milliseconds in decimal.
 */
package unnamed;

/**
 * Signature sent with the link player's detail-link requests (ViewActivity's api links).
 */
public class Signer {

    /** The request time, in milliseconds. */
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The signature of a request: it is empty.
     */
    public static String buildToken() {
        return "";
    }
}
