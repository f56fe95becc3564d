/*
 * Tests the highlights list reached from the drawer, PlayActivity and the events it answers,
 * PlaylistLoader's paging, and the custom spinner, video view and loading animation. Tests that
 * need failures point the JVM's proxy ports at a closed or silent port and put back the stub's
 * port saved in proxyPort. failLoadMore holds a next-page request on a port that accepts but never
 * answers, then drops it, so a load-more fails partway through; the tests then scroll again to
 * show that paging resumes. The helpers pop started activities from Robolectric's queue, wait for
 * a started class, and read the adapter's rows.
 */
package quarenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.TestApp;
import com.lorravex.bongdatructiep.gui.MainActivity;
import com.lorravex.bongdatructiep.gui.WrapperActivity;
import com.miviria.player.widget.CustomSpinner;
import com.miviria.player.widget.ExoVideoAnim;
import com.miviria.player.widget.FullScreenVideoView;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.net.ServerSocket;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import baselib.ads.FullAdsActivity;
import quarenex.base.ProgressItem;
import quarenex.tivimodule.FragmentHL;
import quarenex.tivimodule.data.holder.ItemHL;
import quarenex.tivimodule.data.holder.ItemYVideo;
import unnamed.AppConfig;
import unnamed.BaseListFragment;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.MatchResponse;
import unnamed.PlaylistFragment;
import unnamed.PlaylistLoader;
import unnamed.ServerConfig;
import unnamed.SpinnerItems;
import unnamed.VideoListResponse;

/** Highlights (drawer → WrapperActivity → FragmentHL), the player (PlayActivity), the playlist loader and the player widgets. */
@RunWith(RobolectricTestRunner.class)
public class HighlightsPlayerTest {
    /**
     * The stub server's http proxy port, read once after serve(), so tests that redirect the proxy
     * can restore it.
     */
    private static String proxyPort;

    @BeforeClass
    public static void network() throws Exception {
        Screens.serve();
        proxyPort = System.getProperty("http.proxyPort");
    }

    @Before
    public void utils() {
        // Run before each test, so blankj's Utils serves this test's Application.
        TestApp.utils();
    }

    @Test
    public void drawerEntryOpensHighlightsThatPageThroughTheStubsVideos() throws Exception {
        MainActivity activity = TestApp.main().get();
        DrawerLayout drawer = Screens.await(() -> Screens.find(activity.getWindow().getDecorView(), DrawerLayout.class));
        drawer.openDrawer(GravityCompat.START, false);
        // The await returns the matching TextView once the drawer's rows are laid out.
        View entry = Screens.await(() -> withText(drawer, "Highlights"));
        while (!(entry.getParent() instanceof RecyclerView)) entry = (View) entry.getParent();
        entry.performClick();

        // next waits for a WrapperActivity start, dropping any other starts popped before it.
        Intent wrapper = next(WrapperActivity.class);
        assertEquals(2, wrapper.getBundleExtra("data").getInt("type"));
        WrapperActivity screen = Robolectric.buildActivity(WrapperActivity.class, wrapper).setup().get();
        assertEquals("Highlights", screen.getSupportActionBar().getTitle());
        FragmentHL hl = (FragmentHL) screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        RecyclerView list = hl.getView().findViewById(R.id.recycler_view);
        // The first page holds 15 rows.
        Screens.await(() -> rows(hl).size() == 15);

        // the newest first: title, its date as local time, the image from the stub's image host
        VideoListResponse.VideoItem first = rows(hl).get(0).getData();
        assertEquals("Highlights Hà Nội FC 0-0 Viettel", first.title);
        View row = Screens.await(() -> list.getLayoutManager().findViewByPosition(0));
        // The row shows the date in the device's own time zone, so the expected text is formatted
        // the same way and the test holds in any zone.
        String local = DateTimeFormatter.ofPattern("HH:mm dd/MM/yyyy").format(Instant.ofEpochSecond(first.date).atZone(ZoneId.systemDefault()));
        assertEquals(List.of(first.title, local), Screens.texts(row));
        ImageView icon = row.findViewById(R.id.icon);
        Screens.await(() -> icon.getDrawable() instanceof BitmapDrawable); // the placeholder is a shape

        // a next page that fails ends the wait; scrolling to the end again asks for it again
        failLoadMore(hl);
        assertEquals(15, rows(hl).size());
        // scrolling to the end asks for index 15, which has 5: fewer than 15 ends the list
        Screens.await(() -> {
            // The scroll is repeated on every poll, because a scroll made before the previous load
            // finished does not ask for a new page.
            list.scrollToPosition(hl.adapter.getItemCount() - 1);
            return rows(hl).size() == 20;
        });
        // The 20th row, index 19, comes from the second page (rows 15 to 19).
        assertEquals("Highlights Thanh Hóa 1-0 Sông Lam Nghệ An", rows(hl).get(19).getData().title);
        // No ProgressItem is left, so the list has stopped asking for more.
        assertTrue(hl.adapter.getCurrentItems().stream().noneMatch(i -> i instanceof ProgressItem));
    }

