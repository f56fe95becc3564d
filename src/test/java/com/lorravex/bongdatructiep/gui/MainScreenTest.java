/*
 * Drives MainActivity from a real start against the local stub server, and checks what each drawer
 * entry starts, the rate and feedback dialogs, the back-press exit, an offline start, the settings
 * check, and the update offer and download. Every test begins from freshInstall's cleared
 * preferences and FileProvider cache. start() then builds MainActivity from the splash intent and
 * waits until leagues are in the drawer. The helpers drain Robolectric's queues of started
 * activities and services, find shown dialogs and toasts, and point the JVM's HTTP proxy ports at
 * a closed port so that every request fails. The CountedExit shadow turns the process exit into a
 * counter, so the failed-download test can see it without the JVM ending.
 */
package com.lorravex.bongdatructiep.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import baselib.ads.FullAdsActivity;
import baselib.rateme.FeedbackDialog;
import baselib.rateme.RateMeDialog;
import baselib.server.SettingService;
import baselib.update.net.DownLoadService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.TestApp;
import com.lorravex.bongdatructiep.bongda.activities.LanguageActivity;
import com.lorravex.bongdatructiep.bongda.fragments.MenuFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.simple.eventbus.EventBus;

import quarenex.tivimodule.FragmentHL;

import unnamed.AppConfig;
import unnamed.AppHelper;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.LeagueList;
import unnamed.MenuFactory;
import unnamed.SettingsState;
import unnamed.SpinnerItems;

