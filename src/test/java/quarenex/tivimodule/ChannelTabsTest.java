/*
 * Tests the TV channel screen and its individual tab fragments under Robolectric, against a stub
 * server started once for the class. Each test boots Splash, follows the activity it starts into
 * MainActivity, then commits the host or a single tab into R.id.container. It then polls with
 * Screens.await until the expected row texts are attached. Rows are read from the RecyclerView's
 * attached children, keyed by adapter position, so text lists come out in list order. Activities
 * go into `started` and are torn down after every test, and tests that edit config, the proxy port
 * or the inline-playback flag restore them in finally blocks.
 */
package quarenex.tivimodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.TestApp;
import com.lorravex.bongdatructiep.gui.MainActivity;
import com.lorravex.bongdatructiep.gui.Splash;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import quarenex.PlayActivity;
import quarenex.base.AbsChanelFragment;

import unnamed.AppConfig;
import unnamed.TvServiceChannelFragment;
import unnamed.ChannelItemBuilder;
import unnamed.DualSourceChannelFragment;
import unnamed.EncryptedChannelFragment;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.FootballFeedChannelFragment;
import unnamed.HtvChannelFragment;
import unnamed.LiveChannelFragment;
import unnamed.LiveListChannelFragment;
import unnamed.MatchListResponse;
import unnamed.MatchResponse;
import unnamed.OlaTvFragment;
import unnamed.RemoteChannelFragment;
import unnamed.SpinnerItems;
import unnamed.TabPagerAdapter;
import unnamed.Tv101Fragment;
import unnamed.TvStreamFragment;

