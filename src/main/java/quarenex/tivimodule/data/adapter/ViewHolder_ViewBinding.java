/*
 * Fills ViewHolder's four view fields from the row view. Each lookup is required, so a row layout
 * missing any of the ids throws while binding. unbind clears the fields, and a second unbind
 * throws IllegalStateException.
 */
package quarenex.tivimodule.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  /**
   * ButterKnife.bind in ViewHolder's constructor reaches this constructor by finding the class
   * named after ViewHolder with the _ViewBinding suffix.
   */
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.icon1 = null;
    target.name = null;
    target.time = null;
  }
}
