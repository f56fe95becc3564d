/*
 * Displays one playlist entry as a list row with a thumbnail, a title and a description, inside a
 * FlexibleAdapter that can filter rows, group them under headers and compare updates. The adapter
 * creates a ChildViewHolder once per row view and calls bindViewHolder to fill it from the model.
 * It asks filter whether the row survives a search and shouldNotifyChange whether a replaced item
 * needs a rebind. The holder also supplies the row's raised elevation when activated and a
 * scale-in animation on scroll.
 */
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
import com.lorravex.bongdatructiep.R;
import eu.davidea.flexibleadapter.items.IFilterable;
import unnamed.BaseItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.items.IHeader;
import com.blankj.utilcode.util.ConvertUtils;
import unnamed.PlaylistLoader;
import eu.davidea.flexibleadapter.utils.DrawableUtils;

/**
 * Video row from a playlist page. It is tracked under a section header through owner.
 */
public class ItemYVideo extends BaseItem<PlaylistLoader.PlaylistResult.PlaylistItem, ItemYVideo.ChildViewHolder> implements
    IFilterable<String>,ISectionable<ItemYVideo.ChildViewHolder, IHeader> {

  /**
   * Section header for this row; it stays null until setHeader is called.
   */
  private IHeader owner;

  public ItemYVideo(String id, PlaylistLoader.PlaylistResult.PlaylistItem data) {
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

  // A change is reported when the new item carries a different id.
  @Override
  public boolean shouldNotifyChange(IFlexible newItem) {
    // The cast assumes newItem is an ItemYVideo; any other item type throws ClassCastException.
    final ItemYVideo newVideo = (ItemYVideo) newItem;
    return !id.equals(newVideo.getId());
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_song_a;
  }

  @Override
  public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
    return new ChildViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(
      final FlexibleAdapter<IFlexible> adapter, final ChildViewHolder holder, int position,
      List<Object> payloads) {
    Context ctx = holder.itemView.getContext();

    // Only a full bind, with no payloads, rebuilds the selectable background.
    if (payloads.size() == 0) {
      Drawable bg = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"),
          DrawableUtils.getColorControlHighlight(ctx));
      DrawableUtils.setBackgroundCompat(holder.itemView, bg);
    }
    AppHelper.loadImageWithPlaceholder(model.thumbnailUrl, holder.mAvatar);
    holder.title.setText(model.title);
    // A TextView runs a marquee only while selected, so this lets the title scroll if its layout
    // asks for a marquee.
    holder.title.setSelected(true);
    holder.description.setText(model.description);
  }

  @Override
  public boolean filter( final String constraint) {
    // A null model never matches. Otherwise the lowercased, trimmed title, then the description,
    // must contain the constraint as given, so with "goal" a title "Great GOAL" matches and the
    // description is not checked.
    return model != null && (model.title.toLowerCase().trim().contains(constraint) ||
        model.description.toLowerCase().trim().contains(constraint));
  }

  @Override
  public String toString() {
    return "SubItem[" + super.toString() + "]";
  }

  static final class ChildViewHolder extends FlexibleViewHolder {

    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;

    public ChildViewHolder(View itemView, FlexibleAdapter adapter) {
      super(itemView, adapter);
      ButterKnife.bind(this, itemView);

    }

    @Override
    public float getActivationElevation() {
      // Four dp converted to pixels for the screen density, for example 8 px at density 2.0; this
      // is the elevation the row gets while activated.
      return ConvertUtils.dp2px(4.0F);
    }

    @Override public void scrollAnimators(List<Animator> animators, int position, boolean scroll) {
      // Adds a scale animation starting from 0, so rows grow to full size as they appear; position
      // and scroll are not used, so every row gets the same effect.
      AnimatorHelper.scaleAnimator(animators, itemView, 0.0F);
    }
  }
}
