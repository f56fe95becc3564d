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
import unnamed.AppRes;
import unnamed.Bindable;
import unnamed.BaseItem;
import unnamed.ItemAdapter;
import unnamed.ItemCallback;
import unnamed.ItemMarker;
import unnamed.ItemViewHolder;
import unnamed.SectionHeader;
import unnamed.TextHighlighter;
import unnamed.VideoListResponse;
import unnamed.ViewStyler;

/**
 * Row for one video-list item. The stored header lets the adapter place the row under its section.
 */
public class ItemHL extends BaseItem<VideoListResponse.VideoItem>
implements Bindable<String>, ItemMarker {

  private SectionHeader owner;

  public ItemHL(String text, VideoListResponse.VideoItem data) {
    super(text, data);
  }

  @Override
  public SectionHeader getHeader() {
    return owner;
  }

  @Override
  public void setHeader(SectionHeader owner) {
    this.owner = owner;
  }

  @Override
  public int getLayoutRes() {
    return AppRes.layout.item_video;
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

    // An empty payload list means a full bind, so the background is built only then. Partial
    // payload updates keep the existing background.
    if (payloads.size() == 0) {
      Drawable bg = ViewStyler.selectableBackground(Color.WHITE, Color.parseColor("#a4a4a4"),
          ViewStyler.getHighlightColor(ctx));
      ViewStyler.setBackground(holder.itemView, bg);
    }
    holder.name.setText(model.title);
    // date is given in seconds
    DateTime dt = new DateTime(model.date * 1000);
    // The date is formatted in the default time zone, on a 24-hour clock, with the day before the
    // month.
    holder.time.setText(dt.toString("HH:mm dd/MM/yyyy"));

    AppHelper.loadImage(model.imageUrl, holder.icon, AppRes.drawable.ic_bongda);
    if(adapter.hasFilter()){
      // Highlighting runs after setText, so the highlighted title replaces the plain one just set.
      TextHighlighter.highlightText(holder.name,model.title, adapter.getFilter(String.class));
    }
  }

  @Override
  public boolean matchesFilter( final String data) {
    // The filter text is not lowercased here, so callers must pass it lowercase or it may never
    // match. A null title never matches.
    return model.title != null && model.title.toLowerCase().trim().contains(data);
  }

  static final class ViewHolder extends ItemViewHolder {

    @BindView
    ImageView icon;
    @BindView
    TextView name, time;

    public ViewHolder(View card, ItemAdapter adapter) {
      super(card, adapter);
      ButterKnife.bind(this, card);
    }
  }

}
