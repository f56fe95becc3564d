/*
 * Shared base of the channel rows: a subclass supplies only name, image and optionally time from
 * its model, and this class binds them to the item_chanel ViewHolder and tests them against the
 * search text. FlexibleAdapter calls getLayoutRes and createViewHolder to inflate a row,
 * bindViewHolder on each bind and filter while a search is set. The same name() feeds the label,
 * the highlight and the match, so what is highlighted is always what matched.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorravex.bongdatructiep.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

import java.io.Serializable;
import java.util.List;

import quarenex.tivimodule.data.adapter.ViewHolder;

/**
 * A row of the shared item_chanel layout for the channel lists that ChannelItemBuilder makes: a
 * name (searched and highlighted), an optional time or description, and an image. Each subclass
 * says which fields of its model those are.
 */
public abstract class ChannelRowItem<M> extends BaseItem<M, ViewHolder> implements IFilterable<String>, ISectionable<ViewHolder, IHeader>, Serializable {

    protected ChannelRowItem(String id, M m) {
        super(id, m);
    }

    /** The name shown and searched. */
    protected abstract String name();

    /** The image address; null shows the placeholder. */
    protected abstract String image();

    /** The line under the name; null hides it. */
    protected String time() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chanel;
    }

    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // The background is set only on a full bind; partial rebinds with payloads keep it.
        if (payloads.size() == 0) {
            // White as the normal colour, grey #a4a4a4 as the pressed colour, and the theme's
            // control highlight as the ripple.
            Drawable states = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"), DrawableUtils.getColorControlHighlight(holder.itemView.getContext()));
            DrawableUtils.setBackgroundCompat(holder.itemView, states);
        }
        // Holders of the shared item_chanel layout are reused, so every view is set on each bind.
        holder.name.setVisibility(View.VISIBLE);
        // time() is called twice, for visibility and for text, so a subclass must return the same
        // value on both calls.
        holder.time.setVisibility(time() != null ? View.VISIBLE : View.GONE);
        holder.time.setText(time());
        // These rows never use icon1, so it is hidden on every bind in case a reused holder showed
        // it.
        holder.icon1.setVisibility(View.GONE);
        holder.name.setText(name());
        // ic_bongda is passed as the placeholder drawable for the image load.
        AppHelper.loadImage(image(), holder.icon, R.drawable.ic_bongda);
        // Highlighting runs only while a search is active; otherwise the plain name set above
        // stays.
        if (adapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, name(), adapter.getFilter(String.class));
        }
    }

    /**
     * The text comes lowercased from the search; a null name never matches.
     */
    @Override
    public boolean filter(String text) {
        // Example: a name of "  VTV3 HD" becomes "vtv3 hd", so the text "vtv3" matches while
        // "VTV3" would not, which is why the caller lowercases first. This is a substring test, so
        // an empty text matches every row with a name.
        return name() != null && name().toLowerCase().trim().contains(text);
    }
}
