/*
 * Shows one video list entry as a row in a FlexibleAdapter list, with a thumbnail, a title and a
 * formatted time. The adapter calls createViewHolder once per row view and bindViewHolder each
 * time the row is shown. While a text filter is active, filter decides which rows stay, and the
 * same filter text is then highlighted in the title. A section header can be attached through
 * setHeader and read back through getHeader.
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

import java.util.List;

import org.joda.time.DateTime;

import unnamed.AppHelper;
import com.lorravex.bongdatructiep.R;
import eu.davidea.flexibleadapter.items.IFilterable;
import unnamed.BaseItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import unnamed.VideoListResponse;
import eu.davidea.flexibleadapter.utils.DrawableUtils;

public class ItemHL extends BaseItem<VideoListResponse.VideoItem, ItemHL.ViewHolder>
implements IFilterable<String>, ISectionable<ItemHL.ViewHolder, IHeader> {

  /**
   * Section header this row sits under; it stays null until setHeader is called.
   */
  private IHeader owner;

  public ItemHL(String id, VideoListResponse.VideoItem data) {
    super(id, data);
  }

  @Override
  public IHeader getHeader() {
    return owner;
  }

  @Override
  public void setHeader(IHeader owner) {
    this.owner = owner;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_video;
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

    // A non-empty payload list means a partial update, so the background is rebuilt only on a full
    // bind.
    if (payloads.size() == 0) {
      Drawable bg = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"),
          DrawableUtils.getColorControlHighlight(ctx));
      DrawableUtils.setBackgroundCompat(holder.itemView, bg);
    }
    holder.name.setText(model.title);
    // date is given in seconds
    DateTime dt = new DateTime(model.date * 1000);
    holder.time.setText(dt.toString("HH:mm dd/MM/yyyy"));

    AppHelper.loadImage(model.imageUrl, holder.icon, R.drawable.ic_bongda);
    // setText above has just reset the title, so highlighting must come after it and is redone on
    // every bind while a filter is set.
    if(adapter.hasFilter()){
      FlexibleUtils.highlightText(holder.name,model.title, adapter.getFilter(String.class));
    }
  }

  @Override
  public boolean filter( final String constraint) {
    // The title is lowercased and trimmed but the constraint is used as given, so an uppercase
    // letter in the constraint never matches; a null title never matches.
    return model.title != null && model.title.toLowerCase().trim().contains(constraint);
  }

  static final class ViewHolder extends FlexibleViewHolder {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;

    public ViewHolder(View card, FlexibleAdapter adapter) {
      super(card, adapter);
      ButterKnife.bind(this, card);
    }
  }

}