    @Test
    public void tapShowsTheAdAndPlaysTheVideoThenSwitchesInsideThePlayer() throws Exception {
        FragmentHL hl = highlights();
        started();
        RecyclerView list = hl.getView().findViewById(R.id.recycler_view);
        // Taps the second row (position 1), whose video the player must receive.
        Screens.await(() -> list.findViewHolderForAdapterPosition(1)).itemView.performClick();
        List<Intent> started = started();
        assertEquals(List.of(FullAdsActivity.class.getName(), PlayActivity.class.getName()), names(started));
        Intent play = started.get(1);
        VideoListResponse.VideoItem video = rows(hl).get(1).getData();
        // The row's video is passed whole as the serializable extra "data".
        assertEquals(video, play.getSerializableExtra("data"));

        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        assertPlays(player, video.title, "http://hls.example/highlights/302/index.m3u8");
        // the list beside the player is the highlights; a tap there posts PLAY_ITEM, which the player answers
        FragmentHL inside = (FragmentHL) player.getSupportFragmentManager().findFragmentById(R.id.menuview);
        RecyclerView insideList = inside.getView().findViewById(R.id.recycler_view);
        Screens.await(() -> insideList.findViewHolderForAdapterPosition(0)).itemView.performClick();
        assertPlays(player, rows(inside).get(0).getData().title, "http://hls.example/highlights/301/index.m3u8");
        // Switching inside the player starts only another ad; the new video plays in the same
        // PlayActivity.
        assertEquals(List.of(FullAdsActivity.class.getName()), names(started()));
    }

    @Test
    public void noNetworkShowsTheEmptyTextWhoseTapReloadsAndEventsRemoveAndReload() throws Exception {
        // The socket is closed at once, so nothing listens on the port and every http request is
        // refused; only the http port changes here.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        FragmentHL hl;
        try {
            hl = highlights();
            TextView empty = hl.getView().findViewById(R.id.empty_text);
            Screens.await(() -> empty.isShown());
            // The failed load leaves no rows and shows the empty text.
            assertEquals(0, rows(hl).size());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        // Back online, tapping the empty text loads the first page again.
        hl.getView().findViewById(R.id.empty_text).performClick();
        Screens.await(() -> rows(hl).size() == 15);

        EventBus.getDefault().post(new EventMessage(EventType.REMOVE_ITEM, "i303"));
        Screens.await(() -> rows(hl).size() == 14);
        // The probe has a null second argument, so this check works only because items are matched
        // by id.
        assertFalse(rows(hl).contains(new ItemHL("i303", null)));
        long refreshed = System.currentTimeMillis() + 1000; // the refresh 200 ms later keeps it out
        Screens.await(() -> System.currentTimeMillis() > refreshed && !hl.adapter.isFiltering());
        assertFalse(rows(hl).contains(new ItemHL("i303", null)));
        // RELOAD fetches the list again, so the removed row comes back.
        EventBus.getDefault().post(new EventMessage(EventType.RELOAD));
        Screens.await(() -> rows(hl).size() == 15 && rows(hl).contains(new ItemHL("i303", null)));
    }

    @Test
    public void playerPlaysAChannelRowOrAStreamTogglesItsMenuAndSwitchesOnEvents() throws Exception {
        Screens.await(AppConfig::load);
        // channel rows' entries, read the way the channel feed is read
        List<MatchResponse.MatchEntry> matches = new Gson().fromJson("{\"data\":["
                + "{\"team_1_name\":\"Hà Nội FC\",\"team_2_name\":\"Viettel\",\"stream\":[{\"type\":\"hls\",\"data\":\"http://hls.example/live/vtv6/index.m3u8\"},"
                + "{\"type\":\"hls\",\"data\":\"http://hls.example/live/vtv5/index.m3u8\"}]},"
                + "{\"team_1_name\":\"Bình Định\",\"team_2_name\":\"Nam Định\",\"stream\":[{\"type\":\"hls\",\"data\":\"http://hls.example/live/on1/index.m3u8\"}]}]}",
                MatchResponse.class).matches;
        PlayActivity.start(caller(), matches.get(0));
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, next(PlayActivity.class)).setup();
        PlayActivity player = controller.get();
        // SpinnerItems.isPlaying is true while the player is alive and becomes false after
        // destroy.
        assertTrue(SpinnerItems.isPlaying);
        // The title shown joins the two team names with a dash.
        assertPlays(player, "Hà Nội FC-Viettel", "http://hls.example/live/vtv6/index.m3u8");

        player.exo_video_menu.performClick();
        assertEquals(View.GONE, player.menuview.getVisibility());
        // The await between the taps lets the first toggle finish before the second.
        Screens.await(() -> true);
        player.exo_video_menu.performClick();
        assertEquals(View.VISIBLE, player.menuview.getVisibility());

        // A PLAY_STREAM event carries ServerParams, and the player switches to its address and
        // name without a new activity.
        EventBus.getDefault().post(new EventMessage(EventType.PLAY_STREAM, new ServerConfig.ServerParams("VTV3", "http://hls.example/live/vtv3/index.m3u8", "tivi")));
        assertPlays(player, "VTV3", "http://hls.example/live/vtv3/index.m3u8");
        EventBus.getDefault().post(new EventMessage(EventType.PLAY_CHANNEL, matches.get(1)));
        assertPlays(player, "Bình Định-Nam Định", "http://hls.example/live/on1/index.m3u8");
        // Pausing, stopping and destroying the player clears isPlaying.
        controller.pause().stop().destroy();
        assertFalse(SpinnerItems.isPlaying);

        // a stream mode's resolved address, started as TvStreamFragment starts it
        PlayActivity.start(caller(), new ServerConfig.ServerParams("K+1", "http://hls.example/live/kplus1/index.m3u8", "tivi"));
        assertPlays(Robolectric.buildActivity(PlayActivity.class, next(PlayActivity.class)).setup().get(),
                "K+1", "http://hls.example/live/kplus1/index.m3u8");
    }

