/*
 * Wires an ItemHL.ViewHolder to its row view: the constructor looks up the icon, name and time
 * views by id and stores them in the holder's fields, and unbind later clears those fields along
 * with this binding's own reference, so it can succeed only once.
 */
package quarenex.tivimodule.data.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public final class ItemHL$ViewHolder_ViewBinding implements Unbinder {
  private ItemHL.ViewHolder target;

  public ItemHL$ViewHolder_ViewBinding(ItemHL.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks that id or holds a
    // different view type there.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemHL.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.time = null;
  }
}
