package quarenex.tivimodule.data.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.AppRes;
import unnamed.ViewFinder;

/**
 * Looks up mAvatar, title and description by id for ItemYVideo.ChildViewHolder, and clears them on
 * unbind.
 */
public final class ItemYVideo$ChildViewHolder_ViewBinding implements Unbinder {
  private ItemYVideo.ChildViewHolder target;

  public ItemYVideo$ChildViewHolder_ViewBinding(ItemYVideo.ChildViewHolder target, View source) {
    this.target = target;

    target.mAvatar = ViewFinder.findViewAsType(source, AppRes.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.title = ViewFinder.findViewAsType(source, AppRes.id.title, "field 'title'", TextView.class);
    target.description = ViewFinder.findViewAsType(source, AppRes.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemYVideo.ChildViewHolder target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.title = null;
    target.description = null;
  }
}
