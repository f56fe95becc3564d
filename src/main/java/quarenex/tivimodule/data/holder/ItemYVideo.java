package quarenex.tivimodule.data.holder;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import unnamed.AppHelper;
import unnamed.AppRes;
import unnamed.Bindable;
import unnamed.BaseItem;
import unnamed.ItemAdapter;
import unnamed.ItemAnimations;
import unnamed.ItemCallback;
import unnamed.ItemMarker;
import unnamed.ItemViewHolder;
import unnamed.SectionHeader;
import unnamed.UnitConverter;
import unnamed.VideoFeed;
import unnamed.ViewStyler;

/**
 * Video row from a VideoFeed page. It is tracked under a section header through owner.
 */
public class ItemYVideo extends BaseItem<VideoFeed.Page.Video> implements
    Bindable<String>,ItemMarker {

  private SectionHeader owner;

  public ItemYVideo(String text, VideoFeed.Page.Video data) {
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

  // A change is reported when the new item carries a different id.
  @Override
  public boolean shouldNotifyChange(ItemCallback newItem) {
    // The cast assumes newItem is an ItemYVideo; any other type throws ClassCastException. This
    // item's id must be non-null.
    final ItemYVideo newVideo = (ItemYVideo) newItem;
    final boolean changed = !id.equals(newVideo.getId());

    return changed;
  }

  @Override
  public int getLayoutRes() {
    return AppRes.layout.item_song_a;
  }

  @Override
  public ChildViewHolder createViewHolder(View view, ItemAdapter adapter) {
    return new ChildViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(
      final ItemAdapter<ItemCallback> adapter, final ChildViewHolder holder, int position,
      List<Object> payloads) {
    Context ctx = holder.itemView.getContext();

    // The background is rebuilt only on a full bind, when payloads are empty.
    if (payloads.size() == 0) {
      Drawable bg = ViewStyler.selectableBackground(Color.WHITE, Color.parseColor("#a4a4a4"),
          ViewStyler.getHighlightColor(ctx));
      ViewStyler.setBackground(holder.itemView, bg);
    }
    AppHelper.loadImageWithPlaceholder(model.thumbnailUrl, holder.mAvatar);
    holder.title.setText(model.title);
    // A marquee-ellipsized TextView scrolls only while selected. Without this, a long title stays
    // truncated.
    holder.title.setSelected(true);
    holder.description.setText(model.description);
  }

  @Override
  public boolean matchesFilter( final String data) {
    // When the model is set, both title and description must be non-null, or this throws. A match
    // in either field counts. The filter text must already be lowercase.
    return model != null && (model.title.toLowerCase().trim().contains(data) ||
        model.description.toLowerCase().trim().contains(data));
  }

  @Override
  public String toString() {
    return "SubItem[" + super.toString() + "]";
  }

  static final class ChildViewHolder extends ItemViewHolder {

    @BindView
    ImageView mAvatar;
    @BindView
    TextView title, description;

    public ChildViewHolder(View itemView, ItemAdapter a) {
      super(itemView, a);
      ButterKnife.bind(this, itemView);

    }

    @Override
    public float getActivationElevation() {
      // 4dp converted for the screen density, e.g. 8px at density 2.0.
      return UnitConverter.dpToPx(4.0F);
    }

    @Override public void scrollAnimators(List<Animator> animators, int position, boolean scroll) {
      // The same scale animator is added for every row; position and scroll direction are not
      // used.
      ItemAnimations.addScaleAnimator(animators, itemView, 0.0F);
    }
  }
}
