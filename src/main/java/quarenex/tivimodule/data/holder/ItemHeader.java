/*
 * Models a collapsible section header in a FlexibleAdapter list, identified by key, showing a
 * title, an optional icon and an arrow for its expanded state. Rows are attached through addChild
 * and handed to the adapter through getSubItems. Its holder is sticky, spans the full width and
 * toggles expansion on click. Two headers are equal when their keys are equal.
 */
package quarenex.tivimodule.data.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHelper;
import com.lorravex.bongdatructiep.R;
import unnamed.BaseItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

public class ItemHeader extends AbstractHeaderItem<ItemHeader.ViewHolder>
    implements IExpandable<ItemHeader.ViewHolder, BaseItem>, IHeader<ItemHeader.ViewHolder> {

  public String key;
  /**
   * The constructor body runs after this initializer and calls setExpanded(true), so every header
   * starts expanded.
   */
  private boolean expanded = false;

  public String iconUrl = null;
  public String title = "";
  /**
   * Null until the first addChild, so getSubItems returns null for a header that has no children.
   */
  private List<BaseItem> children;


  public ItemHeader(String key, String text, String iconUrl) {
    setEnabled(true);
    setHidden(false);
    setExpanded(true);
    setSelectable(false);
    this.key = key;
    title = text;
    this.iconUrl = iconUrl;
  }

  public ItemHeader(String key, String text) {
   this(key,text,null);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_header;
  }

  @Override
  public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new ViewHolder(view, adapter);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ItemHeader)) {
      return false;
    }
    ItemHeader other = (ItemHeader) obj;
    // Only the key counts, so headers with different titles or icons but the same key are equal; a
    // null key in this header throws NullPointerException.
    return key.equals(other.key);
  }

  @Override
  public void bindViewHolder(
      FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
    // A partial update only logs the payloads and changes no views.
    if (payloads.size() > 0) {
      Log.i(getClass().getSimpleName(), "ItemHeader Payload " + payloads);
    } else {
      holder.mTitle.setText(title);
      // Without an icon URL the icon view is hidden with GONE, so it takes no space in the row.
      if (iconUrl != null) {
        holder.icon.setVisibility(View.VISIBLE);
        AppHelper.loadImageWithPlaceholder(iconUrl, holder.icon);
      } else {
        holder.icon.setVisibility(View.GONE);
      }
      // The down arrow marks an expanded header and the up arrow a collapsed one.
      holder.expandArrow.setImageResource(isExpanded() ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);

    }
  }

  @Override
  public int getExpansionLevel() {
    return 0;
  }

  @Override
  public boolean isExpanded() {
    return expanded;
  }

  @Override
  public void setExpanded(boolean value) {
    expanded = value;
  }

  @Override
  public List<BaseItem> getSubItems() {
    return children;
  }

  public void addChild(BaseItem item) {
    if (children == null) {
      children = new ArrayList<>();
    }
    children.add(item);
  }


  static class ViewHolder extends ExpandableViewHolder  {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.isExpanded)
    ImageView expandArrow;


    public ViewHolder(View itemView, FlexibleAdapter adapter) {
      // The third argument makes this holder usable as a sticky header.
      super(itemView, adapter, true);
      ButterKnife.bind(this, itemView);
      // Makes the header span every column when a staggered grid layout is used.
      setFullSpan(true);

    }

    @Override
    public boolean isViewExpandableOnClick() {
      return true;
    }
  }

}
