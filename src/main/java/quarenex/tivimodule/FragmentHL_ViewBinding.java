package quarenex.tivimodule;

import android.view.View;

import butterknife.Unbinder;

import unnamed.AppRes;
import unnamed.SafeClickListener;
import unnamed.ViewFinder;

/**
 * Routes clicks on the empty text to FragmentHL.OnClick. unbind removes the listener and throws if
 * called twice.
 */
public class FragmentHL_ViewBinding implements Unbinder {
  private FragmentHL target;

  private View emptyTextView;

  public FragmentHL_ViewBinding(final FragmentHL target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, AppRes.id.empty_text, "method 'OnClick'");
    emptyTextView = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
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
