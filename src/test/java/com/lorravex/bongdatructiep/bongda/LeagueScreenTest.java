/*
 * Drives the app under Robolectric from its real entry points (the drawer, the home list or direct
 * intents) against a stub server started once for the class. It checks tabs, page content,
 * schedule filters, navigation and offline reads from the cache. Helpers poll through
 * Screens.await for asynchronous answers, except settle, which waits a fixed time for stray ones.
 * Tests share AppData.clubs, SPUtils, the request cache and Robolectric's queue of started
 * intents, which started consumes. The stub must be serving before any test, and Utils must be
 * re-pointed at each test's Application before it runs.
 */
package com.lorravex.bongdatructiep.bongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import com.blankj.utilcode.util.SPUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.TestApp;
import com.lorravex.bongdatructiep.bongda.activities.ClubDetailActivity;
import com.lorravex.bongdatructiep.bongda.activities.LanguageActivity;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailActivity;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailNotPlayedActivity;
import com.lorravex.bongdatructiep.bongda.fragments.EuropaLeagueTreeKnockOutFragment;
import com.lorravex.bongdatructiep.bongda.fragments.MenuFragment;
import com.lorravex.bongdatructiep.bongda.fragments.NewsFragment;
import com.lorravex.bongdatructiep.bongda.fragments.RankCLFragment;
import com.lorravex.bongdatructiep.bongda.fragments.RankFragment;
import com.lorravex.bongdatructiep.bongda.fragments.ScheduleCLFragment;
import com.lorravex.bongdatructiep.bongda.fragments.ScheduleFragment;
import com.lorravex.bongdatructiep.bongda.fragments.TopScoreFragment;
import com.lorravex.bongdatructiep.bongda.fragments.TreeKnockOutFragment;
import com.lorravex.bongdatructiep.bongda.pagerslidingstabstrip.PagerSlidingTabStrip;
import com.lorravex.bongdatructiep.gui.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppData;
import unnamed.CacheStore;
import unnamed.ClubInfo;
import unnamed.LeagueApi;
import unnamed.LeagueInfo;
import unnamed.LeagueList;
import unnamed.ResultCallback;
import unnamed.TabPagerAdapter;

