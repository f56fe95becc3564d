/*
 * Raises a match reminder alarm when a broadcast arrives, using the title, match id and type from
 * its extras. The alarm fires only if a stored counter for that type and match is positive: the
 * device vibrates for seven seconds, a looping asset sound plays on the alarm stream, and a dialog
 * shows the title. The dialog's Stop button and its dismissal both end the sound and vibration,
 * and the shared alarmActive flag tells the dismiss handler whether that is already done.
 */
package com.lorravex.bongdatructiep.bongda.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

public class AlarmMatchService extends BroadcastReceiver {

  private boolean alarmActive = true;
  private String matchId = "";
  private MediaPlayer mediaPlayer = null;
  private String reminderTitle = "";
  private String type = "";

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      reminderTitle = bundle.getString("titleReminder");
      matchId = bundle.getString("matchId");
      type = bundle.getString("type");
    }
    // The key is type joined to matchId, so type "m" with id "12" reads "m12"; zero or below skips
    // the alarm.
    if (SPUtils.getInstance().getInt(type + matchId) > 0) {
      final Vibrator vibrator =
          (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(7000L);
      mediaPlayer = new MediaPlayer();
      // A newly created player is not playing, so this branch always runs.
      if (!mediaPlayer.isPlaying()) {
        try {
          AssetFileDescriptor descriptor = context.getAssets().openFd("alarm.mp3");
          mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
              descriptor.getLength());
          descriptor.close();
          mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
          // Looping keeps the sound going until Stop or dismissal ends it.
          mediaPlayer.setLooping(true);
          // prepare is synchronous and must finish before start.
          mediaPlayer.prepare();
          mediaPlayer.start();
          alarmActive = true;
        } catch (IOException e) {
          e.printStackTrace();
        }
        // The dialog still shows if the sound failed to load.
        new MaterialDialog.Builder(context).title("Reminder").content(reminderTitle).positiveText("Stop").onPositive((dialog, which) -> {
          if (alarmActive) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            vibrator.cancel();
            alarmActive = false;
          } else {
            mediaPlayer.release();
            mediaPlayer = null;
            vibrator.cancel();
          }
        }).show().setOnDismissListener((DialogInterface dialog) -> {
          // Stop clears alarmActive, so the player is not stopped and released a second time here.
          if (alarmActive) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            vibrator.cancel();
            alarmActive = false;
          }
        });
      }
    }
  }
}
