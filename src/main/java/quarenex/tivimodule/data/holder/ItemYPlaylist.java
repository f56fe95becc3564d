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

import unnamed.AppConfig2;
import unnamed.AppHelper;
import unnamed.AppRes;
import unnamed.Bindable;
import unnamed.BaseItem;
import unnamed.ItemAdapter;
import unnamed.ItemCallback;
import unnamed.ItemMarker;
import unnamed.ItemViewHolder;
import unnamed.TextHighlighter;
import unnamed.ViewStyler;

/**
 * Row for one AppConfig2.Developer entry. Name and description are shown, and the name is used for
 * filtering.
 */
public class ItemYPlaylist extends BaseItem<AppConfig2.Developer> implements
    Bindable<String>,ItemMarker,Serializable {


  /**
   * This leaves the model null. bindViewHolder and matchesFilter both dereference it, so the model
   * must be set before either runs.
   */
  protected ItemYPlaylist() {
    super(null);
  }

  @Override
  public int getLayoutRes() {
    return AppRes.layout.item_yplaylist;
  }

  @Override
  public ViewHolder createViewHolder(View view, ItemAdapter adapter) {
    return new ViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(
      final ItemAdapter<ItemCallback> adapter, final ViewHolder holder, int position,
      List<Object> payloads) {
    Context ctx = holder.itemView.getContext();

    // Only a full bind (empty payloads) rebuilds the background. Partial updates keep it.
    if (payloads.size() == 0) {
      Drawable bg = ViewStyler.selectableBackground(Color.WHITE, Color.parseColor("#a4a4a4"),
          ViewStyler.getHighlightColor(ctx));
      ViewStyler.setBackground(holder.itemView, bg);
    }
    AppHelper.loadImageWithPlaceholder(model.avatarUrl, holder.icon);
    holder.name.setText(model.name);
    holder.desc.setText(model.description);
    if(adapter.hasFilter()){
      // Runs after setText, so the highlighted name replaces the plain one.
      TextHighlighter.highlightText(holder.name,model.name, adapter.getFilter(String.class));
    }
  }

  @Override
  public boolean matchesFilter( final String data) {
    // The filter text is not lowercased here, so callers must pass it lowercase. A null name never
    // matches.
    return model.name != null && model.name.toLowerCase().trim().contains(data);
  }

  static class ViewHolder extends ItemViewHolder  {

    @BindView
    ImageView icon;
    @BindView
    TextView desc,name;

    public ViewHolder(View itemView, ItemAdapter adapter) {
      super(itemView, adapter);
      ButterKnife.bind(this, itemView);
    }

  }
}
