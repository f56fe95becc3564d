/*
 * Butter Knife binding for ClubDetailActivity. The constructor looks up each view by id in the
 * given root and assigns it to the matching field, and unbind sets every one of those fields back
 * to null. findRequiredViewAsType throws when an id is missing or the view has another class.
 * unbind works once; a second call throws because target has been cleared.
 */
package com.lorravex.bongdatructiep.bongda.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;

import butterknife.internal.Utils;

public class ClubDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mean "already cleared".
   */
  private ClubDetailActivity target;

  public ClubDetailActivity_ViewBinding(ClubDetailActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is absent or of the
    // wrong class.
    target.lblCoach = Utils.findRequiredViewAsType(source, R.id.lblCoach, "field 'lblCoach'", TextView.class);
    target.lblFounded = Utils.findRequiredViewAsType(source, R.id.lblFounded, "field 'lblFounded'", TextView.class);
    target.lblWebSite = Utils.findRequiredViewAsType(source, R.id.lblWebSite, "field 'lblWebSite'", TextView.class);
    target.mBtnViewDetail = Utils.findRequiredViewAsType(source, R.id.btnViewDetails, "field 'mBtnViewDetail'", Button.class);
    target.mLblDraw = Utils.findRequiredViewAsType(source, R.id.lblDraw, "field 'mLblDraw'", TextView.class);
    target.mLblGd = Utils.findRequiredViewAsType(source, R.id.lblGd, "field 'mLblGd'", TextView.class);
    target.mLblLose = Utils.findRequiredViewAsType(source, R.id.lblLose, "field 'mLblLose'", TextView.class);
    target.mLblNickName = Utils.findRequiredViewAsType(source, R.id.lblNickName, "field 'mLblNickName'", TextView.class);
    target.mLblPlayed = Utils.findRequiredViewAsType(source, R.id.lblPlayed, "field 'mLblPlayed'", TextView.class);
    target.mLblPoint = Utils.findRequiredViewAsType(source, R.id.lblPoint, "field 'mLblPoint'", TextView.class);
    target.mLblStadium = Utils.findRequiredViewAsType(source, R.id.lblStadium, "field 'mLblStadium'", TextView.class);
    target.mLblWin = Utils.findRequiredViewAsType(source, R.id.lblWin, "field 'mLblWin'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ClubDetailActivity target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Nulling each view reference lets the views be collected even while the activity object is
    // still reachable.
    target.lblCoach = null;
    target.lblFounded = null;
    target.lblWebSite = null;
    target.mBtnViewDetail = null;
    target.mLblDraw = null;
    target.mLblGd = null;
    target.mLblLose = null;
    target.mLblNickName = null;
    target.mLblPlayed = null;
    target.mLblPoint = null;
    target.mLblStadium = null;
    target.mLblWin = null;
    target.mLogo = null;
    target.mToolbar = null;
  }
}
