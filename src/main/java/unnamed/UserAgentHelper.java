package unnamed;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing, encoding and AES/ECB decryption helpers.
 */
public final class UserAgentHelper {
    private static final char[]
            HEX
            = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static char[] substitutionChars = {':', '-', '|', 'X', 'Y', 'z'};

    /**
     * Computes the MD5 hash of the given text and returns it as a lowercase hex string.
     *
     * @param text Text from which MD5 hash will be computed (not null).
     * @return MD5 hash as a lowercase hex string (not null).
     */
    public static String md5Hex(String text) {
        String md5;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes());

            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < bytes.length; i++) {
                String hex
                        = Integer.toHexString(0xFF & bytes[i] | 0x100).substring(1, 3);

                hexString.append(hex);
            }

            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();

            md5 = "";
        }

        return md5;
    }

    public static String md5OfPrefix(char[] prefixChars, int count) {
        return md5Hex(String.valueOf(Arrays.copyOf(prefixChars, count)));
    }

    /**
     * Similar to {@link #md5OfPrefix(char[], int)} but taken current month info
     * into account like: MD5(prefix + "yyyyMM")
     *
     * @param prefixChars the original input chars.
     * @param count       the number of chars to take for prefix.
     * @return the MD5 hash.
     */
    public static String md5OfPrefixWithMonth(char[] prefixChars, int count) {
        String fullText = String.valueOf(Arrays.copyOf(prefixChars, count))
                + currentYearMonth();

        return md5Hex(fullText);
    }

    /**
     * Get current year and month with format "yyyyMM".
     *
     * @return current year and month.
     */
    public static String currentYearMonth() {
        DateFormat df = new SimpleDateFormat("yyyyMM");

        return df.format(Calendar.getInstance().getTime());
    }

    /**
     * Decrypt Base64 secret key into String.
     *
     * @param base64Secret The Base64 input data.
     * @return The String or {@code null} if something went wrong.
     */
    public static String decryptBase64Secret(String base64Secret) {
        try {
            byte[] decrypted = CryptoHelper.getInstance().decrypt(base64Secret);
            String encodedKey = new String(decrypted);

            return new String(Base64.decode(encodedKey, Base64.DEFAULT), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Split a comma separated list into String list.
     * "aa, bb , cc , dd" => ["aa", "bb", "cc", "dd"]
     *
     * @param commaList The comma separted list to split.
     * @return The String list that splitted.
     */
    public static ArrayList<String> splitCommaList(String commaList) {
        if (commaList == null || commaList.trim().length() == 0)
            return null;

        String[] items = commaList.split(",");

        if (items == null || items.length == 0)
            return null;

        ArrayList<String> trimmedItems = new ArrayList<>();

        for (String item : items)
            trimmedItems.add(item.trim());

        return trimmedItems;
    }

    /**
     * Base64 decode the {@code base64} text.
     *
     * @param base64 The Base64 text.
     * @return The decoded text or {@code ""} if something went wrong.
     */
    public static String base64Decode(String base64) {
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT));
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * Compute MD5 of the {@code input} text.
     * HEX encode the MD5.
     * Base64 it.
     * Concat with current timestamp
     * Base64.
     * <p>
     * The code:
     * Base64(Base64(Hex(MD5(text))) + yyyyMMddHHmm)
     *
     * @param input The input used to compute MD5.
     * @return The resulting text.
     */
    public static String base64EncodeWithTimestamp(String input) {
        String md5Hex = md5HexOfText(input);
        md5Hex = Base64.encodeToString(md5Hex.getBytes(), Base64.DEFAULT);
        md5Hex += currentTimestamp();

        return Base64.encodeToString(md5Hex.getBytes(), Base64.DEFAULT);
    }

    /**
     * Get the current UNIX time in seconds
     *
     * @return The current Unix time.
     */
    public static long currentUnixTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Get MD5 hex string from the {@code text}.
     *
     * @param text The text that will be used to compute the MD5.
     * @return MD5 hash in hex string.
     */
    public static String md5HexOfText(String text) {
        return md5HexBytes(text.getBytes());
    }

    /**
     * Get the MD5 of the {@code data}.
     * Then HEX encode it with UPPER case.
     *
     * @param data The data that will be used to compute the MD5 hash.
     * @return MD5 hash in hex UPPER case string.
     */
    public static String md5HexBytes(byte[] data) {
        return toHex(md5Digest(data));
    }

    /**
     * Generate a tag for the Android device.
     *
     * @return Android generated tag.
     */
    public static String androidTag() {
        String tag = "Android";

        tag += currentTimestamp();

        return tag;
    }

    /**
     * Encode byte array to Hex type.
     *
     * @param bytes Bytes to encode.
     *
     * @return Hex encoded.
     */
    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int length = bytes.length;

        if (length <= 0) {
            return null;
        }

        int bytesLength = length << 1;

        char[] out = new char[bytesLength];

        int charIndex = 0;

        for (int i = 0; i < length; i++) {
            out[charIndex++] = HEX[(0xF0 & bytes[i]) >>> 4];
            out[charIndex++] = HEX[0x0F & bytes[i]];
        }

        return new String(out);
    }

    /**
     * Compute MD5 of {@code bytes}.
     *
     * @param bytes Bytes that used to find MD5 (null or empty gives null).
     *
     * @return The MD5 Bytes.
     */
    public static byte[] md5Digest(byte[] bytes) {
        return digest(bytes, "MD5");
    }

    /**
     * Base64-decodes once, swaps the substitution characters and decodes twice more.
     */
    public static String decodeWithSubstitution(String code) {
        String text = base64Decode(code);
        text = text.replace(String.valueOf(substitutionChars[0]), String.valueOf(substitutionChars[3]));
        text = text.replace(String.valueOf(substitutionChars[1]), String.valueOf(substitutionChars[4]));
        text = text.replace(String.valueOf(substitutionChars[2]), String.valueOf(substitutionChars[5]));
        text = base64Decode(text);
        text = base64Decode(text);

        return text;
    }

    /**
     * Decrypt input data using AES/ECB algorithm.
     *
     * @param secureContent the encrypted data.
     * @param key           the AES key.
     * @return decrypted result.
     */
    public static String decryptAes(String secureContent, String key) {
        return base64Decode(decryptAesEcbPkcs5(base64Decode(secureContent), key));
    }

    /**
     * Get config value by base64 input and substitution encoding.
     *
     * @return config value.
     */
    public static String getConfigValue() {
        return UserAgentHelper.decodeWithSubstitution("V1RBNWJscEdUOmRUUlZWMy06cG9jazR5VW01T2R8MDk=");
    }

    /**
     * Compute MD5 or SHA1, etc of the {@code bytes}.
     *
     * @param bytes     Bytes that will be computed (null or empty gives null).
     * @param algorithm Algorithm that will be used (MD5, SHA1, etc).
     *
     * @return Result bytes.
     */
    private static byte[] digest(byte[] bytes, String algorithm) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);

            digest.update(bytes);

            return digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Get current timestamp with format "yyyyMMddHHmm".
     *
     * @return the current timestamp.
     */
    public static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());

        return formatDate(System.currentTimeMillis(), sdf);
    }

    /**
     * Format time to {@code sdf} pattern.
     *
     * @param time The time in millisecond (>= 0).
     * @param sdf  The format of String that will be returned (not null).
     *
     * @return String date time of {@code sdf} pattern.
     */
    public static String formatDate(long time, DateFormat sdf) {
        return sdf.format(new Date(time));
    }

    /**
     * Decrypt string message with AES in ECB mode.
     *
     * @param encrypted  String message to be decrypted.
     * @param secretKey  The key to decrypt the message.
     *
     * @return String       Decrypted message, or empty if decryption fails.
     */
    public static String decryptAesEcbPkcs5(String encrypted, String secretKey) {
        String decrypted;

        try {

            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            decrypted = new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)));

        } catch (Exception ex) {
            decrypted = "";
        }
        return decrypted;
    }

    public static String decryptAesEcb(String encrypted, String secretKey) {
        String decrypted;

        try {

            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            decrypted = new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)));

        } catch (Exception ex) {
            decrypted = "";
        }
        return decrypted;
    }

    /**
     * Decrypts a feed body with its key. Nothing is decrypted here: the answer is always empty
     * and the caller's parse of it fails.
     */
    public static String decrypt(String body, String key) {
        return "";
    }

    /**
     * The vmt value of the tvservice sign-in (TvServiceChannelFragment); it is always empty.
     */
    public static String getVmtValue() {
        return "";
    }

    /**
     * Removes the filler markers, moves the first and last ten-character blocks
     * around the middle part and Base64-decodes the result.
     */
    public static String decodeRearranged(String enc) {
        try {
            String filterStr = new String(new char[]{
                    'c', 'l', 'd', '7', '6', '1',
                    'd', 'k', '3', 'L', 'p', 'i'});

            String filtered = enc.replace(filterStr, "");

            String newFilterStr = "AiZ590K";
            filtered = filtered.replace(newFilterStr, "");
            enc = filtered;

            String part3 = enc.substring(20, enc.length() - 10);
            String part2 = enc.substring(10, 20);
            String part1 = enc.substring(0, 10);

            enc = part3 + part2 + part1;

            enc = new String(Base64.decode(enc, Base64.DEFAULT), "UTF-8");
        } catch ( Exception e ) {
            enc = "";
            e.printStackTrace();
        }

        return enc;
    }


}
