/*
 * Connects an ItemHeader.ViewHolder to its header view by looking up the title, icon and
 * expand-arrow views by id in the constructor, and clears those holder fields again in unbind.
 */
package quarenex.tivimodule.data.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class ItemHeader$ViewHolder_ViewBinding implements Unbinder {
  private ItemHeader.ViewHolder target;

  public ItemHeader$ViewHolder_ViewBinding(ItemHeader.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The arrow view is found under the isExpanded id but stored in expandArrow.
    target.expandArrow = Utils.findRequiredViewAsType(source, R.id.isExpanded, "field 'expandArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemHeader.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.icon = null;
    target.expandArrow = null;
  }
}
