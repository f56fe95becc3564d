/*
 * Stand-in for the app's AES helper, whose key is not in the tree: it encrypts and decrypts
 * nothing. encrypt and decrypt throw, so the callers take their own error paths (RequestFactory
 * sends an empty "authen" key and that request fails; UserAgentHelper.decryptBase64Secret gives
 * null).
 */
package unnamed;

import java.security.GeneralSecurityException;

public class CryptoHelper {
    private static CryptoHelper instance;

    public static synchronized CryptoHelper getInstance() {
        if (instance == null) instance = new CryptoHelper();
        return instance;
    }

    public byte[] encrypt(String text) throws Exception {
        throw new GeneralSecurityException("the app's key is not in the tree");
    }

    public byte[] decrypt(String base64) throws Exception {
        throw new GeneralSecurityException("the app's key is not in the tree");
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
