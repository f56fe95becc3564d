/*
 * Binds WrapperActivity's toolbar and ad container by id in the constructor, and unbind sets both
 * fields back to null. Each lookup throws if the id is missing from the layout or belongs to
 * another view type.
 */
package com.lorravex.bongdatructiep.gui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class WrapperActivity_ViewBinding implements Unbinder {
  private WrapperActivity target;

  public WrapperActivity_ViewBinding(WrapperActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WrapperActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.adView = null;
  }
}