    @Test
    public void playlistLoaderPagesByTokenSkipsBrokenRowsAndReportsErrors() throws Exception {
        Screens.await(AppConfig::load);
        List<Object> results = new ArrayList<>();
        // Results and errors go into the same list in arrival order; take() removes them one by
        // one.
        PlaylistLoader.PlaylistCallback callback = new PlaylistLoader.PlaylistCallback() {
            public void onSuccess(PlaylistLoader.PlaylistResult result) { results.add(result); }
            public void onError(Throwable error) { results.add(error); }
        };
        PlaylistLoader.fetchPlaylist("PLvleague2024", null, callback);
        PlaylistLoader.PlaylistResult page = (PlaylistLoader.PlaylistResult) take(results);
        // 50 rows a page; the deleted video's row has no thumbnail and is left out
        assertEquals(49, page.items.size());
        assertEquals("yt000VLeague", page.items.get(0).id);
        assertEquals("http://img.example/yt/yt000VLeague.jpg", page.items.get(0).thumbnailUrl);
        // A token is present, so a second page follows.
        assertNotNull(page.nextPageToken);

        PlaylistLoader.fetchPlaylist("PLvleague2024", page.nextPageToken, callback);
        page = (PlaylistLoader.PlaylistResult) take(results);
        // The last page has 13 rows and no token; with the 49 before, that makes the 62 the
        // playlist screen below waits for.
        assertEquals(13, page.items.size());
        assertEquals("yt061VLeague", page.items.get(12).id);
        assertNull(page.nextPageToken);

        // a comma list of ids asks for those videos; unknown ones are not there
        PlaylistLoader.fetchPlaylist("yt009VLeague,yt003VLeague,gone", null, callback);
        page = (PlaylistLoader.PlaylistResult) take(results);
        assertEquals(List.of("yt009VLeague", "yt003VLeague"), page.items.stream().map(i -> i.id).collect(Collectors.toList()));

        PlaylistLoader.fetchPlaylist("PLnone", null, callback);
        // An unknown playlist reaches onError, not an empty result.
        assertTrue(take(results) instanceof Throwable);
    }

