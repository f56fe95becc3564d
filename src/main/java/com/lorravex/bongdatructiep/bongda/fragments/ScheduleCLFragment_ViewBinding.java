/*
 * Binds the views of a ScheduleCLFragment layout to the fragment's fields. The constructor looks
 * each view up by id in the given root view and checks its type, and unbind clears the fields
 * again once the view is gone. Construction comes before unbind, and unbind may run only once.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;

import butterknife.internal.Utils;

public class ScheduleCLFragment_ViewBinding implements Unbinder {
  private ScheduleCLFragment target;

  public ScheduleCLFragment_ViewBinding(ScheduleCLFragment target, View source) {
    this.target = target;

    target.lblNoData = Utils.findRequiredViewAsType(source, R.id.lbl_no_data, "field 'lblNoData'", TextView.class);
    target.llRound = Utils.findRequiredViewAsType(source, R.id.ll_round, "field 'llRound'", LinearLayout.class);
    target.mLvMatch = Utils.findRequiredViewAsType(source, R.id.lv_match, "field 'mLvMatch'", ListView.class);
    target.mSpinRound =
        Utils.findRequiredViewAsType(source, R.id.spin_round, "field 'mSpinRound'", Spinner.class);
  }

  @Override
  public void unbind() {
    ScheduleCLFragment target = this.target;
    // A second unbind finds the target already nulled and fails here rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblNoData = null;
    target.llRound = null;
    target.mLvMatch = null;
    target.mSpinRound = null;
  }
}
