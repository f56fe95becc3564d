package quarenex.base;

import android.view.View;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import unnamed.TvResources;
import unnamed.ViewFinder;

/**
 * Routes clicks on empty_text to OnClick so an empty list can be reloaded. unbind removes the
 * listener.
 */
public class AbsChanelFragment_ViewBinding implements Unbinder {
  private AbsChanelFragment target;

  private View clickView;

  public AbsChanelFragment_ViewBinding(final AbsChanelFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.requireView(source, TvResources.id.empty_text, "method 'OnClick'");
    // The view is kept only so unbind can detach its listener.
    clickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AbsChanelFragment target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
