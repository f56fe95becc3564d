/*
 * Connects clicks on the empty_text view to AbsChanelFragment.OnClick and disconnects them on
 * unbind; no fields are bound, only this one listener.
 */
package quarenex.base;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class AbsChanelFragment_ViewBinding implements Unbinder {
  private AbsChanelFragment target;

  private View clickView;

  public AbsChanelFragment_ViewBinding(final AbsChanelFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.empty_text, "method 'OnClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AbsChanelFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching the released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
