/*
 * Shows a match that has not been played yet and manages its kickoff reminders. initViews reads
 * the ClubInfo from the "matchObj" extra, binds the click handlers, fills in the clubs, venue and
 * time, and then shows which reminders are set. Either alarm button opens a dialog whose four
 * check boxes go through applyReminder, which writes the per-match preference and registers a
 * one-shot AlarmManager broadcast aimed at AlarmMatchService. The dialog also starts a looping
 * alarm player, which is stopped when a reminder is set, when the chosen time has already passed,
 * or when the dialog closes. Reminder state is kept only in preferences, and the dialog, the clear
 * button and the labels read it again each time.
 */
package com.lorravex.bongdatructiep.bongda.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import baselib.base.BaseActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.services.AlarmMatchService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import unnamed.ClubInfo;
import unnamed.DateFormatter;

/**
 * Detail screen for a match that has not been played yet. It shows both clubs, the venue and the
 * kickoff time, and lets the user set reminders at 15, 30 or 60 minutes before kickoff, or at
 * kickoff. A reminder is set when the int stored under "check15", "check30", "check60" or
 * "checkOntime" plus match.getMatchId() equals match.getMatchId() parsed as an int. Writing 0 clears it.
 * getMatchId() must therefore be a numeric string, or Integer.valueOf throws NumberFormatException.
 */
public class MatchDetailNotPlayedActivity extends BaseActivity {

    /**
     * Tag for the secondsLeft log line written by applyReminder.
     */
    private static final String logTag = MatchDetailNotPlayedActivity.class.getSimpleName();
    @BindView(R.id.mLogoHome)
    ImageView mLogoHome;

    @BindView(R.id.mLogoAway)
    ImageView mLogoAway;
    @BindView(R.id.mLblHome)
    TextView mLblHome;

    @BindView(R.id.mLblScores)
    TextView mLblScores;

    @BindView(R.id.mLblAway)
    TextView mLblAway;

    @BindView(R.id.mLblDate)
    TextView mLblDate;

    @BindView(R.id.mLblTime)
    TextView mLblTime;

    @BindView(R.id.mLblStatidum)
    TextView mLblStatidum;

    /**
     * The four reminder labels are shown or hidden by refreshReminderLabels from the stored
     * markers.
     */
    @BindView(R.id.mLblReminder15)
    TextView mLblReminder15;

    @BindView(R.id.mLblReminder30)
    TextView mLblReminder30;

    @BindView(R.id.mLblReminder60)
    TextView mLblReminder60;

    @BindView(R.id.mLblReminderOntime)
    TextView mLblReminderOntime;

    /**
     * This button and fabAlarm open the same reminder dialog.
     */
    @BindView(R.id.mBtnAlarm)
    ImageView mBtnAlarm;

