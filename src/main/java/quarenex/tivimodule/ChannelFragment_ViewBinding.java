/*
 * Connects a ChannelFragment to its layout. It looks up each view in source, stores it in the
 * fragment's fields, forwards page selection to onPageSelected, and sends clicks on the switch row
 * and fab to OnClick. The views that received listeners are kept in their own fields so that
 * unbind can detach the listeners after the fragment's fields are cleared.
 */
package quarenex.tivimodule;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import baselib.widget.CustomViewPager;

import butterknife.Unbinder;

import com.melnykov.fab.FloatingActionButton;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  private View pagerView;
  private ViewPager.OnPageChangeListener pageListener;
  private View ll_switchBtnView;
  private View fabView;

  public ChannelFragment_ViewBinding(final ChannelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The toolbar is looked up with
    // findOptionalViewAsType instead and may end up null.
    view = Utils.findRequiredView(source, R.id.pager, "field 'mPager' and method 'onPageSelected'");
    target.mPager = Utils.castView(view, R.id.pager, "field 'mPager'", CustomViewPager.class);
    pagerView = view;
    // Only onPageSelected is forwarded. Scroll progress and scroll state changes are ignored.
    pageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageListener);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_switchBtn, "field 'll_switchBtn' and method 'OnClick'");
    target.ll_switchBtn = view;
    ll_switchBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being handled, so a double tap advances the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChannelFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.switchBtn = null;
    target.ll_switchBtn = null;
    target.fab = null;
    target.mToolbar = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pageListener);
    pageListener = null;
    pagerView = null;
    ll_switchBtnView.setOnClickListener(null);
    ll_switchBtnView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
