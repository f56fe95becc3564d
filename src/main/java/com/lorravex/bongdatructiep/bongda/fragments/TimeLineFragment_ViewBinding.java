/*
 * Connects the timeline screen's widgets to TimeLineFragment's fields: the team names and logos,
 * the score, stadium, date and time labels, the event count, the event list and the animated live
 * indicator. unbind drops those references again. The constructor needs the inflated root that
 * holds every listed id, and any missing or wrongly typed view stops binding with an exception
 * naming the field. unbind can be called only once.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;

import pl.droidsonroids.gif.GifImageView;

import butterknife.internal.Utils;

public class TimeLineFragment_ViewBinding implements Unbinder {
  private TimeLineFragment target;

  public TimeLineFragment_ViewBinding(TimeLineFragment target, View source) {
    this.target = target;

    // The live indicator is bound as a GifImageView, so the layout's gif_live element must be of
    // that type and not a plain ImageView.
    target.mGifLive = Utils.findRequiredViewAsType(source, R.id.gif_live, "field 'mGifLive'", GifImageView.class);
    target.mLblAwayName = Utils.findRequiredViewAsType(source, R.id.lbl_away_name, "field 'mLblAwayName'", TextView.class);
    target.mLblDateTimeline =
        Utils.findRequiredViewAsType(source, R.id.lbl_date_timeline, "field 'mLblDateTimeline'", TextView.class);
    target.mLblEventsNo = Utils.findRequiredViewAsType(source, R.id.lbl_events_no, "field 'mLblEventsNo'", TextView.class);
    target.mLblHomeName = Utils.findRequiredViewAsType(source, R.id.lbl_home_name, "field 'mLblHomeName'", TextView.class);
    target.mLblScores = Utils.findRequiredViewAsType(source, R.id.lbl_scores, "field 'mLblScores'", TextView.class);
    target.mLblStadium = Utils.findRequiredViewAsType(source, R.id.lbl_stadium, "field 'mLblStadium'", TextView.class);
    target.mLblTimeTimeline =
        Utils.findRequiredViewAsType(source, R.id.lbl_time_timeline, "field 'mLblTimeTimeline'", TextView.class);
    // Logos are bound as ImageView, so the layout may use ImageView or any of its subclasses
    // there.
    target.mLogoAway = Utils.findRequiredViewAsType(source, R.id.logo_away, "field 'mLogoAway'", ImageView.class);
    target.mLogoHome = Utils.findRequiredViewAsType(source, R.id.logo_home, "field 'mLogoHome'", ImageView.class);
    target.mLvEvents = Utils.findRequiredViewAsType(source, R.id.lv_events, "field 'mLvEvents'", ListView.class);
  }

  @Override
  public void unbind() {
    TimeLineFragment target = this.target;
    // Throwing on a null target makes a repeated unbind fail loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifLive = null;
    target.mLblAwayName = null;
    target.mLblDateTimeline = null;
    target.mLblEventsNo = null;
    target.mLblHomeName = null;
    target.mLblScores = null;
    target.mLblStadium = null;
    target.mLblTimeTimeline = null;
    target.mLogoAway = null;
    target.mLogoHome = null;
    target.mLvEvents = null;
  }
}
