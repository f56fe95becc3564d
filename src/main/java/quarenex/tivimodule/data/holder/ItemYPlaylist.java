/*
 * Fits a FlexibleAdapter list in which rows can be filtered and grouped under headers.
 * createViewHolder binds the row's views once, bindViewHolder refills them from the model each
 * time the row is shown and marks the active filter text in the name, and filter decides which
 * rows stay visible.
 */
package quarenex.tivimodule.data.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppHelper;
import com.lorravex.bongdatructiep.R;
import eu.davidea.flexibleadapter.items.IFilterable;
import unnamed.BaseItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import eu.davidea.flexibleadapter.utils.DrawableUtils;

/**
 * Row for one AppConfig.Developer entry. Name and description are shown, and the name is used for
 * filtering.
 */
public class ItemYPlaylist extends BaseItem<AppConfig.Developer, ItemYPlaylist.ViewHolder> implements
    IFilterable<String>,ISectionable<ItemYPlaylist.ViewHolder, IHeader>,Serializable {


  /**
   * This leaves the model null. bindViewHolder and filter both dereference it, so the model
   * must be set before either runs.
   */
  protected ItemYPlaylist() {
    super(null);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_yplaylist;
  }

  @Override
  public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new ViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(
      final FlexibleAdapter<IFlexible> adapter, final ViewHolder holder, int position,
      List<Object> payloads) {
    Context ctx = holder.itemView.getContext();

    // The selectable background, built from white, the gray #a4a4a4 and the theme's highlight
    // color, is rebuilt only on a full bind; with payloads the existing one is kept.
    if (payloads.size() == 0) {
      Drawable bg = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"),
          DrawableUtils.getColorControlHighlight(ctx));
      DrawableUtils.setBackgroundCompat(holder.itemView, bg);
    }
    AppHelper.loadImageWithPlaceholder(model.avatarUrl, holder.icon);
    holder.name.setText(model.name);
    holder.desc.setText(model.description);
    // setText has just reset the name, so highlighting must follow it and is reapplied on each
    // bind while a filter is set.
    if(adapter.hasFilter()){
      FlexibleUtils.highlightText(holder.name,model.name, adapter.getFilter(String.class));
    }
  }

  @Override
  public boolean filter( final String constraint) {
    // The lowercased, trimmed name is compared with the constraint as given: with "ab" a name "
    // ABc " matches, while "AB" matches nothing. A null name never matches.
    return model.name != null && model.name.toLowerCase().trim().contains(constraint);
  }

  static class ViewHolder extends FlexibleViewHolder  {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.name)
    TextView name;

    public ViewHolder(View itemView, FlexibleAdapter adapter) {
      super(itemView, adapter);
      ButterKnife.bind(this, itemView);
    }

  }
}
