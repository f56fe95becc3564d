/*
 * Connects the @BindView fields of MatchDetailNotPlayedActivity to views under a given root view,
 * and later detaches them. The constructor looks up each id in source and casts it to the field's
 * declared type. unbind sets the same fields to null and drops the target, so calling it a second
 * time throws IllegalStateException.
 */
package com.lorravex.bongdatructiep.bongda.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorravex.bongdatructiep.R;

import butterknife.internal.Utils;

public class MatchDetailNotPlayedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active. Null means unbind has already run.
   */
  private MatchDetailNotPlayedActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or has another view type, and
   * it names the field through the description string.
   */
  public MatchDetailNotPlayedActivity_ViewBinding(MatchDetailNotPlayedActivity target,
      View source) {
    this.target = target;

    target.fabAlarm = Utils.findRequiredViewAsType(source, R.id.fabAlarm, "field 'fabAlarm'", FloatingActionButton.class);
    target.mBtnAlarm = Utils.findRequiredViewAsType(source, R.id.mBtnAlarm, "field 'mBtnAlarm'", ImageView.class);
    target.mLblAway = Utils.findRequiredViewAsType(source, R.id.mLblAway, "field 'mLblAway'", TextView.class);
    target.mLblDate = Utils.findRequiredViewAsType(source, R.id.mLblDate, "field 'mLblDate'", TextView.class);
    target.mLblHome = Utils.findRequiredViewAsType(source, R.id.mLblHome, "field 'mLblHome'", TextView.class);
    target.mLblReminder15 = Utils.findRequiredViewAsType(source, R.id.mLblReminder15, "field 'mLblReminder15'", TextView.class);
    target.mLblReminder30 = Utils.findRequiredViewAsType(source, R.id.mLblReminder30, "field 'mLblReminder30'", TextView.class);
    target.mLblReminder60 = Utils.findRequiredViewAsType(source, R.id.mLblReminder60, "field 'mLblReminder60'", TextView.class);
    target.mLblReminderOntime = Utils.findRequiredViewAsType(source, R.id.mLblReminderOntime, "field 'mLblReminderOntime'", TextView.class);
    target.mLblScores = Utils.findRequiredViewAsType(source, R.id.mLblScores, "field 'mLblScores'", TextView.class);
    target.mLblStatidum = Utils.findRequiredViewAsType(source, R.id.mLblStatidum, "field 'mLblStatidum'", TextView.class);
    target.mLblTime = Utils.findRequiredViewAsType(source, R.id.mLblTime, "field 'mLblTime'", TextView.class);
    target.mLogoAway = Utils.findRequiredViewAsType(source, R.id.mLogoAway, "field 'mLogoAway'", ImageView.class);
    target.mLogoHome = Utils.findRequiredViewAsType(source, R.id.mLogoHome, "field 'mLogoHome'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MatchDetailNotPlayedActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently set already-cleared fields to
    // null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later unbind call fails at the guard.
    this.target = null;

    // Setting the fields to null removes the activity's references to the views once the bindings
    // are cleared.
    target.fabAlarm = null;
    target.mBtnAlarm = null;
    target.mLblAway = null;
    target.mLblDate = null;
    target.mLblHome = null;
    target.mLblReminder15 = null;
    target.mLblReminder30 = null;
    target.mLblReminder60 = null;
    target.mLblReminderOntime = null;
    target.mLblScores = null;
    target.mLblStatidum = null;
    target.mLblTime = null;
    target.mLogoAway = null;
    target.mLogoHome = null;
    target.mToolbar = null;
  }
}
