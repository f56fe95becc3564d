/*
 * Shows one live channel as a row in a FlexibleAdapter list, and lets the adapter's text filter
 * select and highlight it. The adapter gets a holder from newViewHolder. The raw bindViewHolder
 * then casts it and passes it to the typed overload. That overload reads model as a
 * LiveChannelResponse.LiveChannel and fills the label, time and both images. The
 * "primaryName-secondaryName" label is built the same way for display, highlighting and filter, so
 * the highlighted span matches what the filter tested.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import quarenex.tivimodule.data.adapter.ViewHolder;

import com.lorravex.bongdatructiep.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

public class MatchItem extends BaseItem implements IFilterable<String>, ISectionable, Serializable {
    public MatchItem(String id, LiveChannelResponse.LiveChannel m) {
        super(id, m);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_chanel;
    }

    public RecyclerView.ViewHolder newViewHolder(View v, FlexibleAdapter adapter) {
        return createViewHolder(v, adapter);
    }

    public ViewHolder createViewHolder(View v, FlexibleAdapter adapter) {
        return new ViewHolder(v, adapter);
    }

    /**
     * The holder must be the ViewHolder made by createViewHolder. Any other holder class makes the
     * cast throw ClassCastException.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(itemAdapter, (ViewHolder) holder, position, payloads);
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> itemAdapter, ViewHolder holder, int position, List<Object> payloads) {
        Context context = holder.itemView.getContext();

        // An empty payload list means a full bind, so only then is the background rebuilt: white
        // normally, #a4a4a4 when pressed, and the theme highlight as the ripple. Partial updates
        // keep the background already set.
        if (payloads.size() == 0) {
            Drawable states = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"), DrawableUtils.getColorControlHighlight(context));
            DrawableUtils.setBackgroundCompat(holder.itemView, states);
        }
        // Holders are recycled between rows, so these three views are made visible again on every
        // bind.
        holder.name.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.icon1.setVisibility(View.VISIBLE);
        holder.name.setText(((LiveChannelResponse.LiveChannel) model).primaryName + "-" + ((LiveChannelResponse.LiveChannel) model).secondaryName);
        holder.time.setText(((LiveChannelResponse.LiveChannel) model).time);

        // image1 goes to icon1 and image2 to icon, in the same order as the names in the label.
        AppHelper.loadImage(((LiveChannelResponse.LiveChannel) model).image1, holder.icon1, R.drawable.ic_bongda);
        AppHelper.loadImage(((LiveChannelResponse.LiveChannel) model).image2, holder.icon, R.drawable.ic_bongda);
        // Highlighting runs only while a filter is set. It uses the same concatenated label, so a
        // null name shows and highlights as "null".
        if (itemAdapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, ((LiveChannelResponse.LiveChannel) model).primaryName + "-" + ((LiveChannelResponse.LiveChannel) model).secondaryName, itemAdapter.getFilter(String.class));
        }
    }

    @Override
    public boolean filter(String text) {
        // Only the model text is lower-cased, so text must already be lower case to match. A
        // null name appears as "null".
        return (((LiveChannelResponse.LiveChannel) model).primaryName + "-" + ((LiveChannelResponse.LiveChannel) model).secondaryName).toLowerCase().trim().contains(text);
    }

}
