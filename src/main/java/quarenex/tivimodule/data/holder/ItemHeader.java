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
import unnamed.AppRes;
import unnamed.BaseItem;
import unnamed.Expandable;
import unnamed.ExpandableHeaderItem;
import unnamed.ExpandableItemViewHolder;
import unnamed.ItemAdapter;
import unnamed.ItemCallback;
import unnamed.SectionHeader;

/**
 * Top-level expandable section header. Two headers are equal when their keys are equal, even if
 * their titles or icons differ.
 */
public class ItemHeader extends ExpandableHeaderItem
    implements Expandable, SectionHeader {

  public String key;
  private boolean expanded = false;

  public String iconUrl = null;
  public String title = "";
  private List<BaseItem> children;


  /**
   * A new header starts enabled, visible, expanded and not selectable.
   */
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
    return AppRes.layout.item_header;
  }

  @Override
  public ViewHolder createViewHolder(View v, ItemAdapter a) {
    return new ViewHolder(v, a);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ItemHeader)) {
      return false;
    }
    ItemHeader other = (ItemHeader) obj;
    // The key must be non-null, or equals throws on this line.
    return key.equals(other.key);
  }

  @Override
  public void bindViewHolder(
      ItemAdapter<ItemCallback> adapter, ViewHolder holder, int position, List<Object> payloads) {
    // A payload bind only logs. Title, icon and arrow are refreshed only on a full bind.
    if (payloads.size() > 0) {
      Log.i(getClass().getSimpleName(), "ItemHeader Payload " + payloads);
    } else {
      holder.mTitle.setText(title);
      if (iconUrl != null) {
        holder.icon.setVisibility(View.VISIBLE);
        AppHelper.loadImageWithPlaceholder(iconUrl, holder.icon);
      } else {
        // GONE rather than INVISIBLE, so a header without an icon leaves no empty gap.
        holder.icon.setVisibility(View.GONE);
      }
      // The arrow points down while expanded and up while collapsed.
      holder.isExpanded.setImageResource(isExpanded() ? AppRes.drawable.ic_arrow_down : AppRes.drawable.ic_arrow_up);

    }
  }

  @Override
  public int getExpansionLevel() {
    // Headers always sit at level 0.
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
    // Returns null until the first addChild call.
    return children;
  }

  public void addChild(BaseItem item) {
    // The list is created on first use, so headers without children never allocate one.
    if (children == null) {
      children = new ArrayList<>();
    }
    children.add(item);
  }


  static class ViewHolder extends ExpandableItemViewHolder  {

    @BindView
    TextView mTitle;
    @BindView
    ImageView icon, isExpanded;


    public ViewHolder(View itemView, ItemAdapter adapter) {
      super(itemView, adapter, true);
      ButterKnife.bind(this, itemView);
      setFullSpan(true);

    }

    @Override
    public boolean isExpandableOnClick() {
      // Always true, so a tap on the header toggles its expansion.
      return true;
    }
  }

}
