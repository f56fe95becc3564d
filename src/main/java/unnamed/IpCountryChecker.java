package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class IpCountryChecker {

    public static void checkIp() {
        dwu.a(
                dow.a("https://api.myip.com/").b().a(CountryQuery.class).a(new CountryQuery("VN")),
                fetchRaw(SpinnerItems.primaryConfigUrl),
                fetchRaw(SpinnerItems.secondaryConfigUrl),

                (query, primaryConfig, secondaryConfig) -> checkCountry(query, primaryConfig, secondaryConfig))
                .a(result -> onSuccess(result), e -> onError(e));
    }

    private static void onSuccess(Boolean result) throws Exception {

    }

    private static void onError(Throwable e) throws Exception {

    }

    private static Boolean checkCountry(CountryQuery query, String primaryConfig, String secondaryConfig) throws Exception {
        try {
            AppConfig2 oldCfg = AppConfig2.load();
            AppConfig2 cfg = oldCfg;
            if (cfg == null || AdUtils.getVersionCode() > cfg.minVersionCode) {
                // 1) get and save config
                cfg = AppConfig2.save(primaryConfig, secondaryConfig);
            }

            // 2) apply country
            String[] strings = AppConfig2.load().app.email.split(",");
            AppPrefs.getInstance().putBoolean("COUNTRY", Arrays.asList(strings).contains(query.countryCode.toLowerCase()));

            // 3) apply status
            boolean active;
            if (cfg != null && AppHelper.isRegionAllowed()
                    && System.currentTimeMillis() - 1552771455454L > cfg.laterDays * 3600 * 1000L
                    && AppPrefs.getInstance().getBoolean("COUNTRY")
                    && cfg.enabled) {
                active = true;
            } else {
                active = false;
            }

            if (oldCfg == null || active != SpinnerItems.resume) {
                SpinnerItems.resume = active;
                EventBus.getDefault().post(new EventMessage(EventType.STATUS_CHANGED));
                AppPrefs.getInstance().putLong("TIMER", SystemClock.elapsedRealtime());
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public interface HtmlParser<T> {
        T parseHTML(String s);
    }

    public static dxe fetchStringWithHeaders(String url, Map<String, String> headers, dzs<String> onSuccess) {
        return dow.b(url)
                .d(headers)
                .b()
                .w()
                .b(dzu.a())
                .c(dzu.a())
                .a(dxb.a())
                .c(onSuccess);
    }

    public static dxe fetchString(String url, dzs<String> onSuccess) {
        return dow.a(url)
                .a(AppHelper.getSessionId())
                .b()
                .w()
                .d(e -> mapError(e))
                .b(dzu.a())
                .c(dzu.a())
                .a(dxb.a())
                .c(onSuccess);
    }

    public static <T> dxe fetchParsed(String url, HtmlParser<T> parser, dzs<T> onSuccess) {
        return dow.a(url)
                .b()
                .w()
                .b(dzu.a())
                .c(dzu.a())
                .a(dxb.a())
                .c(s -> parseHtmlOrNull(parser, s))
                .c(onSuccess);
    }

    private static Object parseHtmlOrNull(HtmlParser parser, String s) throws Exception {
        try {
            return parser.parseHTML(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> dxe fetchParsedWithHeaders(String url, Map<String, String> headers, HtmlParser<T> parser, dzs<T> onSuccess) {
        return dow.b(url)
                .a(headers)
                .b()
                .w()
                .b(dzu.a())
                .c(dzu.a())
                .a(dxb.a())
                .c(s -> parseHtmlOrNullWrapped(parser, s))
                .c(onSuccess);
    }

    private static Object parseHtmlOrNullWrapped(HtmlParser parser, String s) throws Exception {
        try {
            return parser.parseHTML(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static dwu<String> fetchRaw(String url) {
        return dow.a(url).b().w();
    }

    public static dwu<String> fetchRawWithParam(String url, String name) {
        return dow.a(url).a(name).b().w();
    }

    private static String mapError(Throwable e) throws Exception {
        return null;
    }

}