/** The main screen's drawer entries, its update check and its life-cycle jobs, from the program's start on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp", // tall enough for every drawer entry
        shadows = MainScreenTest.CountedExit.class, instrumentedPackages = "com.blankj.utilcode.util.AppUtils")
public class MainScreenTest {
    /**
     * The container MainActivity swaps its content into; tests compare the fragment held here
     * before and after a drawer tap or an event.
     */
    static final int CONTENT = R.id.container;

    /**
     * Runs once for the class, before any activity is built, because every start fetches the
     * config and the leagues over the network.
     */
    @BeforeClass
    public static void network() throws Exception {
        Screens.serve();
    }

    /** A fresh install: blankj's Utils serves this test's Application (a device's provider does it) with empty preferences,
     *  in a fresh process (FileProvider keeps the first data directory it served). */
    @Before
    public void freshInstall() throws Exception {
        // Must come before the next line, because SPUtils.getInstance() reaches its preferences
        // through the Application that Utils holds.
        TestApp.utils();
        // clear(true) commits at once, so the rate-dialog state and any ignored version are gone
        // before start(); each test therefore meets the RateMeDialog at start and is offered every
        // update.
        SPUtils.getInstance().clear(true);
        // The field is private and static, so it is read by reflection with get(null); clearing
        // the map makes the next install URI resolve against this test's data directory instead of
        // an earlier test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Apploader, Splash, then MainActivity as Splash opens it, once the leagues are in its drawer. */
    static ActivityController<MainActivity> start() throws Exception {
        // setup() takes the activity through create, start and resume; TestApp.splash() gives the
        // intent Splash fires, once Apploader has loaded the config.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, TestApp.splash()).setup();
        RecyclerView entries = entries(controller.get());
        // buildMenu(null) gives the fixed entries, and the drawer holds one row more even without
        // leagues (the offline test checks 5 + 1 = 6), so waiting for more than 6 means at least
        // one league row is in.
        Screens.await(() -> entries.getAdapter().getItemCount() > MenuFactory.buildMenu(null).size() + 1);
        return controller;
    }

    /**
     * The Robolectric Application, whose shadow records the activities and services the code
     * starts.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until the decor view holds a RecyclerView and returns the one Screens.find gives,
     * which the tests use as the drawer's list.
     */
    static RecyclerView entries(Activity activity) throws Exception {
        return Screens.await(() -> Screens.find(activity.getWindow().getDecorView(), RecyclerView.class));
    }

    /** Opens the drawer and taps the entry showing {@code name}. */
    static void click(Activity activity, String name) throws Exception {
        // Opening without animation (false) lets the await below succeed on its first check
        // instead of waiting out a slide.
        DrawerLayout drawer = Screens.find(activity.getWindow().getDecorView(), DrawerLayout.class);
        drawer.openDrawer(GravityCompat.START, false);
        Screens.await(() -> drawer.isDrawerOpen(GravityCompat.START));
        // getChildCount and getChildAt cover only the rows laid out on screen, so an entry below
        // the visible area would not be found; this is why @Config asks for a tall screen.
        RecyclerView list = entries(activity);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Screens.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
                // The condition holds at once; the await only lets work posted by the click run
                // before the caller reads the started activities.
                Screens.await(() -> true);
                return;
            }
        // The failure message lists every text in the drawer, so a renamed entry is easy to spot.
        throw new AssertionError(name + " not in " + Screens.texts(list));
    }

    /** The activities started since the last call, oldest first. */
    static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Each call to getNextStartedActivity pops the newest start; adding at index 0 turns the
        // list back to oldest first. Draining also empties the queue, which is why tests call
        // started() once just to drop the starts made before the step under test.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) intents.add(0, i);
        return intents;
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown in this test; otherwise the text of the first TextView
        // inside the toast's own view.
        return toast == null ? null : Screens.find(toast.getView(), TextView.class).getText().toString();
    }

    /**
     * Dismissed dialogs stay in ShadowDialog's list, so isShowing() filters them out; this returns
     * null when none of that type is showing, which the rate test relies on after a restart.
     */
    static <D extends Dialog> D shown(Class<D> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    /** Runs {@code what} with this JVM's network led to a closed port: every request fails. */
    static <T> T offline(Callable<T> what) throws Exception {
        // Both ports are saved first, so the finally block can put them back even when what
        // throws.
        String http = System.getProperty("http.proxyPort"), https = System.getProperty("https.proxyPort");
        String closed;
        // Binding port 0 picks a free port; closing the socket right away leaves nothing listening
        // there, so connections through it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = String.valueOf(s.getLocalPort());
        }
        System.setProperty("http.proxyPort", closed);
        System.setProperty("https.proxyPort", closed);
        try {
            return what.call();
        } finally {
            System.setProperty("http.proxyPort", http);
            System.setProperty("https.proxyPort", https);
        }
    }

    @Test
    public void leagueEntryShowsTheAdThenOpensTheLeague() throws Exception {
        // The starts made while opening the main screen are drained here, so the next call sees
        // only what the league tap starts.
        MainActivity activity = start().get();
        started();
        click(activity, "AFF Cup");
        List<Intent> started = started();
        // Exactly two starts: the full-screen ad first, then the league's LanguageActivity.
        assertEquals(2, started.size());
        assertEquals(FullAdsActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(LanguageActivity.class.getName(), started.get(1).getComponent().getClassName());
        // The league row travels as the parcelable extra "data", and the main screen's title takes
        // its name too.
        LeagueList.Entry entry = started.get(1).getParcelableExtra("data");
        assertEquals("AFF Cup", entry.name);
        assertEquals("AFF Cup", activity.getTitle().toString());

        // the primary ad's host: a secure full-screen window; the ad networks are stand-ins that show nothing
        Activity ad = Robolectric.buildActivity(FullAdsActivity.class, started.get(0)).setup().get();
        // Masking the window flags with FLAG_SECURE checks this one bit whatever other flags are
        // set.
        assertTrue((ad.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The ad host has not finished itself after setup.
        assertFalse(ad.isFinishing());
    }

    @Test
    public void homeShowsTheFootballMenuWhileTheGateIsClosed() throws Exception {
        MainActivity activity = start().get();
        // The content at start is already a MenuFragment; the "Trực tiếp" tap must put in a new
        // instance, as assertNotSame checks.
        Fragment first = activity.getSupportFragmentManager().findFragmentById(CONTENT);
        assertTrue(first instanceof MenuFragment);
        click(activity, "Trực tiếp");
        assertEquals("Trực tiếp", activity.getTitle().toString());
        Fragment home = activity.getSupportFragmentManager().findFragmentById(CONTENT);
        assertTrue(home instanceof MenuFragment);
        assertNotSame(first, home);
        // The gate is closed because the served config has enabled false, as the settings test
        // reads.
        assertFalse(SpinnerItems.enabled);
        Screens.await(() -> Screens.texts(home.getView()).contains("V.League 1"));

        // a status change rebuilds the drawer and the home content, by the same gate
        EventBus.getDefault().post(new EventMessage(EventType.STATUS_CHANGED));
        // The ternary gives null while the container still holds home, so the await keeps polling
        // until the event has put in a different fragment, then returns that one.
        Fragment reloaded = Screens.await(() -> activity.getSupportFragmentManager().findFragmentById(CONTENT) != home
                ? activity.getSupportFragmentManager().findFragmentById(CONTENT) : null);
        assertTrue(reloaded instanceof MenuFragment);
    }

    @Test
    public void highlightsOpensTheWrapperWithItsTitle() throws Exception {
        MainActivity activity = start().get();
        started();
        click(activity, "Highlights");
        Intent wrapper = started().get(0);
        Bundle data = wrapper.getBundleExtra("data");
        // The wrapper gets a Bundle under "data" whose type 2 selects highlights, and whose title
        // is a string resource id passed as an int; WrapperActivity turns it into the action bar
        // text.
        assertEquals(2, data.getInt("type"));
        assertEquals(R.string.menu_highlights, data.getInt("title"));
        WrapperActivity highlights = Robolectric.buildActivity(WrapperActivity.class, wrapper).setup().get();
        assertEquals("Highlights", highlights.getSupportActionBar().getTitle().toString());
        assertTrue(highlights.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentHL);
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        MainActivity activity = start().get();
        started();
        // The package manager is given an activity that handles http VIEW intents, so a lookup for
        // a handler of the store link finds one.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
        click(activity, "Đánh giá ứng dụng");
        Intent store = started().get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The menu entry opens the store by its http address, while the rate dialog below opens it
        // by the market scheme.
        assertEquals("http://play.google.com/store/apps/details?id=com.lorravex.bongdatructiep", store.getDataString());
    }

    @Test
    public void supportMailGoesToTheServedAddressOrSaysThereIsNoMailApp() throws Exception {
        MainActivity activity = start().get();
        started();
        click(activity, "Báo lỗi / Hỗ trợ");
        Intent chooser = started().get(0);
        // The mail goes out wrapped in a chooser; the actual message/rfc822 intent is its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // The recipient is the support address from the served config, the same one StartTest
        // reads from AppConfig.
        assertArrayEquals(new String[]{"hotro@lorravex.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Báo lỗi/Hỗ trợ ứng dụng Bóng đá trực tiếp", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Ứng dụng v1.0", mail.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the second tap fails to start the chooser and the app shows its
        // no-mail-client toast instead.
        shadowOf(app()).checkActivities(true);
        click(activity, "Báo lỗi / Hỗ trợ");
        assertEquals("There are no email clients installed.", toast());
    }

    @Test
    public void rateDialogAtStartSendsAGoodRatingToTheStore() throws Exception {
        ActivityController<MainActivity> main = start();
        // The dialog is there without any tap, because freshInstall cleared the saved rating
        // state.
        RateMeDialog dialog = shown(RateMeDialog.class);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        started();
        dialog.findViewById(R.id.buttonRateMe).performClick();
        // A five-star rating goes to the store by the market scheme, and the dialog is dismissed.
        assertEquals("market://details?id=com.lorravex.bongdatructiep", started().get(0).getDataString());
        assertFalse(dialog.isShowing());

        // rated: the next start asks no more
        main.stop().start();
        assertNull(shown(RateMeDialog.class));
    }

    @Test
    public void rateDialogSendsALowRatingToTheFeedbackMail() throws Exception {
        start().get();
        RateMeDialog dialog = shown(RateMeDialog.class);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        dialog.findViewById(R.id.buttonRateMe).performClick();
        // A low rating does not go to the store: the rate button brings up the FeedbackDialog, and
        // its yes button sends a SENDTO mail.
        FeedbackDialog feedback = shown(FeedbackDialog.class);
        started();
        feedback.findViewById(R.id.buttonYes).performClick();
        Intent mail = started().get(0);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hotro@lorravex.example", mail.getDataString());
    }

    @Test
    public void backOnceShowsTheToastTwiceWithinTwoSecondsCloses() throws Exception {
        MainActivity activity = start().get();
        activity.onBackPressed(); // no promotion to show: the press is not taken by a dialog
        assertEquals("Ấn phím back một lần nữa để đóng ứng dụng!", toast());
        assertFalse(activity.isFinishing());
        // The second press comes at once, well inside the two-second window, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkOrLeaguesTheDrawerKeepsItsFixedEntries() throws Exception {
        // The splash intent is built while still online, so Apploader's config load succeeds; only
        // MainActivity's own requests run offline.
        Intent intent = TestApp.splash();
        MainActivity activity = offline(() -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // Twenty rounds of await give the refused requests time to fail and be handled before
            // the proxy is restored.
            for (int i = 0; i < 20; i++) Screens.await(() -> true);
            return main;
        });
        // This is the same 5 + 1 count that start() waits to exceed: the fixed entries and the
        // extra row, with no league.
        assertEquals(MenuFactory.buildMenu(null).size() + 1, entries(activity).getAdapter().getItemCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(CONTENT) instanceof MenuFragment);

        // an empty list, or no body at all, gives the fixed entries alone
        assertEquals(5, MenuFactory.buildMenu(new Gson().fromJson("{\"leagues\":[]}", LeagueList.class)).size());
        assertEquals(5, MenuFactory.buildMenu(new Gson().fromJson("", LeagueList.class)).size());
    }

    @Test
    public void settingsCheckAtStartAsksTheCountryAndKeepsTheGateClosed() throws Exception {
        // SettingsState is static and outlives earlier tests, so it is reset first; otherwise the
        // await below could pass on a flag set by an earlier start.
        SettingsState.setLoaded(false);
        ActivityController<MainActivity> main = start();
        Screens.await(SettingsState::isLoaded);
        // the served config (list "us", laterDays 24, enabled false) and api.myip.com's "XX"
        AppConfig config = AppConfig.load();
        // The four values are joined into one string so a failure shows all of them at once.
        assertEquals("us 1 24 false", config.app.email + " " + config.minVersionCode + " " + config.laterDays + " " + config.enabled);
        assertTrue(SPUtils.getInstance().contains("COUNTRY"));
        // The country check stored COUNTRY as false, not left it unset.
        assertFalse(SPUtils.getInstance().getBoolean("COUNTRY"));
        assertFalse(AppHelper.isRegionAllowed()); // no SIM
        assertFalse(SpinnerItems.enabled);
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(CONTENT) instanceof MenuFragment);

        // the ad moments: 0 as the main screen opens, 1 as it closes
        assertEquals(0, adMoment());
        main.destroy();
        assertEquals(1, adMoment());

        // without network the check changes nothing, and the settings count as loaded
        SPUtils.getInstance().remove("COUNTRY");
        SettingsState.setLoaded(false);
        offline(() -> {
            SettingService.startAll(app());
            // The await's result is returned from the Callable, so offline() ends only once the
            // settings count as loaded.
            return Screens.await(SettingsState::isLoaded);
        });
        assertFalse(SPUtils.getInstance().contains("COUNTRY"));
    }

    /** The "type" of the latest start of SettingService. */
    static int adMoment() {
        // Starts of other services are popped and dropped on the way; the result is -1 when no
        // SettingService start is left in the queue.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; )
            if (SettingService.class.getName().equals(i.getComponent().getClassName())) return i.getIntExtra("type", -1);
        return -1;
    }

    /** The shown MaterialDialog whose texts hold {@code text}, or null. */
    static MaterialDialog dialog(String text) {
        // The texts are joined by List.toString with ", " between them, so a searched text with a
        // newline, such as the offer's, must lie inside a single TextView.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof MaterialDialog && d.isShowing() && Screens.texts(d.getWindow().getDecorView()).toString().contains(text))
                return (MaterialDialog) d;
        return null;
    }

    @Test
    public void menuCheckSaysThereIsNoUpdateOrNoNetwork() throws Exception {
        MainActivity activity = start().get();
        click(activity, "Kiểm tra cập nhật");
        // The installed version matches the served one, so the first check answers that this is
        // the newest version.
        Screens.await(() -> "Bạn đang dùng phiên bản mới nhất".equals(toast()));

        // With no active network info, the check sees no connection and shows its toast at once,
        // so the next assertion needs no wait.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity, "Kiểm tra cập nhật");
        assertEquals("Không có kết nối mạng", toast());
    }

    /** Sets the installed version; the host binds the update service as a device would. */
    static void installed(int versionCode) {
        // The shadow's own record is changed, so the app's version lookups see it; both
        // versionCode and the long version code are set, so either API returns the same number.
        PackageInfo installed = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        installed.versionCode = versionCode;
        installed.setLongVersionCode(versionCode);
        // The service is built directly and its binder registered, so when the app binds
        // DownLoadService it gets this instance.
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownLoadService.class), service.onBind(null));
    }

    /** Taps the offer's Download: the progress dialog. */
    static MaterialDialog download(MaterialDialog offer) {
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        // The progress dialog is expected to be the latest shown dialog right after the click, so
        // the click must show it on the same call.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** AppUtils.exitApp ends the process (this JVM): counted instead. */
    @Implements(AppUtils.class)
    public static class CountedExit {
        /**
         * Static and kept across tests, so the test that reads it sets it to 0 first.
         */
        static int exits;

        @Implementation
        protected static void exitApp() {
            exits++;
        }
    }

    @Test
    public void olderInstallIsOfferedTheUpdateAtStartAndInstallsTheDownload() throws Exception {
        // The version is lowered before start(), so the start's own check already finds the served
        // version 1 newer.
        installed(0);
        start(); // its silent check (every 6 s at most) finds version 1 in update.json
        MaterialDialog offer = Screens.await(() -> dialog("Phiên bản mới: 1.0\nBản hiện tại"));
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).containsAll(Arrays.asList("Tải về", "Hủy", "Bỏ qua phiên bản này")));
        // Checking the box saves the offered version (1) under "ignore" at once; unchecking
        // removes the key, so the later download is not skipped.
        offer.setPromptCheckBoxChecked(true);
        assertEquals(1, SPUtils.getInstance().getInt("ignore"));
        offer.setPromptCheckBoxChecked(false);
        assertFalse(SPUtils.getInstance().contains("ignore"));

        started();
        MaterialDialog progress = download(offer);
        // The progress dialog's positive button is the background choice, not a confirmation.
        assertEquals("Chạy nền", progress.getActionButton(DialogAction.POSITIVE).getText().toString());
        Screens.await(() -> "Đã tải xong bản cập nhật".equals(toast()));
        // Completion sets the progress to 100 and dismisses the dialog before the install starts.
        assertEquals(100, progress.getCurrentProgress());
        assertFalse(progress.isShowing());

        Intent install = started().get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("/com.lorravex.bongdatructiep-1.apk"));
        // The apk's cache path is derived from its download address, so the same address finds the
        // file that was just downloaded.
        File apk = new File(AppHelper.getApkCachePath("http://config.example/apk/com.lorravex.bongdatructiep-1.apk"));
        try (ZipFile zip = new ZipFile(apk)) { // complete: its central directory is at the end
            // The release entry must carry versionCode=1, so the file holds the served apk and not
            // some other content.
            assertTrue(new String(zip.getInputStream(zip.getEntry("assets/release.txt")).readAllBytes()).contains("versionCode=1"));
        }
    }

    @Test
    public void downloadGoesToTheBackgroundOrStops() throws Exception {
        installed(0);
        MainActivity activity = start().get();
        MaterialDialog progress = download(Screens.await(() -> dialog("Phiên bản mới: 1.0")));
        // Waiting for some progress means the download is running before the background button is
        // pressed.
        Screens.await(() -> progress.getCurrentProgress() > 0);
        started();
        progress.getActionButton(DialogAction.POSITIVE).performClick();
        String background = "Đang tải bản cập nhật ở chế độ nền";
        assertEquals(background, toast());
        assertFalse(progress.isShowing());
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        // Going to the background posts one notification that tracks the download.
        assertEquals(1, shadowOf(notifications).size());
        // the service installs the download itself
        Intent install = Screens.await(() -> started().stream().findFirst().orElse(null));
        assertTrue(install.getDataString().endsWith("/com.lorravex.bongdatructiep-1.apk"));
        // The notification is cleared when the download completes, and no completion toast
        // replaces the background one.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(background, toast());
        File apk = new File(AppHelper.getApkCachePath("http://config.example/apk/com.lorravex.bongdatructiep-1.apk"));
        // The full length is kept so the stopped download below can be shown to have left a
        // shorter file at the same path.
        long complete = apk.length();

        // Stop: the download ends at its next chunk
        click(activity, "Kiểm tra cập nhật");
        MaterialDialog stop = download(Screens.await(() -> dialog("Phiên bản mới: 1.0")));
        Screens.await(() -> stop.getCurrentProgress() > 0);
        // The negative button of the progress dialog stops the download.
        stop.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("Đã hủy tải bản cập nhật", toast());
        long end = System.currentTimeMillis() + 2000; // more than a whole download
        Screens.await(() -> System.currentTimeMillis() > end);
        // No install was started, and the file at the apk's path is shorter than the complete one:
        // the stopped download overwrote it partway.
        assertTrue(started().isEmpty());
        assertEquals("Đã hủy tải bản cập nhật", toast());
        assertTrue(apk.length() < complete);
    }

    @Test
    public void failedDownloadExitsBelowMinSupportUnsizedOneInstallsAndStoreReleasesOpenTheStore() throws Exception {
        MainActivity activity = start().get();
        // exits is static, so it is reset after start() and before the counted downloads.
        CountedExit.exits = 0;
        String app = "http://config.example/app/com.lorravex.";
        // The release needs at least version 1. Installed 1, the failed download only toasts, so 1
        // - 1 = 0 exits; installed 0, it is below the minimum and the failure exits once, so the
        // count reaches 1 - 0 = 1.
        for (int version : new int[]{1, 0}) { // another app's release (minSupport 1) whose apk is not up: 404
            installed(version);
            AppHelper.showUpdateDialog(activity, app + "lichthidau/update.json", R.drawable.ic_launcher, 0, true);
            MaterialDialog progress = download(Screens.await(() -> dialog("Phiên bản mới: 2.0")));
            Screens.await(() -> !progress.isShowing());
            assertEquals("Tải bản cập nhật thất bại", toast());
            assertEquals(1 - version, CountedExit.exits);
        }

        started(); // a release that its host sends without its length: downloaded whole and installed
        AppHelper.showUpdateDialog(activity, app + "ketqua/update.json", R.drawable.ic_launcher, 0, true);
        download(Screens.await(() -> dialog("Phiên bản mới: 4.0")));
        Screens.await(() -> "Đã tải xong bản cập nhật".equals(toast()));
        assertTrue(started().get(0).getDataString().endsWith("/com.lorravex.ketqua-4.apk"));

        started(); // a store release opens its store page
        AppHelper.showUpdateDialog(activity, app + "tivi/update.json", R.drawable.ic_launcher, 0, true);
        download(Screens.await(() -> dialog("Phiên bản mới: 3.0")));
        // A store release downloads nothing: tapping Download opens its store page by the market
        // scheme.
        assertEquals("market://details?id=com.lorravex.tivi", started().get(0).getDataString());
    }
}