/**
 * The TV channel screen and its tabs on the stub server's channel hosts. The screen sits behind the
 * program's gates, so each test starts the program (Splash, MainActivity) and puts the screen or one
 * of its tabs into MainActivity's content the way MainActivity.replaceFragment does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChannelTabsTest {
    /**
     * Controllers of every activity the current test started, in start order. JUnit makes a new
     * instance per test, so close() only ever ends this test's activities.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void network() throws Exception {
        // Runs once, before any activity exists, so every load a test triggers reaches the stub;
        // the no-network test shows that these loads go through the http.proxyPort system
        // property.
        Screens.serve();
    }

    @Test
    public void hostShowsTheConfiguredTabsAndStepsThroughThem() throws Exception {
        // The saved tab index the host opens on; 10 selects the eleventh and last page, which the
        // pager and button checks below confirm.
        SPUtils.getInstance().put("nguon", 10);
        ChannelFragment host = host(main());
        List<Class<?>> tabs = new ArrayList<>();
        // Asks the pager's adapter for each page in order, so the list matches the tab order the
        // configuration produced.
        for (int i = 0; i < host.mPager.getAdapter().getCount(); i++) tabs.add(tab(host, i).getClass());
        // the stub's data.json names "1,…,11", defaultChannel true and switchMode 1
        assertEquals(Arrays.asList(OlaTvFragment.class, RemoteChannelFragment.class, DualSourceChannelFragment.class,
                LiveChannelFragment.class, TvStreamFragment.class, LiveListChannelFragment.class, HtvChannelFragment.class,
                Tv101Fragment.class, TvServiceChannelFragment.class, FootballFeedChannelFragment.class, EncryptedChannelFragment.class), tabs);
        assertEquals(10, host.mPager.getCurrentItem());
        assertEquals("11", host.switchBtn.getText().toString());
        // With switchMode 1 the floating button is the switch control and the text button is kept
        // hidden.
        assertEquals(View.VISIBLE, host.fab.getVisibility());
        assertEquals(View.INVISIBLE, host.ll_switchBtn.getVisibility());

        // From the last page (10) the button wraps to page 0, saves that index under "nguon" and
        // labels the button with the 1-based number "1"; the second click goes on to page 1.
        host.fab.performClick();
        Screens.await(() -> host.mPager.getCurrentItem() == 0);
        assertEquals(0, SPUtils.getInstance().getInt("nguon"));
        assertEquals("1", host.switchBtn.getText().toString());
        host.fab.performClick();
        Screens.await(() -> host.mPager.getCurrentItem() == 1);
        assertEquals(1, SPUtils.getInstance().getInt("nguon"));

        // only the first tab gets the radio group: tab 1's own list is hidden, so it shows the radio alone
        List<String> first = rows((AbsChanelFragment) tab(host, 0), "VOV Giao thông");
        assertEquals(Arrays.asList("Kenh Radio", "VOV1 Thời sự", "VOV3 Âm nhạc", "VOV Giao thông"), first);
        // Waits on a row from the second tab's own list, so the list is loaded before checking
        // that no radio header reached it.
        assertFalse(rows((AbsChanelFragment) tab(host, 1), "VTV6").contains("Kenh Radio"));
    }

    @Test
    public void hostRules() throws Exception {
        MainActivity main = main();
        // The loaded settings are edited in place and the test relies on each new host reading
        // these edits, so the original order and mode are saved here and put back in finally for
        // later tests.
        AppConfig.ChannelSettings settings = AppConfig.load().channelSettings;
        String order = settings.channelOrder;
        int mode = settings.switchMode;
        try {
            // padded and unknown codes add nothing, a repeated code adds its tab twice; switchMode 2: the text button
            SPUtils.getInstance().put("nguon", 0);
            // Worked case: the codes " 2", "x", "9", "9" and a trailing empty one yield only the
            // two "9" entries, so the pager holds two TvServiceChannelFragment pages.
            settings.channelOrder = " 2,x,9,9,";
            settings.switchMode = 2;
            ChannelFragment host = host(main);
            assertEquals(2, host.mPager.getAdapter().getCount());
            assertTrue(tab(host, 0) instanceof TvServiceChannelFragment && tab(host, 1) instanceof TvServiceChannelFragment);
            assertEquals(View.INVISIBLE, host.fab.getVisibility());
            assertEquals(View.VISIBLE, host.ll_switchBtn.getVisibility());
            // The text button advances from page 0 to page 1, the same stepping the floating
            // button does.
            host.ll_switchBtn.performClick();
            Screens.await(() -> host.mPager.getCurrentItem() == 1);
            // switchMode 0: neither control
            settings.switchMode = 0;
            // Each host() call commits a fresh host that replaces the previous one in the
            // container, so it reads the settings as they stand now.
            ChannelFragment none = host(main);
            assertEquals(View.INVISIBLE, none.fab.getVisibility());
            assertEquals(View.INVISIBLE, none.ll_switchBtn.getVisibility());
            // one tab: nothing to switch to, whatever switchMode says
            settings.channelOrder = "3";
            settings.switchMode = 1;
            // A single code gives one page, and both controls stay hidden even though mode 1 would
            // otherwise show the floating button.
            ChannelFragment one = host(main);
            assertEquals(1, one.mPager.getAdapter().getCount());
            assertEquals(View.INVISIBLE, one.fab.getVisibility());
            assertEquals(View.INVISIBLE, one.ll_switchBtn.getVisibility());
        } finally {
            settings.channelOrder = order;
            settings.switchMode = mode;
        }
    }

    @Test
    public void tab2ShowsTheCategoriesOfTheForm() throws Exception {
        // Expected rows interleave each category header with its channels in display order;
        // waiting on the last channel ensures the whole form has been bound.
        assertEquals(Arrays.asList("Bóng đá", "K+ Sport 1", "Ngoại hạng Anh", "K+ Sport 2", "La Liga", "Thể thao", "VTV6", "Thể thao tổng hợp"),
                rows(show(main(), RemoteChannelFragment.newInstance()), "VTV6"));
    }

    @Test
    public void tab3ShowsTheTwoLists() throws Exception {
        assertEquals(Arrays.asList("Live bóng đá", "Hà Nội - HAGL", "19:00", "Live TV", "VTV1", "VTV3"),
                rows(show(main(), DualSourceChannelFragment.newInstance()), "VTV3"));
    }

    @Test
    public void tab4ShowsTheMatchesOnThenTheCategoriesAndRadio() throws Exception {
        // Waits on the last row of the radio group so the whole list is present before it is
        // sliced.
        List<String> rows = rows(show(main(), LiveChannelFragment.create()), "VOV1");
        // the match that ended five hours ago is no longer listed
        assertEquals(Arrays.asList("Trực tiếp", "Viettel-Nam Định"), rows.subList(0, 2));
        // Index 2, the third text of the match row, is not compared; the check starts at the first
        // category header.
        assertEquals(Arrays.asList("Kênh VTV", "VTV1 HD", "VTV2 HD", "Kênh thể thao", "Bóng đá TV", "Radio", "VOV1"),
                rows.subList(3, rows.size()));
    }

    @Test
    public void tab8ShowsTheTv101File() throws Exception {
        assertEquals(Arrays.asList("Kênh quốc tế", "BBC World", "CNN", "Kênh phim", "HBO"),
                rows(show(main(), Tv101Fragment.newInstance()), "HBO"));
    }

    @Test
    public void tab9ShowsTheTenLists() throws Exception {
        AbsChanelFragment tab = show(main(), TvServiceChannelFragment.create());
        assertEquals(Arrays.asList("Đặc biệt", "Thể thao", "VTV", "HTVC", "VTVCab", "VTC", "AVG", "SCTV", "Địa phương", "Quốc tế"),
                rows(tab, "Quốc tế"));
        // rows are channel logos: 15 codes, less the two "_youtube" ones, and the empty list's one empty code
        assertEquals(10 + 14, tab.adapter.getItemCount());
    }

    @Test
    public void tab10ShowsTheScheduleAndTheChannelGroups() throws Exception {
        List<String> rows = rows(show(main(), FootballFeedChannelFragment.newInstance()), "Thể thao TV");
        assertEquals(Arrays.asList("Live", "Hà Nội vs HAGL"), rows.subList(0, 2));
        // As in the match check above, the third text of the schedule row is skipped and the
        // comparison resumes at the first channel group.
        assertEquals(Arrays.asList("VTV", "VTV1", "VTV3", "The thao", "Thể thao TV"), rows.subList(3, rows.size()));
    }

    /** Tab 1's key is hidden in the code and tab 6's is a placeholder that is no AES key: both lists fail. */
    @Test
    public void sourcesThatCannotBeReadShowTheEmptyText() throws Exception {
        MainActivity main = main();
        for (AbsChanelFragment tab : Arrays.asList(OlaTvFragment.newInstance(), LiveListChannelFragment.newInstance())) {
            show(main, tab);
            // isShown is true only once the empty text and all its ancestors are visible, that is,
            // after the load has failed.
            Screens.await(() -> emptyText(tab).isShown());
            assertEquals(0, tab.adapter.getItemCount());
        }
    }

    /** Tab 6's match rows show the time in a match's name, and none for a name without one or no name. */
    @Test
    public void tab6MatchRowsShowTheTimeOfTheirName() throws Exception {
        AbsChanelFragment tab = show(main(), LiveListChannelFragment.newInstance());
        // Waiting for the failed load first means no late response can replace the items injected
        // below.
        Screens.await(() -> emptyText(tab).isShown());
        // Three parsed matches cover the cases: a name ending in a date and time, a name without
        // one, and no "ten" at all; every row's label is built from des1 and des2.
        tab.items.add(ChannelItemBuilder.buildSubsectionHeader("Trực tiếp bóng đá", new Gson().fromJson("[{\"ten\":\"Hà Nội vs HAGL 12/05 19:30\","
                + "\"des1\":\"Hà Nội\",\"des2\":\"HAGL\"},{\"ten\":\"SLNA vs Huế\",\"des1\":\"SLNA\",\"des2\":\"Huế\"},"
                + "{\"des1\":\"Viettel\",\"des2\":\"Nam Định\"}]", MatchListResponse.MatchInfo[].class)));
        // The adapter gets a copy, so later edits of tab.items do not change the list it is
        // showing.
        tab.adapter.updateDataSet(new ArrayList<>(tab.items));
        // Only the first match yields a time text, so the second and third rows contribute just
        // their team labels.
        assertEquals(Arrays.asList("Trực tiếp bóng đá", "Hà Nội-HAGL", "12/05 19:30", "SLNA-Huế", "Viettel-Nam Định"),
                rows(tab, "Viettel-Nam Định"));
        // the first match's row bound again to the second, as a recycled row is, shows no time
        RecyclerView.ViewHolder row = list(tab).findViewHolderForAdapterPosition(1);
        // Binds item 2, the second match, into that holder at position 1, as recycling would; the
        // time view must be cleared to "" rather than keep the earlier time.
        tab.adapter.getItem(2).bindViewHolder(tab.adapter, row, 1, new ArrayList<>());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.time)).getText().toString());
    }

    /** The radio list answers before tab 4's two sign-in requests: its group, come first, is moved last. */
    @Test
    public void radioGroupComesLastWithoutItsShortLines() throws Exception {
        AbsChanelFragment tab = LiveChannelFragment.create();
        // Makes this tab also fetch the radio list, whose answer arrives before the tab's own
        // requests finish.
        tab.setLoadsRadio(true);
        // Waits for both the tab's own radio row and the radio list's last row, so both sources
        // have been merged.
        List<String> rows = rows(show(main(), tab), "VOV1", "VOV Giao thông");
        assertEquals("Trực tiếp", rows.get(0));
        assertEquals(Arrays.asList("Kenh Radio", "VOV1 Thời sự", "VOV3 Âm nhạc", "VOV Giao thông"), rows.subList(rows.size() - 4, rows.size()));
        assertFalse(rows.contains("VOH FM 99.9"));
    }

    @Test
    public void listCollapsesFiltersAndReloadsOnEvents() throws Exception {
        AbsChanelFragment tab = show(main(), RemoteChannelFragment.newInstance());
        RecyclerView list = list(tab);
        // Waits for the full list before any click, so the rows being tapped are attached.
        rows(tab, "VTV6");
        // a header collapses and expands its section
        row(list, "Bóng đá").performClick();
        Screens.await(() -> !texts(list).contains("K+ Sport 1"));
        row(list, "Bóng đá").performClick();
        Screens.await(() -> texts(list).contains("K+ Sport 1"));

        // SEARCH narrows the rows to the matching ones and marks the match; an empty text shows all again
        EventBus.getDefault().post(new EventMessage(EventType.SEARCH, "Sport"));
        Screens.await(() -> !texts(list).contains("VTV6"));
        assertEquals(Arrays.asList("Bóng đá", "K+ Sport 1", "Ngoại hạng Anh", "K+ Sport 2", "La Liga"), texts(list));
        CharSequence name = ((TextView) row(list, "K+ Sport 1").findViewById(R.id.name)).getText();
        // The matched name carries at least one span marking the match, so it must be a Spanned
        // rather than plain text.
        assertTrue(((Spanned) name).getSpans(0, name.length(), Object.class).length > 0);
        // An empty query lifts the filter and brings back every row.
        EventBus.getDefault().post(new EventMessage(EventType.SEARCH, ""));
        Screens.await(() -> texts(list).contains("VTV6"));

        // CHANNEL_CHANGED takes the row with that id out; REFRESH loads the list again
        EventBus.getDefault().post(new EventMessage(EventType.CHANNEL_CHANGED, "i11"));
        Screens.await(() -> !texts(list).contains("K+ Sport 1"));
        assertTrue(texts(list).contains("K+ Sport 2"));
        EventBus.getDefault().post(new EventMessage(EventType.REFRESH));
        // The reload is proven by the removed row coming back.
        rows(tab, "K+ Sport 1");
    }

    @Test
    public void withoutNetworkTheEmptyTextRetries() throws Exception {
        MainActivity main = main();
        // Saved so the stub's proxy port can be restored in finally, letting the retry below and
        // later tests reach the stub again.
        String port = System.getProperty("http.proxyPort");
        int dead;
        // Binding to port 0 takes a free port, and the socket is closed on leaving this block, so
        // connections to that port are refused and the load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            dead = closed.getLocalPort();
        }
        AbsChanelFragment tab = RemoteChannelFragment.newInstance();
        try {
            System.setProperty("http.proxyPort", String.valueOf(dead));
            show(main, tab);
            Screens.await(() -> emptyText(tab).isShown());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The proxy is valid again here, so tapping the empty text retries the load and this time
        // it succeeds.
        emptyText(tab).performClick();
        rows(tab, "VTV6");
        assertFalse(emptyText(tab).isShown());
    }

    @Test
    public void aChannelRowStartsThePlayerWithItsData() throws Exception {
        MainActivity main = main();
        AbsChanelFragment tab = show(main, RemoteChannelFragment.newInstance());
        RecyclerView list = list(tab);
        rows(tab, "VTV6");
        // a category row is no ChannelItem: a tap starts nothing
        row(list, "VTV6").performClick();
        Screens.await(() -> true);
        assertNull(player(main));

        // a match row (tab 7's kind, built by the app's builder from a feed's JSON) starts the player with its entry
        MatchResponse feed = new Gson().fromJson("{\"data\":[{\"team_1_name\":\"Hà Nội\",\"team_2_name\":\"HAGL\",\"time\":\"19:00\","
                + "\"stream\":[{\"type\":\"hls\",\"data\":\"http://streams.example/m1.m3u8\"}]}]}", MatchResponse.class);
        // Inserting at index 0 puts the match row at the top, where it is attached without
        // scrolling.
        tab.items.add(0, ChannelItemBuilder.buildEventHeader("Live bóng đá", feed));
        tab.adapter.updateDataSet(new ArrayList<>(tab.items));
        Screens.await(() -> texts(list).contains("Hà Nội-HAGL"));
        row(list, "Hà Nội-HAGL").performClick();
        Intent play = Screens.await(() -> player(main));
        // The player's "data" extra is the match object that the tapped row was built from.
        assertSame(feed.matches.get(0), play.getSerializableExtra("data"));

        // with inline playback the entry goes to the player as PLAY_CHANNEL instead
        List<Object> played = new ArrayList<>();
        // A bus subscriber that records the first argument of each PLAY_CHANNEL event.
        Object player = new Object() {
            @Subscriber(mode = ThreadMode.MAIN)
            public void onEvent(EventMessage message) {
                if (message.type == EventType.PLAY_CHANNEL) played.add(message.args[0]);
            }
        };
        EventBus.getDefault().register(player);
        // A static flag; it is reset in finally so that other tests still start the player
        // activity.
        SpinnerItems.inlinePlayback = true;
        try {
            row(list, "Hà Nội-HAGL").performClick();
            Screens.await(() -> !played.isEmpty());
        } finally {
            SpinnerItems.inlinePlayback = false;
            EventBus.getDefault().unregister(player);
        }
        assertSame(feed.matches.get(0), played.get(0));
        // In inline mode the tap posted the event and started no player activity.
        assertNull(player(main));
    }

    /** Ends this test's activities, so that the next start (and the event bus) sees none of them. */
    @After
    public void close() {
        // Runs each controller through pause, stop and destroy, so its fragments are torn down
        // before the next test starts.
        for (ActivityController<?> activity : started) activity.pause().stop().destroy();
    }

    // --- the program's start and the screen's entry, as MainActivity reaches them

    private MainActivity main() throws Exception {
        TestApp.utils();
        // Splash is set up first, and the intent it starts is waited for and used to launch
        // MainActivity, as on a real start.
        started.add(Robolectric.buildActivity(Splash.class).setup());
        Intent main = Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, main).setup();
        started.add(activity);
        return activity.get();
    }

    /** MainActivity.replaceFragment's transaction into its content container. */
    private static <F extends Fragment> F show(MainActivity main, F fragment) throws Exception {
        // Same replace-and-back-stack transaction the program uses, so the fragment lands in the
        // real content container.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .setTransition(4099).addToBackStack(null).commit();
        // Returns once the fragment's view exists, since every check reads from that view.
        return Screens.await(() -> fragment.getView() != null ? fragment : null);
    }

    /** The next start of the player, or null (starts of other screens are passed over). */
    private static Intent player(MainActivity main) {
        // Drains the started-activity queue, so starts of other screens are consumed and not seen
        // by later calls.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; )
            if (next.getComponent().getClassName().equals(PlayActivity.class.getName())) return next;
        return null;
    }

    private static ChannelFragment host(MainActivity main) throws Exception {
        ChannelFragment host = show(main, ChannelFragment.newInstance());
        // The pages are built after the view exists; waiting for the adapter avoids reading an
        // empty pager.
        Screens.await(() -> host.mPager.getAdapter() != null);
        return host;
    }

    private static Fragment tab(ChannelFragment host, int i) {
        return ((TabPagerAdapter) host.mPager.getAdapter()).getItem(i);
    }

    private static RecyclerView list(Fragment tab) {
        return Screens.find(tab.getView(), RecyclerView.class);
    }

    private static TextView emptyText(Fragment tab) {
        return tab.getView().findViewById(R.id.empty_text);
    }

    /** The texts of the tab's rows once all of {@code expected} are among them. */
    private static List<String> rows(AbsChanelFragment tab, String... expected) throws Exception {
        // Yields null until every expected text is shown, so Screens.await keeps polling; the view
        // check covers a tab that has not been created yet.
        return Screens.await(() -> tab.getView() != null && texts(list(tab)).containsAll(Arrays.asList(expected)) ? texts(list(tab)) : null);
    }

    /** The list's rows by position, leaving out the views of removed rows that are still animating out. */
    private static TreeMap<Integer, View> rows(RecyclerView list) {
        TreeMap<Integer, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Views of removed rows report NO_POSITION while they animate out and are skipped; the
            // TreeMap orders the rest by adapter position.
            int at = list.getChildAdapterPosition(list.getChildAt(i));
            if (at != RecyclerView.NO_POSITION) rows.put(at, list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Flattens each row's texts in position order, so a row with several texts contributes
        // them one after another.
        for (View row : rows(list).values()) texts.addAll(Screens.texts(row));
        return texts;
    }

    /** The row of the list that shows {@code text}: its view that takes the tap (a header's is wrapped). */
    private static View row(RecyclerView list, String text) {
        for (View row : rows(list).values())
            if (Screens.texts(row).contains(text)) return row.hasOnClickListeners() ? row : ((ViewGroup) row).getChildAt(0);
        // The failure lists the texts that are present, to show what the list held instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
