/*
 * Fetches the IP country and two config documents in parallel and combines them in checkCountry.
 * checkCountry saves the config, stores whether the country appears in a configured list, and
 * computes an active flag. When that flag changes, it is written to SpinnerItems.enabled and a
 * STATUS_CHANGED event is posted. The remaining helpers wrap Rx2AndroidNetworking requests so they
 * subscribe on the io scheduler and deliver on the main thread.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.Map;

import com.blankj.utilcode.util.SPUtils;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;

public class IpCountryChecker {

    public static void checkIp() {
        // zip waits for all three sources. The country lookup falls back to "VN" on error, but an
        // error in either config fetch ends the zip at onError, and no status update happens.
        Observable.zip(
                Rx2AndroidNetworking.get("https://api.myip.com/").build().getObjectObservable(CountryQuery.class).onErrorReturnItem(new CountryQuery("VN")),
                fetchRaw(SpinnerItems.primaryConfigUrl),
                fetchRaw(SpinnerItems.secondaryConfigUrl),

                (query, primaryConfig, secondaryConfig) -> checkCountry(query, primaryConfig, secondaryConfig))
                .subscribe(result -> onSuccess(result), e -> onError(e));
    }

    private static void onSuccess(Boolean result) throws Exception {

    }

    private static void onError(Throwable e) throws Exception {

    }

    /**
     * Saves the config again when none is stored or when the app's version code is above
     * cfg.minVersionCode. The country list comes from the comma-separated app.email field and the
     * code is lowercased before the lookup: "vn,th" with "VN" stores true.
     */
    private static Boolean checkCountry(CountryQuery query, String primaryConfig, String secondaryConfig) throws Exception {
        try {
            AppConfig oldCfg = AppConfig.load();
            AppConfig cfg = oldCfg;
            if (cfg == null || AdUtils.getVersionCode() > cfg.minVersionCode) {
                // 1) get and save config
                cfg = AppConfig.save(primaryConfig, secondaryConfig);
            }

            // 2) apply country
            String[] strings = AppConfig.load().app.email.split(",");
            SPUtils.getInstance().put("COUNTRY", Arrays.asList(strings).contains(query.countryCode.toLowerCase()));

            // 3) apply status
            boolean active;
            // All conditions must hold. laterDays is multiplied by 3,600,000, so it counts hours:
            // 24 means more than 86,400,000 ms must have passed since the fixed timestamp.
            if (cfg != null && AppHelper.isRegionAllowed()
                    && System.currentTimeMillis() - 1552771455454L > cfg.laterDays * 3600 * 1000L
                    && SPUtils.getInstance().getBoolean("COUNTRY")
                    && cfg.enabled) {
                active = true;
            } else {
                active = false;
            }

            // Also fires on the first run, when no earlier config existed, even if the flag keeps
            // its default. The elapsed-realtime stamp stored under "TIMER" marks when the status
            // was last set.
            if (oldCfg == null || active != SpinnerItems.enabled) {
                SpinnerItems.enabled = active;
                EventBus.getDefault().post(new EventMessage(EventType.STATUS_CHANGED));
                SPUtils.getInstance().put("TIMER", SystemClock.elapsedRealtime());
            }
        } catch (Exception e) {
            // Any exception leaves SpinnerItems.enabled unchanged and yields false.
            return false;
        }
        return true;
    }

    public interface HtmlParser<T> {
        T parseHTML(String html);
    }

    /** Requests on the io scheduler, answers on the main thread. */
    private static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a POST with the given headers. Only a success consumer is supplied, so no error
     * consumer is attached.
     */
    public static Disposable fetchStringWithHeaders(String url, Map<String, String> headers, Consumer<String> onSuccess) {
        return Rx2AndroidNetworking.post(url)
                .addHeaders(headers)
                .build()
                .getStringObservable()
                .compose(ioToMain())
                .subscribe(onSuccess);
    }

    /**
     * Sends AppHelper.getSessionId() as the User-Agent header.
     */
    public static Disposable fetchString(String url, Consumer<String> onSuccess) {
        return Rx2AndroidNetworking.get(url)
                .setUserAgent(AppHelper.getSessionId())
                .build()
                .getStringObservable()
                .onErrorReturn(e -> mapError(e))
                .compose(ioToMain())
                .subscribe(onSuccess);
    }

    /**
     * map comes after observeOn, so the parser runs on the main thread.
     */
    public static <T> Disposable fetchParsed(String url, HtmlParser<T> parser, Consumer<T> onSuccess) {
        return Rx2AndroidNetworking.get(url)
                .build()
                .getStringObservable()
                .compose(ioToMain())
                .map(s -> parseHtmlOrNull(parser, s))
                .subscribe(onSuccess);
    }

    /**
     * A parser exception is printed and turned into null instead of reaching the stream.
     */
    private static <T> T parseHtmlOrNull(HtmlParser<T> parser, String html) throws Exception {
        try {
            return parser.parseHTML(html);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> Disposable fetchParsedWithHeaders(String url, Map<String, String> headers, HtmlParser<T> parser, Consumer<T> onSuccess) {
        return Rx2AndroidNetworking.post(url)
                .addHeaders(headers)
                .build()
                .getStringObservable()
                .compose(ioToMain())
                .map(s -> parseHtmlOrNullWrapped(parser, s))
                .subscribe(onSuccess);
    }

    /**
     * Same behaviour as parseHtmlOrNull, used by the POST variant.
     */
    private static <T> T parseHtmlOrNullWrapped(HtmlParser<T> parser, String html) throws Exception {
        try {
            return parser.parseHTML(html);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the plain request observable with no schedulers attached, for composition such as
     * the zip in checkIp.
     */
    public static Observable<String> fetchRaw(String url) {
        return Rx2AndroidNetworking.get(url).build().getStringObservable();
    }

    /**
     * Like fetchRaw, but sends the given User-Agent.
     */
    public static Observable<String> fetchRawWithParam(String url, String userAgent) {
        return Rx2AndroidNetworking.get(url).setUserAgent(userAgent).build().getStringObservable();
    }

    private static String mapError(Throwable e) throws Exception {
        return null;
    }

}
