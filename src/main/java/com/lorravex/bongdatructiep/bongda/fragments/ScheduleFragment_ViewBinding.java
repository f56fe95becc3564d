/*
 * Wires the match list and the round and club spinners of the schedule layout into
 * ScheduleFragment's fields, and releases them on unbind. Each lookup fails with an exception
 * naming the field if its id is absent from the view or holds another widget type.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;

import butterknife.internal.Utils;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    target.mLvMatch = Utils.findRequiredViewAsType(source, R.id.lv_match, "field 'mLvMatch'", ListView.class);
    target.mSpinRound = Utils.findRequiredViewAsType(source, R.id.spin_round, "field 'mSpinRound'", Spinner.class);
    target.mSpinTeams = Utils.findRequiredViewAsType(source, R.id.spin_club, "field 'mSpinTeams'", Spinner.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated call trips the check above.
    this.target = null;

    target.mLvMatch = null;
    target.mSpinRound = null;
    target.mSpinTeams = null;
  }
}