/** The league screen (LanguageActivity) and its tabs, reached as the program reaches them, on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class LeagueScreenTest {
    /**
     * Base of the addresses that key the cache rows; the endpoint name and league id are appended,
     * as in API + "showTopScores99".
     */
    private static final String API = "http://203.0.113.10/leagues/backend/web/index.php/api/";

    @BeforeClass
    public static void network() throws Exception {
        // Runs once for the class before any test, so every test reaches the stub for its data.
        Screens.serve();
    }

    @Before
    public void utils() {
        // Runs before every test, since Robolectric creates a fresh Application for each one.
        TestApp.utils();
    }

    @Test
    public void drawerLeagueShowsItsTableAndClubDetail() throws Exception {
        LanguageActivity league = fromDrawer("V.League 1");
        // The tab titles are read from the tab strip; a plain league gets these four.
        assertEquals(Arrays.asList("Standings", "Schedule", "Top scorers", "News"), tabs(league));
        // The action bar must show the up button.
        assertTrue((league.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        View rank = page(league, RankFragment.class, "Hà Nội FC");
        // computed from the played matches: Hà Nội FC 2 won, 6 points, goal difference 3; Hải Phòng second
        List<String> texts = Screens.texts(rank);
        // The first ten texts are the first row's rank, name, played, won, drawn, lost, goal
        // difference and points, then the second row's rank and name; two wins at three points
        // each give the 6.
        assertEquals(Arrays.asList("1", "Hà Nội FC", "2", "2", "0", "0", "3", "6", "2", "Hải Phòng"), texts.subList(0, 10));
        // Opening the standings fills the shared clubs list with the league's four clubs.
        assertEquals(4, AppData.clubs.size());

        ListView table = Screens.find(rank, ListView.class);
        // Clicking the first table row starts the club detail screen.
        table.performItemClick(table.getChildAt(0), 0, 0);
        // Robolectric only records the intent, so the detail activity is built from it by hand.
        ClubDetailActivity club = Robolectric.buildActivity(ClubDetailActivity.class, started(ClubDetailActivity.class)).setup().get();
        View detail = club.getWindow().getDecorView();
        // Founded year, coach, nickname, stadium and website from the club's standings row must
        // all appear on the detail screen.
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("Nguyễn Văn A", "2006", "Thủ đô", "Hàng Đẫy", "http://hanoi.example/")));
        detail.findViewById(R.id.btnViewDetails).performClick();
        // started(null) takes the next intent of any class, here the view intent for the club's
        // website.
        assertEquals("http://hanoi.example/", started(null).getDataString());
        // no browser on the device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            detail.findViewById(R.id.btnViewDetails).performClick();
            assertEquals("The page is not available!", toast());
        } finally {
            // Turned off again so later tests can start implicit intents.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void homeCupShowsGroupsScheduleKnockOutScorersAndNews() throws Exception {
        LanguageActivity cup = fromHome("AFF Cup");
        // A cup gets a knock-out tab between the schedule and the scorers.
        assertEquals(Arrays.asList("Standings", "Schedule", "Knock-out", "Top scorers", "News"), tabs(cup));
        // Grouped standings list each group's name first, then its rows; the page is awaited until
        // the second group is on screen.
        assertEquals(Arrays.asList("Bảng A", "1", "Việt Nam", "1", "1", "0", "0", "1", "3", "2", "Malaysia"),
                Screens.texts(page(cup, RankCLFragment.class, "Bảng B")).subList(0, 11));
        // the current round (the semi-finals) is preselected: its four matches
        View schedule = page(cup, ScheduleCLFragment.class, "Bán kết");
        // Polled because the round's matches arrive only after the spinner has picked the current
        // round.
        Screens.await(() -> Screens.find(schedule, ListView.class).getCount() == 4);
        View knockOut = page(cup, EuropaLeagueTreeKnockOutFragment.class, "Malaysia");
        // The page's texts serve as the failure message, so a miss shows what was on screen.
        assertTrue(Screens.texts(knockOut).toString(), Screens.texts(knockOut).containsAll(Arrays.asList("Bán kết", "Malaysia", "1", "0", "Thái Lan", "Indonesia", "Việt Nam")));
        // The scorer page is awaited until a known scorer appears, then checked for another scorer
        // and that scorer's club.
        assertTrue(Screens.texts(page(cup, TopScoreFragment.class, "Tiến Linh")).containsAll(Arrays.asList("Safawi", "Malaysia")));
        ListView news = Screens.find(page(cup, NewsFragment.class, "Việt Nam vào bán kết"), ListView.class);
        // A click on a news row starts a view intent for the item's link.
        news.performItemClick(news.getChildAt(0), 0, 0);
        assertEquals("http://news.example/aff/1", started(null).getDataString());
    }

    @Test
    public void championsLayoutShowsTheKnockOutTree() throws Exception {
        LanguageActivity cup = fromDrawer("AFC Champions League");
        assertEquals(Arrays.asList("Standings", "Schedule", "Knock-out", "Top scorers", "News"), tabs(cup));
        // This league type shows the tree layout of the knock-out page rather than the list one.
        View tree = page(cup, TreeKnockOutFragment.class, "Kawasaki Frontale");
        // The tree is read only once it shows "?", which the unplayed final carries, so every
        // round has been drawn.
        Screens.await(() -> Screens.texts(tree).contains("?"));
        // each round with its ties: the semi-finals played (one leg), the final not yet
        assertEquals(Arrays.asList("Bán kết", "Ulsan Hyundai", "2", "0", "Al Hilal", "Kawasaki Frontale", "1", "0", "Buriram United",
                "Chung kết", "Ulsan Hyundai", "?", "?", "Kawasaki Frontale"), Screens.texts(tree));
    }

    @Test
    public void scheduleFiltersByRoundClubAndBoth() throws Exception {
        LanguageActivity league = fromDrawer("V.League 1");
        // The schedule page is awaited until the current round's label shows.
        View schedule = page(league, ScheduleFragment.class, "Vòng 3");
        Spinner clubs = schedule.findViewById(R.id.spin_club), rounds = schedule.findViewById(R.id.spin_round);
        ListView matches = schedule.findViewById(R.id.lv_match);
        // the current round: matches 105 and 106
        shows(matches, "105", "106");
        // Four clubs plus the leading no-club entry that setSelection(0) picks below.
        Screens.await(() -> clubs.getCount() == 5);
        settle(); // the clubs' first selection asks for round 3 again
        clubs.setSelection(1); // Hà Nội FC, with round 3
        shows(matches, "105");
        rounds.setSelection(0); // all rounds: Hà Nội FC's matches
        shows(matches, "101", "104", "105");
        clubs.setSelection(0); // neither filter: round 1 is picked
        shows(matches, "101", "102");
        // Position 1 is the first real round, because position 0 is the all-rounds entry.
        assertEquals(1, rounds.getSelectedItemPosition());

        matches.performItemClick(matches.getChildAt(0), 0, 0);
        // The first match has been played, so it opens the played-match detail, with the match
        // parcelled under "matchObj".
        assertEquals("101", ((ClubInfo) started(MatchDetailActivity.class).getParcelableExtra("matchObj")).getMatchId());
        // Position 3 is round three.
        rounds.setSelection(3);
        shows(matches, "105", "106");
        matches.performItemClick(matches.getChildAt(0), 0, 0);
        // An unplayed match opens the other detail screen.
        assertEquals("105", ((ClubInfo) started(MatchDetailNotPlayedActivity.class).getParcelableExtra("matchObj")).getMatchId());
    }

    @Test
    public void tabSetsFollowTypeAndId() throws Exception {
        // Removing the key makes the next open behave as a first run.
        SPUtils.getInstance().remove("language");
        // Type 1 with league id 34 gets only the group schedule page.
        assertEquals(Arrays.asList(ScheduleCLFragment.class), pages(1, 34));
        // the first run stores English; later runs apply the saved language
        assertEquals("en", SPUtils.getInstance().getString("language"));
        Locale before = Locale.getDefault();
        SPUtils.getInstance().put("language", "vi");
        try {
            // The saved language is applied to the activity's resources, so the first locale of
            // its configuration is Vietnamese.
            assertEquals("vi", open(1, 1, 39).getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            SPUtils.getInstance().put("language", "en");
            // Restores the default locale in case applying the language changed it, so later tests
            // keep theirs.
            Locale.setDefault(before);
        }
        // 34 and 35 also reload the standings into the clubs list (V.League 1's four clubs, id 1)
        settle();
        AppData.clubs.clear();
        assertEquals(Arrays.asList(ScheduleCLFragment.class), pages(1, 35));
        // Polled because the standings arrive after the pages are built.
        Screens.await(() -> AppData.clubs.size() == 4);
        pages(1, 35); // opened again: the clubs are replaced, not repeated
        settle();
        assertEquals(4, AppData.clubs.size());
        // Type 1 with league 17 gives the plain league layout; types 2 and 3 give the cup layouts,
        // which differ only in the knock-out page.
        assertEquals(Arrays.asList(RankFragment.class, ScheduleFragment.class, TopScoreFragment.class, NewsFragment.class), pages(1, 17));
        assertEquals(Arrays.asList(RankCLFragment.class, ScheduleCLFragment.class, EuropaLeagueTreeKnockOutFragment.class,
                TopScoreFragment.class, NewsFragment.class), pages(2, 17));
        assertEquals(Arrays.asList(RankCLFragment.class, ScheduleCLFragment.class, TreeKnockOutFragment.class,
                TopScoreFragment.class, NewsFragment.class), pages(3, 34));
    }

    @Test
    public void offlineTheTabsReadTheCache() throws Exception {
        // One MainActivity is kept to open the league twice, online and then offline.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LanguageActivity online = fromDrawer(main, "V.League 1");
        // Visiting the schedule and the scorers online stores their answers in the cache for the
        // offline part.
        shows(page(online, ScheduleFragment.class, "Vòng 3").findViewById(R.id.lv_match), "105", "106");
        page(online, TopScoreFragment.class, "Văn Quyết");
        open(99, 2, 16); // asked, but the server had no answer for it
        // The row for league 99's scorers exists once the request is asked, before it has any
        // answer.
        Screens.await(() -> CacheStore.getCachedRequest(online, API + "showTopScores99") != null);
        // club "1" with round "13" (no matches): its digits join as Hà Nội FC's ("11") with round "3" do
        AtomicBoolean answered = new AtomicBoolean();
        // Waiting for the answer makes sure this request's row is cached before the network is
        // cut.
        LeagueApi.fetchClubRoundMatches(online, "1", "13", true, "1", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answered.set(true);
            }

            @Override
            public void onFailure() {
            }
        });
        Screens.await(answered::get);
        // Saved so the finally block can restore it.
        String port = System.getProperty("http.proxyPort");
        // The socket takes a free port and is closed at once, so nothing listens there; pointing
        // the proxy port at it makes proxied requests fail.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // With no active network, the app takes its offline path and shows its toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            LanguageActivity offline = fromDrawer(main, "V.League 1");
            assertEquals("No internet connection", toast());
            page(offline, RankFragment.class, "Hải Phòng");
            // The club count is still four after the offline standings load.
            assertEquals(4, AppData.clubs.size());
            // The cached scorers still show a goal count of 3.
            assertTrue(Screens.texts(page(offline, TopScoreFragment.class, "Văn Quyết")).contains("3"));
            View schedule = page(offline, ScheduleFragment.class, "Vòng 3");
            ListView matches = schedule.findViewById(R.id.lv_match);
            // The current round's matches come from the cache.
            shows(matches, "105", "106");
            Spinner clubs = schedule.findViewById(R.id.spin_club);
            Screens.await(() -> clubs.getCount() == 5);
            // Clears earlier toasts so the next read can only be the new one.
            ShadowToast.reset();
            clubs.setSelection(1); // club and round: never asked online
            assertEquals("Have no data offline", toast());
            // The list keeps showing the matches it had before.
            shows(matches, "105", "106");
            // the news are not kept
            assertEquals(0, Screens.find(page(offline, NewsFragment.class, null), ListView.class).getCount());

            // rows of requests that never got an answer hold no body: read as empty lists
            LanguageActivity unknown = open(99, 2, 16);
            // The bodiless row reads as an empty list, so the page shows its no-data text instead
            // of failing.
            page(unknown, RankCLFragment.class, "No data");
            page(unknown, TopScoreFragment.class, "No data");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void emptyAnswersAndServerErrors() throws Exception {
        // Taken first, so the later check compares against whatever earlier tests left in the
        // shared list.
        int clubs = AppData.clubs.size();
        LanguageActivity empty = fromDrawer("V.League 2");
        // This league's type gives only the schedule page.
        assertEquals(Arrays.asList("Schedule"), tabs(empty));
        View schedule = page(empty, ScheduleCLFragment.class, "No data");
        // The round bar stays hidden when there are no rounds.
        assertFalse(schedule.findViewById(R.id.ll_round).isShown());
        // Waits for league 4's standings row to get a body, so the empty answer has been fully
        // handled before the count is compared.
        Screens.await(() -> CacheStore.getCachedRequest(empty, API + "showLeagueStanding4").getBody() != null);
        assertEquals(clubs, AppData.clubs.size());

        // a league the server does not know: it answers with an error, and the tabs stay as they were
        LanguageActivity unknown = open(99, 2, 16);
        // Both pages are awaited by class only, since no text is expected.
        View rank = page(unknown, RankCLFragment.class, null), scorers = page(unknown, TopScoreFragment.class, null);
        // Lets the error answers come back.
        settle();
        // Neither page shows its no-data label after an error, unlike the bodiless rows read
        // offline.
        assertFalse(rank.findViewById(R.id.lbl_no_data).isShown());
        assertFalse(scorers.findViewById(R.id.lbl_no_data).isShown());
        assertEquals(0, Screens.find(rank, ListView.class).getCount());
        // The error answer is not stored: the cached row still holds no body.
        assertNull(CacheStore.getCachedRequest(unknown, API + "showGroupStanding99").getBody());

        // a schedule left before its league's clubs came: clubs that come later do not reach it
        AppData.clubs.clear();
        // The controller is kept so the activity can be destroyed below.
        ActivityController<LanguageActivity> left = opened(99, 1, 39);
        page(left.get(), ScheduleFragment.class, null);
        // The activity is destroyed before any club arrives.
        left.pause().stop().destroy();
        // A club with id "11" goes straight into the shared list, where standings loads put clubs.
        AppData.clubs.add(new LeagueInfo("11", "", "", "", "", "", "", "", "", "", "", "", "", ""));
        // The test passes if nothing fails while pending work meets the destroyed schedule.
        settle();
    }

    // ---- helpers

    /** The pages' classes of the league screen opened with such an entry (V.League 1's id, so that the tabs have data). */
    private static List<Class<?>> pages(int type, int leagueId) throws Exception {
        LanguageActivity activity = open(1, type, leagueId);
        // The adapter's pages are created only to read their classes.
        TabPagerAdapter adapter = (TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        List<Class<?>> pages = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) pages.add(adapter.getItem(i).getClass());
        // The tab strip must show one title for each page.
        assertEquals(pages.size(), tabs(activity).size());
        return pages;
    }

    private static LanguageActivity open(int id, int type, int leagueId) {
        return opened(id, type, leagueId).get();
    }

    private static ActivityController<LanguageActivity> opened(int id, int type, int leagueId) {
        // Gson accepts the unquoted keys, so the entry is built from a small JSON text instead of
        // through a constructor.
        LeagueList.Entry entry = new Gson().fromJson("{id:" + id + ",leagueType:" + type + ",leagueId:" + leagueId + "}", LeagueList.Entry.class);
        // The entry travels under the "data" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("data", entry);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(LanguageActivity.class, intent).setup();
    }

    private static LanguageActivity fromDrawer(String name) throws Exception {
        return fromDrawer(Robolectric.buildActivity(MainActivity.class).setup().get(), name);
    }

    private static LanguageActivity fromDrawer(MainActivity main, String name) throws Exception {
        // Polled because the drawer may not be in the view tree at once.
        DrawerLayout drawer = Screens.await(() -> Screens.find(main.getWindow().getDecorView(), DrawerLayout.class));
        RecyclerView entries = Screens.find(drawer, RecyclerView.class);
        // Opened without animation so its rows are there at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Polled until a row with that text exists, then clicked.
        Screens.await(() -> row(entries, name)).performClick();
        return Robolectric.buildActivity(LanguageActivity.class, started(LanguageActivity.class)).setup().get();
    }

    private static LanguageActivity fromHome(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView leagues = Screens.await(() -> {
            // Gives null until the menu fragment has a view, and await keeps polling until then.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof MenuFragment && f.getView() != null) return (ListView) f.getView().findViewById(R.id.lv_leagues);
            return null;
        });
        View row = Screens.await(() -> row(leagues, name));
        // The child index is used as the adapter position, which holds while the list shows its
        // first row at the top.
        leagues.performItemClick(row, leagues.indexOfChild(row), 0);
        return Robolectric.buildActivity(LanguageActivity.class, started(LanguageActivity.class)).setup().get();
    }

    private static View row(ViewGroup list, String text) {
        // Returns the first row whose texts contain the text, or null when none does yet.
        for (int i = 0; i < list.getChildCount(); i++)
            if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    /** The next activity started (of that class, when one is given), skipping the others. */
    private static Intent started(Class<?> type) throws Exception {
        return Screens.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Implicit intents have no component, so when a class is given they are skipped like
            // intents of other classes.
            while (next != null && type != null && !type.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next;
        });
    }

    private static List<String> tabs(LanguageActivity activity) {
        return Screens.texts(Screens.find(activity.getWindow().getDecorView(), PagerSlidingTabStrip.class));
    }

    /** The view of the activity's page of that class, once it shows {@code text} (if one is given). */
    private static View page(LanguageActivity activity, Class<? extends Fragment> type, String text) throws Exception {
        return Screens.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null && (text == null || Screens.texts(f.getView()).contains(text))) return f.getView();
            return null;
        });
    }

    /** Lets the answers on their way arrive (the stub answers within milliseconds). */
    private static void settle() throws Exception {
        // A fixed 1.5 seconds, measured from this call.
        long until = System.currentTimeMillis() + 1500;
        Screens.await(() -> System.currentTimeMillis() > until);
    }

    /**
     * Waits for the list to show the matches with these ids, in this order, then for the answers still on
     * their way (Robolectric's spinner reports a selection both at once and at layout, so each is asked twice).
     */
    private static void shows(ListView list, String... ids) throws Exception {
        try {
            // Polls until the ids match exactly, order included.
            Screens.await(() -> ids(list).equals(Arrays.asList(ids)));
        } catch (AssertionError e) {
            // On timeout, assertEquals reports the expected and actual ids instead of the bare
            // await failure.
            assertEquals(Arrays.asList(ids), ids(list));
        }
        settle();
        // Checked again after settle, so a late answer that replaced the list fails the test.
        assertEquals(Arrays.asList(ids), ids(list));
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new java.util.ArrayList<>();
        // A list with no adapter yet gives no ids.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            ids.add(((ClubInfo) list.getAdapter().getItem(i)).getMatchId());
        return ids;
    }

    /** The text of the latest toast (blankj's toasts carry it in their own view). */
    private static String toast() throws Exception {
        // Waits until some toast has been shown.
        Toast toast = Screens.await(ShadowToast::getLatestToast);
        String text = ShadowToast.getTextOfLatestToast();
        // Toasts with no text set are read from the first TextView of their view.
        return text != null ? text : Screens.find(toast.getView(), TextView.class).getText().toString();
    }
}
