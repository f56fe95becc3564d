package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the app's key. The key is not part of the source, so it is read
 * from the system property "crypto.key"; without one, encrypt and decrypt throw and the callers
 * take their error paths.
 */
public class CryptoHelper {
    private static CryptoHelper instance;

    public static synchronized CryptoHelper getInstance() {
        if (instance == null) instance = new CryptoHelper();
        return instance;
    }

    /** Encrypts the UTF-8 bytes of text. */
    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Decrypts Base64 text. */
    public byte[] decrypt(String base64) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(base64, Base64.DEFAULT));
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(System.getProperty("crypto.key", "").getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
