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
     * How the app signs a request is not in the tree, and none is made up here: the signature is
     * empty.
     */
    public static String buildToken() {
        return "";
    }
}
