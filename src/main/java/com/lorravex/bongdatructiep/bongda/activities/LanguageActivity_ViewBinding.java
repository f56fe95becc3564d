/*
 * Binds the pager, toolbar and tab strip of LanguageActivity by id when constructed, and clears
 * all three on unbind. A missing or mistyped view makes the constructor throw, and a second unbind
 * throws IllegalStateException.
 */
package com.lorravex.bongdatructiep.bongda.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.pagerslidingstabstrip.PagerSlidingTabStrip;

import butterknife.internal.Utils;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.mToolbar = null;
    target.tabs = null;
  }
}
