/*
 * Loads the fragment's channel sections in three dependent steps. A raw request's reply decides
 * one parameter. A form POST then carries device parameters and a derived user agent. Once the
 * POST has answered, ten list requests are subscribed together. Their bodies are pipe-separated
 * link lists: parseLinkList splits each into ChannelLinkHolder lists, and parseChannelGroups wraps
 * them in titled headers appended to the inherited items list. items and disposables come from
 * AbsChanelFragment and are reset at the start of every updateView.
 */
package unnamed;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import quarenex.base.AbsChanelFragment;

/**
 * Fragment that loads ten channel lists and shows each as a titled section in items.
 */
public class TvServiceChannelFragment extends AbsChanelFragment {
    /**
     * Passed with 21 to UserAgentHelper.md5OfPrefixWithMonth to make the user agent of the sign-in
     * POST.
     */
    private char[] keyApiKey = {'A', 'P', 'I', '-', 'K', 'E', 'Y', '-', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '-', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'};
    /**
     * Passed with 19 to UserAgentHelper.md5OfPrefix for each of the ten channel-list requests;
     * being public and static, it can be read from outside this class.
     */
    public static char[] keyNewApps = {'N', 'E', 'W', '-', 'K', 'E', 'Y', '-', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '-', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'};
    public static char[] keyGetApps = {'G', 'E', 'T', '-', 'K', 'E', 'Y', '-', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '-', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'};

    public static TvServiceChannelFragment create() {
        return new TvServiceChannelFragment();
    }

    @Override
    public void updateView() {
        showLoading();
        // An earlier load still in flight is dropped and the list cleared, because
        // parseChannelGroups only appends; a repeated updateView would otherwise duplicate every
        // section. The callers start the radio load again after updateView.
        disposables.clear();
        items.clear();
        // Each step feeds the next: the first response string goes to buildMainRequest, and that
        // result goes to fetchChannelRequests. Network work runs on Schedulers.io() and results arrive
        // on the main thread. Errors are mapped by emptyOnError, and both the success and error
        // callbacks end in reorderChannels, so the list is refreshed either way. The subscription
        // is kept in disposables.
        disposables.add(RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/get_au.php", "Android Asynchronous Http Client/VERSION (https://loopj.com/android-async-http/)").flatMap(s -> buildMainRequest(s)).flatMap(s -> fetchChannelRequests(s)).onErrorReturn(e -> emptyOnError(e)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(b -> onLoadSuccess(b), e -> onLoadError(e)));
    }

    /**
     * Builds the second request from the first reply; firstResponse must be non-null, since equals
     * is called on it.
     */
    private ObservableSource<String> buildMainRequest(String firstResponse) throws Exception {
        Map<String, String> params = new HashMap<>();
        // "pa" is sent unless the first response is exactly "1".
        if (!firstResponse.equals("1")) {
            params.put("pa", "com.example.player");
        }
        // "vmt" comes from UserAgentHelper and "sk" is a fixed string; both are sent on every
        // call.
        params.put("vmt", UserAgentHelper.getVmtValue());
        params.put("sk", "YOUR_SK_PLACEHOLDER");
        // Holds the wlan0 MAC address, or "113" when it cannot be read.
        params.put("mfi", getWifiMacAddress());

        // The same address as the first request, now sent as a POST with the map as form body
        // parameters and a Referer header.
        Rx2ANRequest.PostRequestBuilder request = Rx2AndroidNetworking.post("http://www.tvservice.example/vmt5/get_au.php").addBodyParameter(params)
                .addHeaders("Referer", "http://www.tvservice.example/");
        // getStringObservable emits the reply body once, and flatMap hands that body to
        // fetchChannelRequests.
        return request.setUserAgent(UserAgentHelper.md5OfPrefixWithMonth(keyApiKey, 21)).build().getStringObservable();
    }

    private ObservableSource<Boolean> fetchChannelRequests(String signInResponse) throws Exception {
        // Every list request derives its user agent from keyNewApps with the same prefix length.
        // Because this method runs inside the flatMap, all ten are subscribed only after the POST
        // has replied.
        List<Observable<String>> requests = Arrays.asList(
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/dacbiet.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/thethaom.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/vtv.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/htvc.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/vtvcab.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/vtc.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/avg.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/sctv.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/diaphuong.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19)),
                RequestFactory.fetchRawWithParam("http://www.tvservice.example/vmt5/api/quocte.php", UserAgentHelper.md5OfPrefix(keyNewApps, 19))
        );
        // zip waits for all ten responses and passes them in list order. parseChannelGroups reads
        // them by index, so reordering this list means reordering the titles there too. It fills
        // items on the main thread, where the list is shown.
        return Observable.zip(requests, groups -> groups).observeOn(AndroidSchedulers.mainThread()).map(groups -> parseChannelGroups(groups));
    }

    /**
     * bodies[i] is the body of request i in fetchChannelRequests. Sections are appended in this
     * order, and true marks completion.
     */
    private Boolean parseChannelGroups(Object[] bodies) throws Exception {
        // Each body is cast to String, because zip delivers an Object[]. The section titles are
        // fixed here and not taken from the replies.
        items.add(ChannelItemBuilder.buildNamedHeader("Đặc biệt", parseLinkList((String) bodies[0])));
        items.add(ChannelItemBuilder.buildNamedHeader("Thể thao", parseLinkList((String) bodies[1])));
        items.add(ChannelItemBuilder.buildNamedHeader("VTV", parseLinkList((String) bodies[2])));
        items.add(ChannelItemBuilder.buildNamedHeader("HTVC", parseLinkList((String) bodies[3])));
        items.add(ChannelItemBuilder.buildNamedHeader("VTVCab", parseLinkList((String) bodies[4])));
        items.add(ChannelItemBuilder.buildNamedHeader("VTC", parseLinkList((String) bodies[5])));
        items.add(ChannelItemBuilder.buildNamedHeader("AVG", parseLinkList((String) bodies[6])));
        items.add(ChannelItemBuilder.buildNamedHeader("SCTV", parseLinkList((String) bodies[7])));
        items.add(ChannelItemBuilder.buildNamedHeader("Địa phương",  parseLinkList((String) bodies[8])));
        items.add(ChannelItemBuilder.buildNamedHeader("Quốc tế", parseLinkList((String) bodies[9])));
        return true;
    }


    /**
     * The Boolean from parseChannelGroups is not read; only the fact of completion matters.
     */
    private void onLoadSuccess(Boolean b) throws Exception {
        reorderChannels();
    }

    /**
     * The error is neither logged nor shown, so a failed load ends like a finished one, with
     * whatever sections had been appended before it.
     */
    private void onLoadError(Throwable e) throws Exception {
        reorderChannels();
    }


    // Returns the wlan0 MAC address, or "113" when it cannot be read
    public static String getWifiMacAddress() {
        try {
            // Any exception here, including a failed interface lookup, falls through to the "113"
            // fallback.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only an interface named wlan0, in any letter case, is used, and the first one
                // found decides the result; with none, the loop ends at the "113" return.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A null hardware address gives the same "113" as a failed lookup.
                    return "113";
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte gives two upper-case hex digits and a colon, e.g. bytes 0A 1B 2C
                    // gives "0A:1B:2C:" before the trim below.
                    mac.append(String.format("%02X:",b));
                }

                // Drops the trailing colon. An empty address array skips this and returns "".
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception ex) {
        }
        return "113";
    }

    // Splits a "|"-separated link list, skipping YouTube entries
    private List<ChannelLinkHolder> parseLinkList(String linkList) {
        // For example, "a|b_youtube|c" gives holders for "a" and "c".
        List<ChannelLinkHolder> links = new ArrayList<>();
        // The pipe is escaped because split takes a regex. Trailing empty pieces are dropped, but
        // an empty linkList still yields one empty entry, so one holder with url "" is added.
        String[] parts = linkList.split("\\|");
        for (String part : parts) {
            // The check is a case-sensitive suffix match, so "x_YouTube" and "x_youtube?h" are
            // both kept.
            if (!part.endsWith("_youtube")) {
                ChannelLinkHolder channelLinkHolder = new ChannelLinkHolder();
                channelLinkHolder.url = part;
                links.add(channelLinkHolder);
            }
        }
        return links;
    }

    /**
     * Turns any load error into a null result instead of an error signal.
     */
    private static Boolean emptyOnError(Throwable e) throws Exception {
        return null;
    }
}