    @Test
    public void playlistListPagesOnAfterAFailedPage() throws Exception {
        Screens.await(AppConfig::load);
        // The wrapper gets an empty Bundle; its content is then replaced by the playlist fragment.
        Bundle args = new Bundle();
        WrapperActivity.start(caller(), args);
        AppCompatActivity screen = Robolectric.buildActivity(WrapperActivity.class, next(WrapperActivity.class)).setup().get();
        PlaylistFragment playlist = PlaylistFragment.newInstance("PLvleague2024");
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, playlist).commitNow();
        RecyclerView list = playlist.getView().findViewById(R.id.recycler_view);
        Screens.await(() -> videos(playlist) == 49);
        failLoadMore(playlist);
        assertEquals(49, videos(playlist));
        Screens.await(() -> {
            list.scrollToPosition(playlist.adapter.getItemCount() - 1);
            // 49 from the first page plus 13 from the second gives 62: paging resumes after the
            // failed request.
            return videos(playlist) == 62;
        });
    }

    @Test
    public void spinnerReportsReselectingTheSelectedItem() throws Exception {
        CustomSpinner spinner = new CustomSpinner(app());
        // A plain two-item adapter is enough to test selection.
        spinner.setAdapter(new ArrayAdapter<>(app(), android.R.layout.simple_spinner_item, new String[] {"Server 1", "Server 2"}));
        List<Integer> reported = new ArrayList<>();
        spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) { reported.add(position); }
            public void onNothingSelected(android.widget.AdapterView<?> parent) { }
        });
        // The spinner is put in a set-up activity's window before selections are made.
        caller().setContentView(spinner);
        // setSelection(int, boolean): Robolectric's shadow reports every setSelection(int) itself
        spinner.setSelection(1, false);
        // The first selection of position 1 is reported; the list is then cleared.
        Screens.await(() -> reported.contains(1));
        reported.clear();
        spinner.setSelection(1, false);
        Screens.await(() -> true);
        // Selecting the already selected position again is reported once more, which a plain
        // Spinner does not report.
        assertEquals(List.of(1), reported);
    }

    @Test
    public void videoViewKeepsTheVideosAspectRatio() {
        FullScreenVideoView video = new FullScreenVideoView(app());
        // The same exact 1080 px for width and height; with no video size set, the view fills all
        // of it.
        int square = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        video.measure(square, square);
        assertEquals(List.of(1080, 1080), List.of(video.getMeasuredWidth(), video.getMeasuredHeight()));
        video.setVideoWidth(1920);
        video.setVideoHeight(1080);
        video.measure(square, square);
        // A 1920x1080 video keeps the width, and the height becomes 1080 * 1080 / 1920 = 607.5,
        // cut to 607.
        assertEquals(List.of(1080, 607), List.of(video.getMeasuredWidth(), video.getMeasuredHeight()));
        video.setVideoWidth(720);
        video.setVideoHeight(1280);
        video.measure(square, square);
        // A 720x1280 video keeps the height, and the width becomes 1080 * 720 / 1280 = 607.5, cut
        // to 607.
        assertEquals(List.of(607, 1080), List.of(video.getMeasuredWidth(), video.getMeasuredHeight()));
    }

    @Test
    public void animDrawsThreePulsingCircles() {
        // as inflated without attributes: the AnimDimens sizes (6 and 4 dp) and a 2000 ms cycle
        ExoVideoAnim anim = new ExoVideoAnim(app(), null);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        anim.measure(unspecified, unspecified);
        // Three circles of 12 px diameter with 4 px between them: 3 * 12 + 2 * 4 = 44 wide and 12
        // high.
        assertEquals(List.of(44, 12), List.of(anim.getMeasuredWidth(), anim.getMeasuredHeight()));
        anim.layout(0, 0, 44, 12);
        List<List<Integer>> frames = new ArrayList<>();
        for (int frame = 1; frame <= 24; frame++) {
            List<Integer> drawn = new ArrayList<>();
            // A Canvas that records every drawArc instead of drawing it: colour, centre x and
            // width of each circle.
            anim.draw(new Canvas() {
                @Override
                public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                    drawn.addAll(List.of(paint.getColor(), (int) oval.centerX(), (int) oval.width()));
                }
            });
            // Each draw moves the animation one frame on; only frames 1, 6, 12, 18 and 24 are
            // kept.
            if (frame == 1 || frame % 6 == 0) frames.add(drawn);
        }
        // colour, centre and diameter of each circle at frames 1, 6, 12, 18, 24: the first shrinks
        // from full size to nothing and grows back; while it is away from full size the other two
        // pulse too, then all three are back at rest (full, 3/4, 1/2)
        int y = 0xFFFFC600, g = 0xFF14C878, b = 0xFF02D9FF;
        // The centres stay at 6, 22 and 38, that is 6 + 16 * i; the last frame shows the resting
        // diameters 12, 9 and 6.
        assertEquals(List.of(List.of(y, 6, 11, g, 22, 10, b, 38, 7), List.of(y, 6, 6, g, 22, 9, b, 38, 12),
                List.of(y, 6, 0, g, 22, 3, b, 38, 6), List.of(y, 6, 6, g, 22, 3, b, 38, 0),
                List.of(y, 6, 12, g, 22, 9, b, 38, 6)), frames);
    }

    private static Object take(List<Object> results) throws Exception {
        // Returning null while the list is empty keeps the await polling; it then removes and
        // returns the oldest result.
        return Screens.await(() -> results.isEmpty() ? null : results.remove(0));
    }

    /** The screen that starts another. */
    private static Activity caller() {
        // A plain activity, set up so the start methods have a context to start from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Highlights as MainActivity opens them: WrapperActivity type 2, FragmentHL inside. */
    private static FragmentHL highlights() throws Exception {
        // The same type and title that MainActivity's highlights entry puts in its Bundle.
        Bundle args = new Bundle();
        args.putInt("type", 2);
        args.putInt("title", R.string.menu_highlights);
        WrapperActivity.start(caller(), args);
        AppCompatActivity screen = Robolectric.buildActivity(WrapperActivity.class, next(WrapperActivity.class)).setup().get();
        return (FragmentHL) screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @SuppressWarnings("unchecked")
    private static List<ItemHL> rows(FragmentHL hl) {
        List<ItemHL> rows = new ArrayList<>();
        // Only ItemHL rows count; a ProgressItem or any other item in the adapter is skipped.
        for (IFlexible item : hl.adapter.getCurrentItems()) if (item instanceof ItemHL) rows.add((ItemHL) item);
        return rows;
    }

    private static long videos(PlaylistFragment playlist) {
        return playlist.adapter.getCurrentItems().stream().filter(i -> i instanceof ItemYVideo).count();
    }

    private static boolean loadingMore(BaseListFragment fragment) {
        // A ProgressItem in the adapter marks a load-more in flight.
        return fragment.adapter.getCurrentItems().stream().anyMatch(i -> i instanceof ProgressItem);
    }

    /**
     * Scrolls to the end while the network holds the next page's request, then drops it, so that
     * page fails; then the list back at its top, from where the user scrolls down again.
     */
    private static void failLoadMore(BaseListFragment fragment) throws Exception {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The https port is saved here, while http is put back to the stub's saved port.
        String https = System.getProperty("https.proxyPort");
        try {
            // A socket that is bound but never accepts leaves the request waiting with no answer,
            // which keeps the ProgressItem shown; closing the socket at the end of this block
            // drops the request, so that page fails.
            try (ServerSocket holding = new ServerSocket(0)) {
                System.setProperty("http.proxyPort", String.valueOf(holding.getLocalPort()));
                System.setProperty("https.proxyPort", String.valueOf(holding.getLocalPort()));
                // Scrolls to the end on each poll until the load-more starts.
                Screens.await(() -> {
                    list.scrollToPosition(fragment.adapter.getItemCount() - 1);
                    return loadingMore(fragment);
                });
            }
            // Once the dropped request fails, the ProgressItem goes away and the rows stay as they
            // were.
            Screens.await(() -> !loadingMore(fragment));
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            System.setProperty("https.proxyPort", https);
        }
        // Back at the top, so the caller's own scroll to the end asks for the page again.
        list.scrollToPosition(0);
        Screens.await(() -> true);
    }

    private static void assertPlays(PlayActivity player, String name, String uri) throws Exception {
        // Waits until the player view has a player, then until its current item plays the given
        // address; the title is read only then.
        Player p = Screens.await(() -> player.playerView.getPlayer());
        Screens.await(() -> p.getCurrentMediaItem() != null && uri.equals(p.getCurrentMediaItem().playbackProperties.uri.toString()));
        assertEquals(name, player.dangxem.getText().toString());
    }

    /** The latest started activity of that class, waiting for it. */
    private static Intent next(Class<?> type) throws Exception {
        return Screens.await(() -> {
            // Starts of other classes are popped and dropped while waiting, so they cannot be read
            // afterwards.
            Intent i = shadowOf(app()).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(type.getName()) ? i : null;
        });
    }

    /** The activities started since the last look, in the order they were started. */
    private static List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        // Pops the newest start on each call and adds it at index 0, so the list ends up oldest
        // first and the queue empty.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(0, i);
        return started;
    }

    private static List<String> names(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        for (Intent i : intents) names.add(i.getComponent().getClassName());
        return names;
    }

    private static View withText(View view, String text) {
        // Depth first, the first match wins; contentEquals compares the characters only, so
        // styling spans on the text do not matter.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
