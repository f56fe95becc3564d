/*
 * Robolectric tests that drive the match screens against the server that Screens.serve starts,
 * reaching them the way a user does: the main drawer, then the league screen, then its schedule
 * list, then a row. The helpers schedule and open walk that path and return the Intent each tap
 * starts, which the tests then build into the match screens themselves. The shown and rows helpers
 * read text from adapter rows that are never attached to a window. The reminder tests share stored
 * preference flags and the shadow alarm manager: they set a flag, check the scheduled broadcast,
 * deliver it, and then clear the flag again.
 */
package com.lorravex.bongdatructiep.bongda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.Screens;
import com.lorravex.bongdatructiep.TestApp;
import com.lorravex.bongdatructiep.bongda.activities.LanguageActivity;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailActivity;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailNotPlayedActivity;
import com.lorravex.bongdatructiep.bongda.fragments.ScheduleFragment;
import com.lorravex.bongdatructiep.bongda.pagerslidingstabstrip.PagerSlidingTabStrip;
import com.lorravex.bongdatructiep.bongda.services.AlarmMatchService;
import com.lorravex.bongdatructiep.gui.MainActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.ClubInfo;
import unnamed.DateFormatter;

/** The match screens, reached from the drawer's league through its schedule. */
@RunWith(RobolectricTestRunner.class)
public class MatchScreensTest {

    @BeforeClass
    public static void network() throws Exception {
        // Runs once for the whole class, so every test talks to the same running server.
        Screens.serve();
    }

    @Before
    public void application() {
        TestApp.utils();
        // Wipes the stored preferences before each test, so reminder flags such as check15105 set
        // by one test cannot leak into the next.
        SPUtils.getInstance().clear();
    }

    // ---- the program's path: drawer → V.League 1 → schedule → a match row

