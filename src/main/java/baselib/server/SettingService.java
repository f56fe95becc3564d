/*
 * Loads the settings state and relays events on the bus. startAll runs the country check on an io
 * thread and then switches to the main thread to mark the settings loaded and post RELOAD and
 * REFRESH. A static listener, registered once when the class loads, turns every STATUS_CHANGED
 * into RELOAD_MENU. The service part only accepts start requests and stops again at once.
 */
package baselib.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.IpCountryChecker;
import unnamed.RxChain;
import unnamed.SettingsState;

/**
 * Loads the settings and the status, and is the service started for the ad moments of the app.
 */
public class SettingService extends Service {

    /**
     * A changed status rebuilds the drawer menu and the main content.
     */
    private static final Object statusListener = new Object() {
        @Subscriber(mode = ThreadMode.MAIN)
        public void onMessageEvent(EventMessage message) {
            // Every other event type is ignored here.
            if (message.type == EventType.STATUS_CHANGED)
                EventBus.getDefault().post(new EventMessage(EventType.RELOAD_MENU));
        }
    };

    static {
        EventBus.getDefault().register(statusListener);
    }

    /**
     * Runs the status check (config and country, IpCountryChecker) in the background; then, on the
     * main thread, marks the settings loaded and asks the waiting lists to reload (RELOAD for the
     * highlights, REFRESH for the channels).
     */
    public static void startAll(Context context) {
        // The check runs off the main thread, and onLoaded is posted to the main thread only after
        // checkIp has returned.
        Schedulers.io().scheduleDirect(() -> {
            IpCountryChecker.checkIp();
            AndroidSchedulers.mainThread().scheduleDirect(SettingService::onLoaded);
        });
    }

    /**
     * The loaded flag and RxChain are set before the events are posted, so receivers of RELOAD and
     * REFRESH already see the settings as loaded.
     */
    private static void onLoaded() {
        SettingsState.setLoaded(true);
        RxChain.notifyLoaded();
        EventBus.getDefault().post(new EventMessage(EventType.RELOAD));
        EventBus.getDefault().post(new EventMessage(EventType.REFRESH));
    }

    /**
     * Starts the service for an ad moment: 0 when the main screen opens, 1 when it closes.
     */
    public static void startForAdType(Context context, int type) {
        // The type goes into the "type" extra, but onStartCommand does not read it.
        context.startService(new Intent(context, SettingService.class).putExtra("type", type));
    }

    /**
     * The ad networks show nothing, so an ad moment has nothing to run and the service stops
     * again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops the service only if no newer start request has arrived since
        // this one.
        stopSelf(startId);
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service refuse binding.
        return null;
    }
}
