/*
 * Attaches an ItemYVideo.ChildViewHolder to its row view: the constructor fills mAvatar, title and
 * description from views found by id, and unbind releases them and the stored target.
 */
package quarenex.tivimodule.data.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public final class ItemYVideo$ChildViewHolder_ViewBinding implements Unbinder {
  private ItemYVideo.ChildViewHolder target;

  public ItemYVideo$ChildViewHolder_ViewBinding(ItemYVideo.ChildViewHolder target, View source) {
    this.target = target;

    // If the view for an id is absent or of the wrong class, the lookup throws and fields already
    // assigned stay set.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemYVideo.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.title = null;
    target.description = null;
  }
}
