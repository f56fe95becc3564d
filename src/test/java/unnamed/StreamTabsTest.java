/*
 * Runs the stream tabs inside a real MainActivity after the app's start and checks what each lists
 * and where a tapped row leads: which activity starts with which extras, or which event is posted.
 * show puts a tab into the container, and click finds a row by the name nameOf reads from its
 * item, then taps its view holder. started drains Robolectric's queue of started activities,
 * skipping MainActivity. Static state the tabs read (SpinnerItems.isPlaying,
 * ChannelConfig.userAgent), the EventBus registration and the default uncaught exception handler
 * are changed inside try blocks and restored in finally. Tabs 7 and 11 get hand-built rows after
 * their own requests leave them empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.TestApp;
import com.lorravex.bongdatructiep.gui.MainActivity;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import quarenex.PlayActivity;
import quarenex.base.AbsChanelFragment;
import quarenex.tivimodule.data.holder.ItemHeader;
import quarenex.tivimodule.xemtivi.ViewActivity;

/**
 * The stream tabs 5, 7 and 11, each shown in MainActivity's container once the program has
 * started (the channel screen's gates stay as they are), on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamTabsTest {

    /**
     * Runs once for the class, before any tab sends its first request.
     */
    @BeforeClass
    public static void network() throws Exception {
        Screens.serve();
    }

    @Test
    public void tab5ListsTheServersChannelsByGroupAndARefreshDoesNotRepeatThem() throws Exception {
        // Header and channel rows count alike, so any count above zero means the server's channels
        // have arrived.
        TvStreamFragment tab = show(TvStreamFragment.newInstance());
        Screens.await(() -> tab.adapter.getItemCount() > 0);
        List<String> groups = Arrays.asList("VTV: VTV1 VTV3 VTV2 VTV6", "Thể thao: K+1 K+PM BĐTV TTTV TTTV 2",
                "HTV: HTV7 HTV3 HTV9 HTV1 HTV2", "Quốc tế: Trailer");
        assertEquals(groups, groups(tab));
        assertTrue(Screens.texts(tab.getView()).containsAll(Arrays.asList("VTV", "VTV1")));

        // The adapter is emptied first, so the wait below passes only once the REFRESH event has
        // filled it again; equal groups then show the rows were replaced, not appended.
        tab.adapter.updateDataSet(new ArrayList<>());
        EventBus.getDefault().post(new EventMessage(EventType.REFRESH));
        Screens.await(() -> tab.adapter.getItemCount() > 0);
        assertEquals(groups, groups(tab));
    }

    @Test
    public void tab5ResolvesEachSourcesLinkAndHandsItToThePlayer() throws Exception {
        TvStreamFragment tab = show(TvStreamFragment.newInstance());
        Screens.await(() -> tab.adapter.getItemCount() > 0);
        // With false, each tapped channel starts a PlayActivity, which play reads back; true,
        // further down, sends it as a PLAY_STREAM event instead.
        SpinnerItems.isPlaying = false;
        Map<String, String> played = new LinkedHashMap<>();
        // One expected prefix per source kind. startsWith lets a resolved link carry more after
        // the prefix, such as a value after key=.
        played.put("VTV1", "http://cdn.example/tvnet/vtv1/index.m3u8");
        played.put("VTV3", "http://cdn.example/fpt/vtv3-hd/playlist.m3u8");
        played.put("VTV6", "http://cdn.example/direct/vtv6/index.m3u8");
        played.put("K+1", "http://123.tivi4k.example/kplus1/index.m3u8");
        played.put("K+PM", "http://cdn.example/tivi8k/kpm/index.m3u8");
        played.put("BĐTV", "http://cdn.example/token/bdtv/index.m3u8");
        played.put("TTTV", "http://cdn.example/talktv/tttv/chunklist.m3u8");
        played.put("HTV7", "http://cdn.example/hplus/htv7/index.m3u8?key=");
        played.put("HTV9", "http://cdn.example/tivi/htv9/index.m3u8");
        played.put("HTV1", "http://27.tivi.example/play/htv1"); // its server answers the address itself
        played.put("HTV2", "http://cdn.example/getstream/htv2/index.m3u8");
        for (Map.Entry<String, String> channel : played.entrySet()) {
            String link = play(tab, channel.getKey());
            assertTrue(channel.getKey() + ": " + link, link.startsWith(channel.getValue()));
        }

        // youtube: the link goes to the app that views it
        String video = "https://www.youtube.com/watch?v=stub01";
        // Registers an activity taking ACTION_VIEW on https, so the tab finds an app to view the
        // video link.
        ComponentName viewer = new ComponentName("com.google.android.youtube", "WatchActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        click(tab, "Trailer");
        // The view intent is the first start other than MainActivity's.
        Intent view = Screens.await(StreamTabsTest::started);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(video, view.getDataString());

        // with the player open, the link goes to it as PLAY_STREAM
        Receiver receiver = new Receiver();
        // The receiver gets messages on the main thread, and params fills once the tab posts
        // PLAY_STREAM.
        EventBus.getDefault().register(receiver);
        SpinnerItems.isPlaying = true;
        try {
            click(tab, "VTV6");
            ServerConfig.ServerParams params = Screens.await(receiver.params::get);
            assertEquals("http://cdn.example/direct/vtv6/index.m3u8", params.url);
        } finally {
            SpinnerItems.isPlaying = false;
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void tab5ChannelWhoseLinkCantBeResolvedNeverPlaysAnEarlierChannelsLink() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A failure on another thread does not fail a JUnit test by itself, so the default handler
        // records it for the assertion below, and finally puts the earlier handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            TvStreamFragment tab = show(TvStreamFragment.newInstance());
            Screens.await(() -> tab.adapter.getItemCount() > 0);
            SpinnerItems.isPlaying = false;
            // talktv: a page without script data plays nothing, and does not crash
            play(tab, "TTTV");
            click(tab, "TTTV 2");
            // Gives a late start 1.5 s of wall time to appear before asserting that none came.
            long end = System.currentTimeMillis() + 1500;
            Screens.await(() -> System.currentTimeMillis() > end);
            assertNull(started());
            assertNull(crash.get());
            // fpt and hplus: a channel that gives no stream hands the player no link
            play(tab, "VTV3");
            // VTV3 resolved a link just before, so VTV2 must hand over an empty url rather than
            // VTV3's; HTV7 then HTV3 repeat the check for the other source.
            assertEquals("", play(tab, "VTV2"));
            play(tab, "HTV7");
            assertEquals("", play(tab, "HTV3"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void tab7KeepsHtvLinksShowsEmptyFeedsAndAsksBeforeReloading() throws Exception {
        HtvChannelFragment tab = show(HtvChannelFragment.newInstance());
        // The tab stores its HTV links in SPUtils under setDataHTV as a JSON object keyed by
        // numbers; a stored value means that load has finished.
        JSONObject links = new JSONObject(Screens.await(() -> SPUtils.getInstance().getString("setDataHTV", null)));
        assertEquals(3, links.length());
        assertEquals("http://cdn.example/htv/htv7/index.m3u8", links.getString("7"));
        assertEquals("http://cdn.example/htv/htvtt/index.m3u8", links.getString("21"));
        // the feeds' key is hidden: they give nothing and the tab shows its empty state
        Screens.await(() -> tab.getView().findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        // a live match whose links are not out yet: the reload dialog, then its toast
        MatchResponse live = new Gson().fromJson("{\"data\":[{\"team_1_name\":\"Việt Nam\",\"team_2_name\":\"Thái Lan\","
                + "\"time\":\"19:30\",\"stream\":[]},{\"team_1_name\":\"Hà Nội\",\"team_2_name\":\"HAGL\",\"time\":\"17:00\","
                + "\"stream\":[{\"type\":\"m3u8\",\"data\":\"http://cdn.example/live/hn/index.m3u8\"}]}]}", MatchResponse.class);
        // The first match has an empty stream list and the second has one m3u8 link.
        // buildEventHeader puts both under one header, pushed to the adapter by hand.
        tab.items.add(ChannelItemBuilder.buildEventHeader("Live bóng đá", live));
        tab.adapter.updateDataSet(new ArrayList<>(tab.items));
        click(tab, "Việt Nam-Thái Lan");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Thông tin", dialog.getTitleView().getText().toString());
        // Positive starts the reload, which fails here and toasts m_update_error; toast also reads
        // toasts shown through their own view.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.await(() -> app().getString(R.string.m_update_error).equals(toast()));

        // a match with links plays
        click(tab, "Hà Nội-HAGL");
        Intent start = Screens.await(StreamTabsTest::started);
        assertEquals(PlayActivity.class.getName(), start.getComponent().getClassName());
        // The tapped MatchEntry itself reaches PlayActivity as the data extra.
        assertEquals("Hà Nội", ((MatchResponse.MatchEntry) start.getSerializableExtra("data")).team1Name);
    }

    @Test
    public void tab11ShowsItsEmptyStateAndOpensTheLinkPlayerOrTheReloadDialog() throws Exception {
        EncryptedChannelFragment tab = show(EncryptedChannelFragment.newInstance());
        // its addresses are hidden: the requests fail and the tab shows its empty state
        Screens.await(() -> tab.getView().findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        // A channel with one stream link, and a match with no links whose kick-off lies far ahead,
        // so tapping the match brings the reload dialog instead of the player.
        ChannelConfig config = new Gson().fromJson("{\"channels\":["
                + "{\"id\":\"1\",\"name\":\"VTV6\",\"category\":\"Thể thao\",\"categoryId\":2,\"debug\":false,"
                + "\"links\":[{\"data\":\"http://links.example/live/good.m3u8\",\"type\":\"stream\"}]},"
                + "{\"id\":\"2\",\"name\":\"Chung kết\",\"category\":\"Bóng đá\",\"categoryId\":1,\"debug\":false,"
                + "\"time\":\"20:00 01/01/2999\",\"links\":[]}]}", ChannelConfig.class);
        tab.items.addAll(ChannelItemBuilder.groupByCategory(config));
        tab.adapter.updateDataSet(new ArrayList<>(tab.items));
        // The tab passes ChannelConfig.userAgent on as the userAgent extra, and finally resets it
        // so no other test inherits it.
        ChannelConfig.userAgent = "StubAgent/1.0";
        try {
            click(tab, "VTV6");
            Intent start = Screens.await(StreamTabsTest::started);
            assertEquals(ViewActivity.class.getName(), start.getComponent().getClassName());
            assertEquals("VTV6", ((ChannelConfig.ChannelDetails) start.getSerializableExtra("channel")).name);
            assertEquals("StubAgent/1.0", start.getStringExtra("userAgent"));
        } finally {
            ChannelConfig.userAgent = null;
        }
        // the link player's mode 7 passes over a header entry without a colon, or an empty one
        ChannelConfig.ChannelStreamInfo link = new ChannelConfig.ChannelStreamInfo();
        link.data = "http://links.example/go/ch7";
        link.parsedGuide = "Referer:http://links.example/;;X-Player";
        // The guide has an empty entry between the two semicolons and a last entry without a
        // colon; both are passed over, and the address still resolves through the Referer header.
        assertEquals(Arrays.asList("http://links.example/live/ch7.m3u8"), new LoadTask(null).resolveLinks(link));

        // kick-off still to come: asked to reload, which loads the tab again
        click(tab, "Chung kết");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Positive clears items at once, then the failing reload leaves the adapter empty with the
        // empty text shown, and no activity starts.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(tab.items.isEmpty());
        Screens.await(() -> tab.adapter.getItemCount() == 0
                && tab.getView().findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertNull(started());
    }

    /**
     * The AtomicReference lets Screens.await poll params from a lambda on the test thread.
     */
    public static class Receiver {
        final AtomicReference<ServerConfig.ServerParams> params = new AtomicReference<>();

        @Subscriber(mode = ThreadMode.MAIN)
        public void onMessage(EventMessage message) {
            // Other message types are ignored; a PLAY_STREAM message carries its ServerParams as
            // args[0].
            if (message.type == EventType.PLAY_STREAM) params.set((ServerConfig.ServerParams) message.args[0]);
        }
    }

    /** The text of the latest toast. */
    private static String toast() {
        // Returns null before any toast. A toast with its own view is read from the first TextView
        // inside it, otherwise from the shadow's text.
        if (ShadowToast.getLatestToast() == null) return null;
        TextView text = Screens.find(ShadowToast.getLatestToast().getView(), TextView.class);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity started since, other than MainActivity (which the start opens), or null. */
    private static Intent started() {
        // Each call takes intents off the shadow's queue, so skipped MainActivity starts are gone
        // for good. An intent without a component, such as an implicit view intent, compares as
        // null and is returned.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; )
            if (!MainActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))
                return next;
        return null;
    }

    /** The program's start up to MainActivity, then the tab in MainActivity's fragment container. */
    private static <T extends AbsChanelFragment> T show(T tab) throws Exception {
        TestApp.utils();
        MainActivity activity = TestApp.main().get();
        // commitNow runs the replacement before returning, so the tab's view exists when the
        // caller looks into it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commitNow();
        return tab;
    }

    /** Taps the named tab 5 channel and gives the link that the player was started with. */
    private static String play(TvStreamFragment tab, String name) throws Exception {
        click(tab, name);
        Intent start = Screens.await(StreamTabsTest::started);
        assertEquals(PlayActivity.class.getName(), start.getComponent().getClassName());
        // The name must be the tapped channel's, so a link handed over for another channel can't
        // pass.
        ServerConfig.ServerParams params = (ServerConfig.ServerParams) start.getSerializableExtra("data");
        assertEquals(name, params.name);
        return params.url;
    }

    /** Taps the row showing the named channel. */
    private static void click(AbsChanelFragment tab, String name) throws Exception {
        // The whole adapter is scanned and the last matching row wins; with no match, position
        // stays -1. Names compare exactly, so TTTV never matches TTTV 2.
        int position = -1;
        for (int i = 0; i < tab.adapter.getItemCount(); i++)
            if (name.equals(nameOf(tab.adapter.getItem(i)))) position = i;
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // Scrolling gets the row bound, and its holder exists only after layout, hence the wait.
        // row is a final copy for the lambda.
        list.scrollToPosition(position);
        int row = position;
        Screens.await(() -> list.findViewHolderForAdapterPosition(row)).itemView.performClick();
    }

    private static String nameOf(AbstractFlexibleItem item) {
        // Headers and other items give null; a match is named team1-team2, the form tab 7's taps
        // use.
        Object data = item instanceof BaseItem ? ((BaseItem) item).getData() : null;
        if (data instanceof ServerConfig.KenhEntry) return ((ServerConfig.KenhEntry) data).name;
        if (data instanceof ChannelConfig.ChannelDetails) return ((ChannelConfig.ChannelDetails) data).name;
        if (data instanceof MatchResponse.MatchEntry)
            return ((MatchResponse.MatchEntry) data).team1Name + "-" + ((MatchResponse.MatchEntry) data).team2Name;
        return null;
    }

    /** The shown groups, each as "title: channel channel …". */
    private static List<String> groups(TvStreamFragment tab) {
        List<String> groups = new ArrayList<>();
        for (AbstractFlexibleItem item : tab.adapter.getCurrentItems()) {
            // A header starts a new entry and each later row is appended to the last one, so the
            // list must begin with a header or size() - 1 is -1.
            if (item instanceof ItemHeader) groups.add(((ItemHeader) item).title + ":");
            else groups.set(groups.size() - 1, groups.get(groups.size() - 1) + " " + nameOf(item));
        }
        return groups;
    }
}
