/*
 * Assigns TopScoreFragment's list and no-data label from the given view when constructed, and sets
 * them back to null in unbind. The binding keeps its fragment until unbind, which may run only
 * once.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.bongdatructiep.R;

/**
 * Binds the top-scorer list and its no-data label. Each lookup throws if the layout lacks the id
 * or holds another view type.
 */
public class TopScoreFragment_ViewBinding implements Unbinder {
  private TopScoreFragment target;

  public TopScoreFragment_ViewBinding(TopScoreFragment target, View source) {
    this.target = target;

    // The quoted field names appear in the exception message if a lookup fails.
    target.mLvTopScorer = Utils.findRequiredViewAsType(source, R.id.lv_top_scorer, "field 'mLvTopScorer'", ListView.class);
    target.lblNoData = Utils.findRequiredViewAsType(source, R.id.lbl_no_data, "field 'lblNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    TopScoreFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvTopScorer = null;
    target.lblNoData = null;
  }
}
