/*
 * Binds an ItemYPlaylist.ViewHolder to its row view: the constructor fetches the icon, name and
 * desc views by id into the holder, and unbind nulls them along with the stored target, so a
 * second unbind throws.
 */
package quarenex.tivimodule.data.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class ItemYPlaylist$ViewHolder_ViewBinding implements Unbinder {
  private ItemYPlaylist.ViewHolder target;

  public ItemYPlaylist$ViewHolder_ViewBinding(ItemYPlaylist.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of a different type throws, with the quoted field name in the
    // message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemYPlaylist.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.desc = null;
  }
}
