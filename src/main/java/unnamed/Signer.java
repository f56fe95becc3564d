package unnamed;

import android.util.Base64;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * Signature sent with the link player's detail-link requests: the device id and the request
 * time, encoded together.
 */
public class Signer {

    /** The request time in unix seconds. */
    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    public static String buildToken() {
        String plain = DeviceUtils.getUniqueDeviceId(true) + "_" + currentTimestamp();
        return Base64.encodeToString(plain.getBytes(), Base64.NO_WRAP);
    }
}
