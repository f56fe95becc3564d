/*
 * Thin wrappers over AndroidUtilCode's AppUtils for the app's own identity and install checks.
 */
package unnamed;

import com.blankj.utilcode.util.AppUtils;

/**
 * App facts for the ad and update code.
 */
public class AdUtils {

    /** The folder of this app on the config host: its package name. */
    public static String getAppCode() {
        // Returns the same value as getPackageName.
        return AppUtils.getAppPackageName();
    }

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    public static String getPackageName() {
        return AppUtils.getAppPackageName();
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    /**
     * Checks whether another package is installed on the device.
     */
    public static boolean isAppInstalled(String packageName) {
        return AppUtils.isAppInstalled(packageName);
    }

    public static void exitApp() {
        // Closes the app's activities.
        AppUtils.exitApp();
    }

    /**
     * A tap on the full-screen ad host. The ad networks show nothing, so there is no ad to open.
     */
    public static void handleAdClick() {
    }
}