    private static Intent next() throws Exception {
        // getNextStartedActivity takes the next recorded started Intent off the shadow
        // application, and the lookup is repeated through Screens.await because a click may start
        // its screen later.
        return Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** MainActivity's drawer → V.League 1 (LanguageActivity) → its schedule tab, once it lists matches. */
    private static View schedule() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer is looked up through Screens.await because it may not exist yet right after
        // setup.
        DrawerLayout drawer = Screens.await(() -> Screens.find(main.getWindow().getDecorView(), DrawerLayout.class));
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView entries = Screens.find(drawer, RecyclerView.class);
        // The entry is matched by its visible text rather than its position, and the row that is
        // found is clicked like a user tap.
        Screens.await(() -> {
            for (int i = 0; i < entries.getChildCount(); i++)
                if (Screens.texts(entries.getChildAt(i)).contains("V.League 1")) return entries.getChildAt(i);
            return null;
        }).performClick();
        Intent league = next();
        while (!league.getComponent().getClassName().equals(LanguageActivity.class.getName())) league = next();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, league).setup().get();
        // The schedule fragment and its view may appear only after setup, so the manager's
        // fragments are searched again until a ScheduleFragment with a view turns up.
        View view = Screens.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof ScheduleFragment) return f.getView();
            return null;
        });
        ListView list = view.findViewById(R.id.lv_match);
        // The schedule view is returned only once its adapter holds at least one match, so callers
        // can index rows at once.
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return view;
    }

    /** Taps the schedule's row of that match and returns the screen it starts. */
    private static Intent open(View schedule, String matchId) throws Exception {
        ListView list = schedule.findViewById(R.id.lv_match);
        // The row is looked up by the ClubInfo match id, not by position, because the list's order
        // and contents depend on the round that is selected.
        int row = Screens.await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (((ClubInfo) list.getAdapter().getItem(i)).getMatchId().equals(matchId)) return i;
            return null;
        });
        // The row view comes straight from the adapter with no recycled view, and the row index
        // doubles as the item id, so the list's click listener sees the same row a tap would hit.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next();
    }

    // ---- reading views that a list has not attached

    private static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone adds nothing, and neither do its children, so hidden
        // labels never reach an assertion.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private static List<List<String>> rows(Adapter adapter, ViewGroup parent) {
        List<List<String>> rows = new ArrayList<>();
        // Each row is built fresh with a null convertView, which lets rows of a list that was
        // never laid out still be read in adapter order.
        for (int i = 0; i < adapter.getCount(); i++) rows.add(shown(adapter.getView(i, null, parent)));
        return rows;
    }

    /** blankj's ToastUtils writes its text into the toast's view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown since the last reset, and otherwise the text
        // of the message label inside the latest toast's view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static <V extends View> V view(View root, int id) throws Exception {
        // Waits until the id resolves to a view, since pager pages are inflated after the activity
        // is set up.
        return Screens.await(() -> root.findViewById(id));
    }

    // ---- the played match

    @Test
    public void playedMatchFromTheScheduleShowsTimelineAndLineup() throws Exception {
        View schedule = schedule();
        ((Spinner) schedule.findViewById(R.id.spin_round)).setSelection(1); // Vòng 1
        Intent intent = open(schedule, "101");
        // A match whose score is known opens MatchDetailActivity rather than the not-played screen
        // used in the later tests.
        assertEquals(MatchDetailActivity.class.getName(), intent.getComponent().getClassName());

        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        PagerSlidingTabStrip tabs = root.findViewById(R.id.tabs);
        assertEquals(Arrays.asList("Timeline", "Line-ups"), Screens.texts(tabs));

        ListView events = view(root, R.id.lv_events);
        Screens.await(() -> events.getAdapter() != null);
        String kickOff = detail.getMatch().getKickOffTime();
        // The six leading texts of the events list's parent form the header, with the kick-off
        // date formatted from the match's own time so the check holds on any day.
        assertEquals(Arrays.asList("Hà Nội FC", "3 - 1", DateFormatter.format(kickOff, "EEE, dd/MM/yyyy"), "18:00",
                "Hoàng Anh Gia Lai", "Hàng Đẫy"), shown((View) events.getParent()).subList(0, 6));
        assertEquals(View.GONE, root.findViewById(R.id.gif_live).getVisibility());
        // The away logo loads asynchronously, so the test waits until a drawable is set instead of
        // checking it at once.
        Screens.await(() -> ((ImageView) root.findViewById(R.id.logo_away)).getDrawable() != null); // from the image host
        assertEquals(View.GONE, root.findViewById(R.id.lbl_events_no).getVisibility());

        // newest first; the player out (7) is paired with the player in (6) on one row; own goal counts for the other side
        assertEquals(Arrays.asList(
                Arrays.asList("Văn Quyết", "90+3'", "3 - 1"),
                Arrays.asList("88'", "Hồng Duy"),
                Arrays.asList("Quang Hải", "75'", "2 - 1"),
                Arrays.asList("60'", "Văn Toàn", "Công Phượng"),
                Arrays.asList("Duy Mạnh", "44'", "1 - 1"),
                Arrays.asList("Đình Trọng", "41'"),
                Arrays.asList("30'", "Xuân Trường"),
                Arrays.asList("Văn Quyết", "12'", "1 - 0")), rows(events.getAdapter(), events));
        // sides: goal home, red card away
        View goal = events.getAdapter().getView(0, null, events);
        // Row 0 holds a home goal, so only its home-side container is expected to be visible.
        assertEquals(View.VISIBLE, goal.findViewById(R.id.rlEventHome).getVisibility());
        assertEquals(View.VISIBLE, events.getAdapter().getView(1, null, events).findViewById(R.id.rlEventAway).getVisibility());
        // a home yellow card's row recycled for the home own goal: white again
        View card = events.getAdapter().getView(5, null, events);
        // The card row gives the home middle label a non-white colour, and passing that same view
        // as convertView for row 4 checks that the adapter resets the colour when it reuses the
        // view.
        assertEquals(0xFFFFEB3B, ((TextView) card.findViewById(R.id.lblEventHomeMid)).getCurrentTextColor());
        View ownGoal = events.getAdapter().getView(4, card, events);
        assertEquals(Color.WHITE, ((TextView) ownGoal.findViewById(R.id.lblEventHomeMid)).getCurrentTextColor());

        // the line-up page, by its tab
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) root.findViewById(R.id.pager)).getCurrentItem());
        ListView home = view(root, R.id.lv_lineup_home);
        ListView away = view(root, R.id.lv_lineup_away);
        Screens.await(() -> home.getAdapter() != null);
        assertEquals("Hà Nội FC", ((TextView) root.findViewById(R.id.lbl_lineup_home)).getText().toString());
        assertEquals(Arrays.asList(Arrays.asList("1. Văn Công (GK)"), Arrays.asList("10. Văn Quyết (FW)"),
                Arrays.asList("19. Quang Hải (MF)")), rows(home.getAdapter(), home));
        // Only row 1 of the away line-up is checked, so the other away rows may change without
        // breaking this test.
        assertEquals(Arrays.asList("10. Công Phượng (FW)"), rows(away.getAdapter(), away).get(1));
    }

    @Test
    public void matchDetailByIdLiveOrNone() throws Exception {
        // "matchId": fetched and parsed; a match with no events and no line-up shows both empty labels
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("matchId", "105");
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, byId).setup().get();
        View root = detail.getWindow().getDecorView();
        // A match given only by id is fetched asynchronously, so getMatch stays null until the
        // response has been parsed.
        Screens.await(() -> detail.getMatch() != null);
        assertEquals("Sông Lam Nghệ An", detail.getMatch().getAwayName());
        TextView noEvents = view(root, R.id.lbl_events_no);
        Screens.await(() -> noEvents.getVisibility() == View.VISIBLE);
        TextView noLineup = view(root, R.id.lbl_no_data);
        Screens.await(() -> noLineup.getVisibility() == View.VISIBLE);

        // an id the server does not know: no pager, a toast and the screen closes
        Intent unknown = new Intent(byId).putExtra("matchId", "999");
        MatchDetailActivity none = Robolectric.buildActivity(MatchDetailActivity.class, unknown).setup().get();
        Screens.await(none::isFinishing);
        // When the id is unknown the pager never gets an adapter, and the screen finishes instead.
        assertNull(((ViewPager) none.findViewById(R.id.pager)).getAdapter());
        assertEquals("The specified match was not found", toast());
        // Resets the toast record so the later check of the missing-extras case cannot pass on
        // this toast.
        ShadowToast.reset();

        // a live match passed as "matchObj" shows the live mark
        ClubInfo live = new ClubInfo("39", 3, "106", "12", "Hoàng Anh Gia Lai", "http://img.example/clubs/12.png", "14",
                "Hải Phòng", "http://img.example/clubs/14.png", "Pleiku", "2024-01-01 17:00:00", "0", "1", "1", "");
        MatchDetailActivity playing = Robolectric.buildActivity(MatchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("matchObj", live)).setup().get();
        View gif = view(playing.getWindow().getDecorView(), R.id.gif_live);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // The score label is filled straight from the passed ClubInfo, with no fetch, so it can be
        // read right after setup.
        assertEquals("0 - 1", ((TextView) playing.findViewById(R.id.lbl_scores)).getText().toString());

        // neither: a toast and the screen closes
        MatchDetailActivity empty = Robolectric.buildActivity(MatchDetailActivity.class).setup().get();
        // The toast can come after setup returns, so the test waits for it before checking that
        // the screen is finishing.
        Screens.await(() -> toast() != null);
        assertEquals("The specified match was not found", toast());
        assertTrue(empty.isFinishing());
    }

    // ---- the match not played yet, its reminders, the alarm

    @Test
    public void futureMatchSetsAndClearsRemindersAndTheAlarmRings() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // stands in for the device's decoder: it knows the sound only if the descriptor holds assets/alarm.mp3
        byte[] sound = Arrays.copyOf(Files.readAllBytes(Paths.get("src/main/assets/alarm.mp3")), 256);
        // Reads 256 bytes from the descriptor at the given offset and names the source alarm.mp3
        // only when they match the asset, so the sound the app opens from its assets is told apart
        // from any other file.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            ByteBuffer head = ByteBuffer.allocate(sound.length);
            try {
                new FileInputStream(fd).getChannel().read(head, offset);
            } catch (IOException e) {
                // An unreadable descriptor gets a name that no media info is given for, so
                // preparing it fails.
                return "unreadable";
            }
            return Arrays.equals(head.array(), sound) ? "alarm.mp3" : "other";
        });
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                source.equals(DataSource.toDataSource("alarm.mp3")) ? new ShadowMediaPlayer.MediaInfo(2000, 0) : null);
        // Records every MediaPlayer the app creates, in creation order, so the preview and the
        // ringing player can be picked out by index.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Intent intent = open(schedule(), "105"); // Vòng 3, the current round, in a week
        assertEquals(MatchDetailNotPlayedActivity.class.getName(), intent.getComponent().getClassName());
        MatchDetailNotPlayedActivity screen = Robolectric.buildActivity(MatchDetailNotPlayedActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The kick-off time is read from the ClubInfo that the schedule put into the Intent, so
        // the expected labels follow the server's data.
        String kickOff = ((ClubInfo) intent.getParcelableExtra("matchObj")).getKickOffTime();
        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hà Nội FC", "Sông Lam Nghệ An", "Stadium: Hàng Đẫy",
                DateFormatter.format(kickOff, "EEE, MM/dd"), "19:15")));
        // Before any reminder flag is stored, the screen shows no reminder label.
        assertFalse(texts.contains("15 minutes before"));
        Screens.await(() -> ((ImageView) root.findViewById(R.id.mLogoHome)).getDrawable() != null);

        // the FAB opens the reminder dialog: all boxes clear, no Clear button
        root.findViewById(R.id.fabAlarm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first player created is the one the reminder dialog starts as it opens.
        MediaPlayer preview = players.get(0); // the sound, silent, while the dialog is open
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(preview).getState());
        CheckBox box15 = dialog.findViewById(R.id.checkBox15);
        View clear = dialog.findViewById(R.id.btnClear);
        assertFalse(box15.isChecked());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(DateFormatter.format(kickOff, "HH:mm EEE, yyyy-MM-dd"), ((TextView) dialog.findViewById(R.id.mLblClock)).getText().toString());

        // the alarm button opens a second one before the first is used
        root.findViewById(R.id.mBtnAlarm).performClick();
        // Both dialogs read the same stored flags, which the duplicate check below relies on.
        Dialog second = ShadowDialog.getLatestDialog();

        // checking "15" stores the flag and schedules the broadcast 15 minutes before kick-off
        box15.setChecked(true);
        // The flag key joins the box name and the match id, check15 and 105 giving check15105, and
        // the stored value is the match id itself.
        assertEquals(105, SPUtils.getInstance().getInt("check15105"));
        assertEquals(View.VISIBLE, clear.getVisibility());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger time is kick-off minus 900000 ms, so for a 19:15 kick-off the broadcast is
        // due at 19:00 on that day.
        assertEquals(DateFormatter.parse(kickOff).getTime() - 15 * 60 * 1000, alarm.triggerAtTime);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmMatchService.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("Hà Nội FC vs Sông Lam Nghệ An will start after 15 mins", broadcast.getStringExtra("titleReminder"));
        // The type extra names the box that scheduled the broadcast.
        assertEquals("check15", broadcast.getStringExtra("type"));

        // the same box in the other dialog: already set
        ((CheckBox) second.findViewById(R.id.checkBox15)).setChecked(true);
        assertEquals("15 is exist already", toast());
        // The earlier getNextScheduledAlarm call took the first alarm off the shadow's list, so
        // null here means the duplicate box scheduled nothing new.
        assertNull(alarms.getNextScheduledAlarm());

        // Cancel: the screen's labels follow the flags
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog with Cancel refreshes the screen's labels from the stored flags.
        assertTrue(Screens.texts(root).contains("15 minutes before"));

        // the broadcast, delivered: it rings, vibrates and offers Stop
        alarm.operation.send();
        // Waits until the latest dialog is a MaterialDialog titled Reminder, skipping any dialog
        // that is still open from earlier.
        MaterialDialog reminder = Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals("Reminder")
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("Hà Nội FC vs Sông Lam Nghệ An will start after 15 mins", reminder.getContentView().getText().toString());
        // The most recently created player is the one started for the ringing alarm.
        MediaPlayer ringing = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(ringing).getState());
        assertTrue(ringing.isLooping());
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The positive button ends the alarm, so the player is expected in its END state and the
        // vibrator stopped.
        reminder.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
        assertFalse(shadowOf(vibrator).isVibrating());

        // Clear: every flag of the match goes, and a later broadcast stays silent
        root.findViewById(R.id.fabAlarm).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened dialog checks its boxes from the stored flags.
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox15)).isChecked());
        again.findViewById(R.id.btnClear).performClick();
        // After Clear the flag reads 0, not the -1 that a key never stored would give.
        assertEquals(0, SPUtils.getInstance().getInt("check15105"));
        assertFalse(Screens.texts(root).contains("15 minutes before"));
        int created = players.size();
        alarm.operation.send();
        // A wait that is satisfied at once is repeated five times, giving the broadcast's handling
        // some turns to act before the player count is compared.
        for (int i = 0; i < 5; i++) Screens.await(() -> true);
        assertEquals(created, players.size());
    }

    @Test
    public void reminderAfterItsTimeIsRefused() throws Exception {
        // Kick-off is 20 minutes from now, so a 30-minute reminder would fall 10 minutes in the
        // past, while a 15-minute one still lies 5 minutes ahead.
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis() + 20 * 60 * 1000);
        ClubInfo match = new ClubInfo("39", 3, "106", "12", "Hoàng Anh Gia Lai", "http://img.example/clubs/12.png", "14",
                "Hải Phòng", "http://img.example/clubs/14.png", "Pleiku", soon, "", "", "0", "");
        MatchDetailNotPlayedActivity screen = Robolectric.buildActivity(MatchDetailNotPlayedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchDetailNotPlayedActivity.class).putExtra("matchObj", match)).setup().get();
        screen.findViewById(R.id.mBtnAlarm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox box30 = dialog.findViewById(R.id.checkBox30);
        box30.setChecked(true);
        assertEquals("Elapsed time, you can not reminder", toast());
        // The refused box is unchecked again, so the dialog does not show a reminder that was
        // never stored.
        assertFalse(box30.isChecked());
        // -1 is what SPUtils returns for a key that was never stored, which shows the refused box
        // wrote nothing.
        assertEquals(-1, SPUtils.getInstance().getInt("check30106"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.getNextScheduledAlarm());
        ((CheckBox) dialog.findViewById(R.id.checkBox15)).setChecked(true);
        // The 15-minute box is still accepted on the same dialog, which shows that the time check
        // applies to each box separately.
        assertEquals(106, SPUtils.getInstance().getInt("check15106"));
        assertTrue(alarms.getNextScheduledAlarm() != null);
    }
}