    @BindView(R.id.fabAlarm)
    FloatingActionButton fabAlarm;

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    /**
     * Set by loadMatchFromIntent and read without null checks by every later method, so the screen
     * needs the "matchObj" extra.
     */
    private ClubInfo match;
    /**
     * A new player is created each time the dialog opens, and it is set to null once it is stopped
     * and released.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Becomes true only after start() succeeds, and it guards every stop/release so that a player
     * is released once and never after a failed setup.
     */
    private boolean isAlarmPlaying;
    /**
     * Seconds from now until the reminder fires, computed by the last applyReminder call and kept
     * here only for the log line.
     */
    private Long secondsLeft;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_match_not_played;
    }

    /**
     * The match must be loaded first, because populateMatch and refreshReminderLabels both
     * dereference it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadMatchFromIntent(getIntent());
        setupViews();
        populateMatch();
        refreshReminderLabels();
    }

    private void loadMatchFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // The field is written only when the key is present, so without it match stays null.
        if (extras != null && extras.containsKey("matchObj")) {
            match = extras.getParcelable("matchObj");
        }
    }

    private void setupViews() {
        mLblAway.setSelected(true);
        mLblHome.setSelected(true);
        mLblStatidum.setSelected(true);
        fabAlarm.setOnClickListener(this::onAlarmFabClick);
        mBtnAlarm.setOnClickListener(this::onAlarmButtonClick);
    }

    /**
     * Both buttons pass the kickoff string as matchDate, the value that applyReminder later
     * parses.
     */
    private void onAlarmFabClick(View view) {
        showAlarmDialog(match.getKickOffTime(), "");
    }

    private void onAlarmButtonClick(View view) {
        showAlarmDialog(match.getKickOffTime(), "");
    }

    private void populateMatch() {
        // Only the names and logos are inside the try, so a NullPointerException there is logged
        // and the venue and time below are still filled in.
        try {
            mLblHome.setText(match.getHomeName());
            Glide.with(Utils.getApp())
                    .load(match.getHomeLogo())
                    .into(mLogoHome);

            mLblAway.setText(match.getAwayName());
            Glide.with(Utils.getApp())
                    .load(match.getAwayLogo())
                    .into(mLogoAway);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mLblStatidum.setText(getString(R.string.msg_card_stadium)+ ": " + match.getStadium());
        // The getKickOffTime() value is the match date string. The same value is handed to the dialog as
        // matchDate.
        mLblDate.setText(DateFormatter.format(match.getKickOffTime(), "EEE, MM/dd"));
        // The same kickoff string is formatted again with a time-only pattern.
        mLblTime.setText(DateFormatter.format(match.getKickOffTime(), "HH:mm"));
    }

    private void showAlarmDialog(String matchDate, String s) {

        // The vibrator is passed on to every handler so that it can be cancelled together with the
        // sound.
        Vibrator vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        vibrator.vibrate(0);

        final MaterialDialog alarmDialog = new MaterialDialog.Builder(MatchDetailNotPlayedActivity.this)
                .customView(R.layout.dialog_alarm, true)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isAlarmPlaying) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            vibrator.cancel();
                            isAlarmPlaying = false;
                        }
                        refreshReminderLabels();
                    }
                })
                .build();

        TextView mLblClock = (TextView) alarmDialog.findViewById(R.id.mLblClock);
        // The dialog header shows the full kickoff date and time.
        mLblClock.setText(DateFormatter.format(match.getKickOffTime(), "HH:mm EEE, yyyy-MM-dd"));

        mediaPlayer = new MediaPlayer();
        // A freshly created player is not playing, so this block runs on every dialog open.
        if (!mediaPlayer.isPlaying()) {

            try {
                // The start offset and length locate the mp3 inside the packaged assets, which is
                // why all three values go to setDataSource.
                AssetFileDescriptor afd = getAssets().openFd("alarm.mp3");
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                // Volume 0 on both channels, so the looping alarm stream plays silently until it
                // is stopped.
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.start();
                isAlarmPlaying = true;
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
            }

        }

        Button btnCancel = (Button) alarmDialog.findViewById(R.id.btnCancel);
        Button btnClear = (Button) alarmDialog.findViewById(R.id.btnClear);
        CheckBox checkBox15 = (CheckBox) alarmDialog.findViewById(R.id.checkBox15);
        CheckBox checkBox30 = (CheckBox) alarmDialog.findViewById(R.id.checkBox30);
        CheckBox checkBox60 = (CheckBox) alarmDialog.findViewById(R.id.checkBox60);
        CheckBox checkBoxOntime = (CheckBox) alarmDialog.findViewById(R.id.checkBoxOntime);

        //Change state for checkBox
        if (SPUtils.getInstance().getInt("check15" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            checkBox15.setChecked(true);
            btnClear.setVisibility(View.VISIBLE);
        }

        if (SPUtils.getInstance().getInt("check30" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            checkBox30.setChecked(true);
            btnClear.setVisibility(View.VISIBLE);
        }
        if (SPUtils.getInstance().getInt("check60" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            checkBox60.setChecked(true);
            btnClear.setVisibility(View.VISIBLE);
        }
        if (SPUtils.getInstance().getInt("checkOntime" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            checkBoxOntime.setChecked(true);
            btnClear.setVisibility(View.VISIBLE);
        }

        // Each handler passes its own box first. applyReminder ignores isChecked and reads the box
        // state again.
        checkBox15.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCheck15Changed(btnClear, matchDate, vibrator, checkBox15, checkBox30, checkBox60, checkBoxOntime, buttonView, isChecked));
        checkBox30.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCheck30Changed(btnClear, matchDate, vibrator, checkBox30, checkBox15, checkBox60, checkBoxOntime, buttonView, isChecked));
        checkBox60.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCheck60Changed(btnClear, matchDate, vibrator, checkBox30, checkBox15, checkBox60, checkBoxOntime, buttonView, isChecked));
        checkBoxOntime.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCheckOntimeChanged(btnClear, matchDate, vibrator, checkBox30, checkBox15, checkBox60, checkBoxOntime, buttonView, isChecked));
        // Cancel only closes the dialog. Clear removes all stored markers first.
        btnCancel.setOnClickListener(view -> onDialogCancelClick(alarmDialog, view));
        btnClear.setOnClickListener(view -> onDialogClearClick(alarmDialog, view));


        alarmDialog.show();

    }

    /**
     * Each handler fixes the preference key, the duplicate message, the minutes before kickoff and
     * the notification text. The on-time reminder uses 0 minutes.
     */
    private void onCheck15Changed(Button btnClear, String matchDate, Vibrator vibrator, CheckBox checkBox15, CheckBox checkBox30, CheckBox checkBox60, CheckBox checkBoxOntime, CompoundButton buttonView, boolean isChecked) {
        applyReminder(btnClear, "check15", "15 is exist already", matchDate, 15 , vibrator, match.getHomeName() + " vs " + match.getAwayName() + " will start after 15 mins", checkBox15, checkBox30, checkBox60, checkBoxOntime);
    }
    private void onCheck30Changed(Button btnClear, String matchDate, Vibrator vibrator, CheckBox checkBox30, CheckBox checkBox15, CheckBox checkBox60, CheckBox checkBoxOntime, CompoundButton buttonView, boolean isChecked) {
        applyReminder(btnClear, "check30", "30 is exist already", matchDate, 30 , vibrator, match.getHomeName() + " vs " + match.getAwayName() + " will start after 30 mins", checkBox30, checkBox15, checkBox60, checkBoxOntime);
    }
    private void onCheck60Changed(Button btnClear, String matchDate, Vibrator vibrator, CheckBox checkBox30, CheckBox checkBox15, CheckBox checkBox60, CheckBox checkBoxOntime, CompoundButton buttonView, boolean isChecked) {
        applyReminder(btnClear, "check60", "60 is exist already", matchDate, 60 , vibrator, match.getHomeName() + " vs " + match.getAwayName() + " will start after 60 mins", checkBox60, checkBox30, checkBox15, checkBoxOntime);
    }
    private void onCheckOntimeChanged(Button btnClear, String matchDate, Vibrator vibrator, CheckBox checkBox30, CheckBox checkBox15, CheckBox checkBox60, CheckBox checkBoxOntime, CompoundButton buttonView, boolean isChecked) {
        applyReminder(btnClear, "checkOntime", "On time is exist already", matchDate, 0 , vibrator, match.getHomeName() + " vs " + match.getAwayName() + " is started", checkBoxOntime, checkBox30, checkBox15, checkBox60);
    }

    /**
     * The dismiss listener refreshes the labels as well, so this second refresh reads the same
     * values.
     */
    private void onDialogCancelClick(MaterialDialog alarmDialog, View view) {
        alarmDialog.dismiss();
        refreshReminderLabels();
    }

    private void onDialogClearClick(MaterialDialog alarmDialog, View view) {
        // Markers are cleared before dismiss so that the dismiss listener's refresh already sees
        // them cleared.
        clearReminders(match);
        alarmDialog.dismiss();
        refreshReminderLabels();
    }

    // A stored value equal to the match id marks the reminder as set
    private void applyReminder(Button btnClear, String checkKey, String existMessage, String matchDate, int reduceMin ,Vibrator vibrator, String messageAlarm, CheckBox checkBoxMatch, CheckBox... checkBoxesOther) {
        // Unchecked branch: removes this reminder's marker if it is set.
        if (!checkBoxMatch.isChecked()) {
            if (SPUtils.getInstance().getInt(checkKey + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
                // Reset the stored reminder
                SPUtils.getInstance().put(checkKey + match.getMatchId(), 0);
            }
            // Indexes exactly three other boxes, in the order each handler passes them. The clear
            // button is hidden only when none of them is checked.
            if (!(checkBoxesOther[0].isChecked() || checkBoxesOther[1].isChecked() || checkBoxesOther[2].isChecked())) {
                btnClear.setVisibility(View.GONE);
            }
        } else {
            // A reminder that is already stored only shows a toast, so a second alarm is never
            // scheduled for the same key.
            if (SPUtils.getInstance().getInt(checkKey + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
                ToastUtils.showShort(existMessage);
            } else {
                Date date = null;
                try {
                    // The kickoff is formatted to minute precision and then parsed in the device's
                    // default locale and time zone, which drops any seconds.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(DateFormatter.format(matchDate, "yyyy-MM-dd HH:mm"));
                    long kickoffTime = date.getTime();
                    // This is int arithmetic. At most 60 * 60 * 1000 = 3,600,000 ms, which fits in
                    // an int.
                    long offsetMillis = reduceMin * 60 * 1000;
                    // Example: kickoff at 20:00, reduceMin 15, now 19:00 gives (3,600,000 −
                    // 900,000) / 1000 = 2700 seconds.
                    secondsLeft = (kickoffTime - offsetMillis - System.currentTimeMillis()) / 1000;
                    if (secondsLeft <=0) {
                        ToastUtils.showShort("Elapsed time, you can not reminder");
                        // Unchecking fires the listener again and takes the unchecked branch.
                        // Nothing was stored, so nothing is reset, and the clear button hides if
                        // no other box is checked.
                        checkBoxMatch.setChecked(false);
                        if (isAlarmPlaying) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            vibrator.cancel();
                            isAlarmPlaying = false;
                        }
                    } else {
                        btnClear.setVisibility(View.VISIBLE);
                        // Stores the parsed id under the key plus the id. For id "1234", key
                        // "check151234" holds 1234.
                        SPUtils.getInstance().put(checkKey + match.getMatchId(), Integer.valueOf(match.getMatchId()));
                        // Fires at kickoff minus the offset. The id is passed as a string extra.
                        scheduleAlarm(date.getTime() - offsetMillis, messageAlarm, match.getMatchId() + "", checkKey);
                        if (isAlarmPlaying) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            vibrator.cancel();
                            isAlarmPlaying = false;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // If parsing failed, this logs the value from an earlier call, or null if there
                // was none.
                Log.e(logTag, secondsLeft + "");
            }
        }
    }

    private void scheduleAlarm(long alarmDate, String messageAlarm, String matchId, String type) {
        Random random = new Random();
        // A random request code gives each reminder its own PendingIntent, instead of one that
        // matches and replaces an earlier reminder with an equal intent.
        int requestCode = random.nextInt();
        Intent alarmIntent = new Intent(MatchDetailNotPlayedActivity.this, AlarmMatchService.class);
        Bundle bundle = new Bundle();
        bundle.putString("titleReminder", messageAlarm);
        bundle.putString("matchId", matchId);
        bundle.putString("type", type);
        alarmIntent.putExtras(bundle);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MatchDetailNotPlayedActivity.this, requestCode, alarmIntent, 0);
        // RTC_WAKEUP takes a wall-clock time in milliseconds and may wake the device to deliver
        // the broadcast.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDate, pendingIntent);
    }

    /**
     * Resets to 0 each of the four markers that is currently set. Markers that were never set are
     * left untouched.
     */
    private void clearReminders(ClubInfo match) {
        if (SPUtils.getInstance().getInt("check15" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            SPUtils.getInstance().put("check15" + match.getMatchId(), 0);
        }
        if (SPUtils.getInstance().getInt("check30" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            SPUtils.getInstance().put("check30" + match.getMatchId(), 0);
        }
        if (SPUtils.getInstance().getInt("check60" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            SPUtils.getInstance().put("check60" + match.getMatchId(), 0);
        }
        if (SPUtils.getInstance().getInt("checkOntime" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            SPUtils.getInstance().put("checkOntime" + match.getMatchId(), 0);
        }
    }

    /**
     * A label is visible exactly when its marker equals the match id. This runs at start-up and
     * after each dialog close.
     */
    private void refreshReminderLabels() {
        if (SPUtils.getInstance().getInt("check15" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            mLblReminder15.setVisibility(View.VISIBLE);
        } else {
            mLblReminder15.setVisibility(View.GONE);
        }
        if (SPUtils.getInstance().getInt("check30" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            mLblReminder30.setVisibility(View.VISIBLE);
        } else {
            mLblReminder30.setVisibility(View.GONE);
        }
        if (SPUtils.getInstance().getInt("check60" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            mLblReminder60.setVisibility(View.VISIBLE);
        } else {
            mLblReminder60.setVisibility(View.GONE);
        }
        if (SPUtils.getInstance().getInt("checkOntime" + match.getMatchId()) == Integer.valueOf(match.getMatchId())) {
            mLblReminderOntime.setVisibility(View.VISIBLE);
        } else {
            mLblReminderOntime.setVisibility(View.GONE);
        }
    }
}
