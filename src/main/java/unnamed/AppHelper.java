/*
 * Static helpers used across the app's screens. Most delegate to AndroidUtilCode, Glide or the
 * platform and use the application context from Utils.getApp, so they need no activity.
 * isRegionAllowed, like other readers of AppConfig.load, expects the config to have been saved at
 * least once. The promotion and activity-result hooks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import baselib.ads.FullAdsActivity;
import baselib.rateme.RateMeDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.lorravex.bongdatructiep.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

/**
 * App-wide helpers of the screens: network and region checks, dialogs, ads, images and the update
 * install.
 */
public class AppHelper {
    /**
     * The active Android network is not a VPN. No active network counts as direct too.
     */
    public static boolean isDirectNetwork() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    /**
     * The SIM's country (lower case, as Android gives it) is one of the config's countries.
     */
    public static boolean isRegionAllowed() {
        TelephonyManager telephony = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // The list is split on commas with no trimming, so "vn,th" matches a SIM of "th", but "vn,
        // th" does not, because of the space.
        return Arrays.asList(AppConfig.load().app.email.split(",")).contains(telephony.getSimCountryIso());
    }

    /**
     * A dimension resource in dp.
     */
    public static int resToDp(int dimenRes) {
        // Reads the dimension in pixels and converts it; for example, 32 px at density 2.0 gives
        // 16.
        return ConvertUtils.px2dp(Utils.getApp().getResources().getDimension(dimenRes));
    }

    /**
     * Checks url (an update.json) for a newer version at most once per intervalMs and offers it;
     * showToast also tells when there is none.
     */
    public static void showUpdateDialog(Activity activity, String url, int iconRes, long intervalMs, boolean showToast) {
        // AppUpdater does the fetch, the interval check and the dialog; this only configures it.
        new AppUpdater.AppUpdaterBuilder(activity)
                .setUrl(url)
                .setIconResId(iconRes)
                .setCheckInterval(intervalMs)
                .setShowToast(showToast)
                .build()
                .checkUpdate();
    }

    /**
     * Promotion at start (atStart) and on leaving. The config carries no promotion, so none is
     * shown and Back is not consumed.
     *
     * @return whether a dialog was shown
     */
    public static boolean showPromoDialog(Activity activity, boolean atStart) {
        return false;
    }

    /**
     * Opens the full-screen ad.
     */
    public static void showPrimaryAd() {
        // Starts the activity from the top activity if there is one, otherwise from the
        // application.
        ActivityUtils.startActivity(FullAdsActivity.class);
    }

    /**
     * Offers the rate dialog (the main screen calls this at each start) until the user has rated
     * or declined in it.
     */
    public static void showRateDialog(Activity activity, int iconRes, int colorRes) {
        // A missing flag reads as false, so the dialog keeps appearing until RateMeDialog stores
        // PREF_DONE.
        if (!SPUtils.getInstance().getBoolean(RateMeDialog.PREF_DONE))
            new RateMeDialog(activity, iconRes, colorRes).show();
    }

    /**
     * Result of an activity started with BaseFragment's request code. No screen starts one, so
     * there is nothing to handle.
     */
    public static void handleActivityResult() {
    }

    /**
     * Stops ART's FinalizerWatchdogDaemon, which kills the app when a finalizer runs long. Where
     * that daemon does not exist (other runtimes) nothing happens.
     */
    public static void disableFinalizerWatchdog() {
        try {
            // The daemon class and its INSTANCE singleton are reached by reflection.
            Class<?> daemon = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instance = daemon.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            // stop is declared on the daemon's superclass, so the lookup goes up one level.
            Method stop = daemon.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            // Any failure along this path, not only a missing class, ends in the catch and leaves
            // the daemon running.
            stop.invoke(instance.get(null));
        } catch (Throwable ignored) {
            // not an Android runtime
        }
    }

    /**
     * Generated once when the class loads, so it changes each time the process starts.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /**
     * An id of this run of the app; sent as the User-Agent of requests.
     */
    public static String getSessionId() {
        return SESSION_ID;
    }

    /**
     * Opens the store page of packageName; without a store app, webFallback opens the web page.
     */
    public static void openAppStore(String packageName, boolean webFallback) {
        try {
            // Only ActivityNotFoundException is caught, which is what happens when no app handles
            // the market link.
            Utils.getApp().startActivity(LinkIntents.forUrl("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            if (webFallback)
                Utils.getApp().startActivity(LinkIntents.forUrl("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    /**
     * The installer for apk, startable from any context.
     */
    public static Intent buildInstallIntent(File apk) {
        return IntentUtils.getInstallAppIntent(apk);
    }

    /**
     * Where the apk at url is downloaded to: the app's cache, under the url's file name.
     */
    public static String getApkCachePath(String url) {
        // The file name is the text after the last slash, so a url ending in /dl/app.apk maps to
        // cacheDir/app.apk. A url with no slash uses the whole string as the name.
        return new File(Utils.getApp().getCacheDir(), url.substring(url.lastIndexOf('/') + 1)).getPath();
    }

    /**
     * Loads the image at url, showing placeholderRes meanwhile and when it fails.
     */
    public static void loadImage(String url, ImageView imageView, int placeholderRes) {
        // Glide.with(imageView) ties the load to the view's lifecycle; one placeholder serves both
        // while loading and on error.
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * loadImage with the app's default placeholder.
     */
    public static void loadImageWithPlaceholder(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.ic_bongda);
    }
}
