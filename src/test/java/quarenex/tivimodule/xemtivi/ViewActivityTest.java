/*
 * Drives ViewActivity under Robolectric with channels built in code, and checks which address its
 * VideoView is handed as links fail, are picked, or are looked up through pages, the JavaScript
 * bridge and timed waits. Every test goes through open, which runs the app's start so the config
 * is loaded, then starts the player with a channel extra and a userAgent extra. awaitPlaying and
 * uri watch the player from outside by reading VideoView's videoUri field. A test can therefore
 * see which address was given even when a later step would replace it.
 */
package quarenex.tivimodule.xemtivi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.TestApp;
import com.lorravex.bongdatructiep.gui.Splash;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.ChannelConfig.ChannelDetails;
import unnamed.ChannelConfig.ChannelStreamInfo;

/** The link player, opened with a channel as tab 11 opens it, playing the stub server's links. */
@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {
    /**
     * Base of every playlist address; the tests show bad and gone failing and good, ch7, ch8 and
     * ch9 playing.
     */
    private static final String LIVE = "http://links.example/live/";

    /**
     * Runs once for the class, before any player sends a request, so every test is answered by the
     * same stub server.
     */
    @BeforeClass
    public static void network() throws Exception {
        Screens.serve();
    }

    @Test
    public void playsFallsBackThroughItsQueueAndLinksAndSwitchesLinks() throws Exception {
        // Five links: a stream queue whose first address fails, a stream that fails, an api link
        // of mode 1, a mode 7 link whose guide carries Referer and X-Player headers, and a mode 9
        // link. The first queue falls from bad to good, so good.m3u8 plays first.
        ViewActivity player = open(link("stream", 0, LIVE + "bad.m3u8;" + LIVE + "good.m3u8", null, null),
                link("stream", 0, LIVE + "gone.m3u8", null, null),
                link("api", 1, "", "101;102", null),
                link("link", 7, "http://links.example/go/ch7", "Referer:http://links.example/;X-Player:stub", null),
                link("link", 9, "http://links.example/go/ch9", null, null));
        awaitPlaying(player, LIVE + "good.m3u8");
        // Only the playing link wears selected_link while link 2 keeps normal_link, and
        // nextLinkButton shows because links remain after the first.
        int selected = player.getResources().getColor(R.color.selected_link);
        assertEquals(selected, player.link1Text.getCurrentTextColor());
        assertEquals(player.getResources().getColor(R.color.normal_link), player.link2Text.getCurrentTextColor());
        assertEquals(View.VISIBLE, player.link3Text.getVisibility());
        assertEquals(View.VISIBLE, player.nextLinkButton.getVisibility());

        // a link picked while the api link still asks for its addresses stays: the late answer is dropped
        player.onClickLink3(null);
        // Both calls run in one frame, so link 3's lookup is still pending when link 1 is picked.
        player.onClickLink1(null);
        awaitPlaying(player, LIVE + "good.m3u8");
        assertEquals(selected, player.link1Text.getCurrentTextColor());

        // link 2 fails, the api link gives nothing (its API has no address), link 4 plays
        player.link2Text.performClick();
        awaitPlaying(player, LIVE + "ch7.m3u8");
        // Next moves from link 4 to link 5, and being the last link, link 5 hides nextLinkButton.
        player.nextLinkButton.performClick();
        awaitPlaying(player, LIVE + "ch9.m3u8");
        assertEquals(View.GONE, player.nextLinkButton.getVisibility());

        // Reload restarts the current link: progressBar shows at once, then the same ch9 address
        // plays again.
        player.findViewById(R.id.reloadButton).performClick();
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());
        awaitPlaying(player, LIVE + "ch9.m3u8");

        // The first tap hides linkPanel; a second tap inside the debounce would be ignored, hence
        // the wait between them.
        player.clickableView.performClick();
        assertEquals(View.GONE, player.linkPanel.getVisibility());
        Screens.await(() -> true); // the tap's debounce ends with the frame
        player.clickableView.performClick();
        assertEquals(View.VISIBLE, player.linkPanel.getVisibility());
    }

    @Test
    public void thePickedLinkGetsNeitherAddressesLeftNorLateLookupsOfTheLinkBefore() throws Exception {
        // Link 1 still has ch2 queued when link 2 is picked. Link 2 is a mode 1 page whose first
        // playlist, gone, fails, so playback must move on to link 3's ch9 and never back to link
        // 1's leftover ch2.
        ViewActivity player = open(link("stream", 0, LIVE + "good.m3u8;" + LIVE + "ch2.m3u8", null, null),
                link("page", 1, "http://links.example/page/p1", null, null),
                link("stream", 0, LIVE + "ch9.m3u8", null, null));
        awaitPlaying(player, LIVE + "good.m3u8");
        player.link2Text.performClick();
        // The page's resource request is reported straight to the player's WebViewClient, standing
        // in for what a loaded page would request.
        shadowOf(player.webView).getWebViewClient().onLoadResource(player.webView, LIVE + "gone.m3u8");
        awaitPlaying(player, LIVE + "ch9.m3u8");

        // a link picked while a mode 7 link still looks its address up: the lookup's late answer is dropped
        ViewActivity picked = open(link("stream", 0, LIVE + "ch9.m3u8", null, null),
                link("page", 7, "http://links.example/go/ch8?auth=1", null, null));
        awaitPlaying(picked, LIVE + "ch9.m3u8");
        picked.onClickLink2(null);
        picked.onClickLink1(null);
        awaitPlaying(picked, LIVE + "ch9.m3u8");
        // Two seconds give the abandoned mode 7 lookup time to answer before the check that ch9 is
        // still the address given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LIVE + "ch9.m3u8", uri(picked));
    }

    @Test
    public void pagesRunTheirScriptAndTheBridgeShowsThemOrMovesOn() throws Exception {
        // The mode 3 page's guide SHOW:1 supplies the value that replaces SHOW in cmd, giving the
        // script loaded when the page finishes. The mode 8 page's guide is the rule matched
        // against the resources its page loads.
        ViewActivity player = open(link("page", 3, "http://links.example/page/p3", "SHOW:1", "javascript:HtmlViewer.showHTML(SHOW)"),
                link("page", 1, "http://links.example/page/p1", null, null),
                link("page", 8, "http://links.example/page/p8", "http://links.example/go/?auth", null));
        assertEquals("http://links.example/page/p3", shadowOf(player.webView).getLastLoadedUrl());
        // The userAgent extra set by open reaches the WebView's settings.
        assertEquals("StubAgent/1.0", player.webView.getSettings().getUserAgentString());
        WebViewClient engine = shadowOf(player.webView).getWebViewClient();
        engine.onPageFinished(player.webView, "http://links.example/page/p3");
        assertEquals("javascript:HtmlViewer.showHTML(1)", shadowOf(player.webView).getLastLoadedUrl());

        // The bridge is fetched under the name the script calls and showHTML is invoked by
        // reflection, as the page would: 1 shows the WebView, 0 hides it and moves on to link 2.
        Object bridge = shadowOf(player.webView).getJavascriptInterface("HtmlViewer");
        Method showHtml = bridge.getClass().getDeclaredMethod("showHTML", int.class);
        showHtml.setAccessible(true);
        showHtml.invoke(bridge, 1);
        assertEquals(View.VISIBLE, player.webView.getVisibility());
        showHtml.invoke(bridge, 0);
        assertEquals(View.GONE, player.webView.getVisibility());
        assertEquals("http://links.example/page/p1", shadowOf(player.webView).getLastLoadedUrl());

        // mode 1: the page's first playlist plays
        engine.onLoadResource(player.webView, LIVE + "ch1.m3u8");
        awaitPlaying(player, LIVE + "ch1.m3u8");

        // mode 8: once every rule has met its resource, the matched address is resolved and plays
        player.link3Text.performClick();
        // Only the second resource meets the mode 8 rule; the logo load before it is passed over.
        engine.onLoadResource(player.webView, "http://links.example/img/logo.png");
        engine.onLoadResource(player.webView, "http://links.example/go/ch8?auth=1");
        awaitPlaying(player, LIVE + "ch8.m3u8");
    }

    @Test
    public void aStreamSeenFewerTimesThanAskedWaitsOnlyWhileItsLinkIsOpen() throws Exception {
        ChannelStreamInfo first = link("page", 1, "http://links.example/page/p1", null, null);
        ChannelStreamInfo second = link("page", 1, "http://links.example/page/p2", null, null);
        // Both pages ask for three sightings of a stream, and each is shown its stream only once,
        // which puts it on the delayed path.
        first.triedCount = second.triedCount = 3;
        ViewActivity player = open(first, second);
        WebViewClient engine = shadowOf(player.webView).getWebViewClient();
        // seen once, a stream plays after 4 s; picking another link ends that wait
        engine.onLoadResource(player.webView, LIVE + "ch1.m3u8");
        // Timeline: ch1 is seen at 0 s, link 2 is picked at 3 s, and ch2 is seen. The 2 s idle
        // runs past ch1's 4 s mark, so a null address proves ch1's wait was dropped; ch2 then
        // plays at its own 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.link2Text.performClick();
        engine.onLoadResource(player.webView, LIVE + "ch2.m3u8");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(uri(player));
        awaitPlaying(player, LIVE + "ch2.m3u8");
        // so does closing the screen
        player.link1Text.performClick();
        engine.onLoadResource(player.webView, LIVE + "ch1.m3u8");
        // The screen closes right after ch1 is seen; the 5 s idle outlasts ch1's wait, and ch2
        // stays the address given.
        player.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LIVE + "ch2.m3u8", uri(player));
    }

    @Test
    public void withoutNetworkItSaysSoAndLoadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the player finds itself offline as it is created and never hands
        // the VideoView an address.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ViewActivity player = open(link("stream", 0, LIVE + "good.m3u8", null, null));
        assertEquals(player.getString(R.string.no_network_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.videoView.getVisibility());
        assertEquals(View.GONE, player.progressBar.getVisibility());
        assertNull(uri(player));
    }

    /** The program's start (which keeps the config), then the player opened with a channel of these links. */
    private static ViewActivity open(ChannelStreamInfo... links) throws Exception {
        // TestApp.utils and the Splash setup run the app's start, and waiting on AppConfig.load
        // makes sure the config is kept before the player reads it.
        TestApp.utils();
        Robolectric.buildActivity(Splash.class).setup();
        Screens.await(AppConfig::load);
        ChannelDetails channel = new ChannelDetails();
        channel.name = "VTV6";
        channel.links = new ArrayList<>();
        for (ChannelStreamInfo link : links) channel.links.add(link);
        // The activity reads the channel and userAgent extras; the page test checks the user agent
        // on the WebView.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class)
                .putExtra("channel", channel).putExtra("userAgent", "StubAgent/1.0");
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
    }

    /**
     * method becomes parsedMethod, the mode number the tests speak of, and guide becomes
     * parsedGuide. The other fields are fixed, and triedCount is the only one a test changes
     * afterwards.
     */
    private static ChannelStreamInfo link(String type, int method, String data, String guide, String cmd) {
        ChannelStreamInfo link = new ChannelStreamInfo();
        link.type = type;
        link.parsedMethod = method;
        link.data = data;
        link.parsedGuide = guide;
        link.cmd = cmd;
        link.viewMode = 1;
        link.triedCount = 0;
        link.loadImg = false;
        link.keepLoading = false;
        return link;
    }

    /** Waits until the player has been given this address and it plays (buffered, progress gone). */
    private static void awaitPlaying(ViewActivity player, String url) throws Exception {
        // All three conditions must hold together: the address is set before buffering ends, and
        // the progress bar hides only once playback starts.
        Screens.await(() -> url.equals(uri(player)) && player.videoView.getVisibility() == View.VISIBLE
                && player.progressBar.getVisibility() == View.GONE);
    }

    /** The address the player was given. */
    private static String uri(ViewActivity player) throws Exception {
        // Reads VideoView's private videoUri by reflection; null means the player was never handed
        // an address, as in the offline test.
        Field uri = VideoView.class.getDeclaredField("videoUri");
        uri.setAccessible(true);
        Object value = uri.get(player.videoView);
        return value == null ? null : value.toString();
    }
}
