/*
 * Wires a click on the required empty_text view to FragmentHL.OnClick and assigns no fields.
 * unbind removes that listener, and calling it a second time throws IllegalStateException.
 */
package quarenex.tivimodule;

import android.view.View;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentHL_ViewBinding implements Unbinder {
  private FragmentHL target;

  private View emptyTextView;

  public FragmentHL_ViewBinding(final FragmentHL target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.empty_text, "method 'OnClick'");
    emptyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    emptyTextView.setOnClickListener(null);
    emptyTextView = null;
  }
}
