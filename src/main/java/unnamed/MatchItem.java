package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import quarenex.tivimodule.data.adapter.ViewHolder;

/**
 * List row for a live channel, shown as "primary-secondary" with two images.
 */
public class MatchItem extends BaseItem implements Bindable<String>, ItemMarker, Serializable {
    public MatchItem(String x, LiveChannelResponse.LiveChannel m) {
        super(x, m);
    }


    @Override
    public int getLayoutId() {
        return AppRes.layout.item_chanel;
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(View v, ItemAdapter adapter) {
        return createViewHolder(v, adapter);
    }

    public ViewHolder createViewHolder(View v, ItemAdapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public void bindItem(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(itemAdapter, (ViewHolder) holder, position, payloads);
    }

    public void bindViewHolder(ItemAdapter<ItemCallback> itemAdapter, ViewHolder holder, int position, List<Object> payloads) {
        Context context = holder.itemView.getContext();

        // The background is set only on a full bind (no payloads); partial rebinds keep the
        // existing one.
        if (payloads.size() == 0) {
            Drawable states = ViewStyler.createSelectableBackground(-1, Color.parseColor("#a4a4a4"), ViewStyler.getHighlightColor(context));
            ViewStyler.setBackground(holder.itemView, states);
        }
        // Reset on every bind because holders using the item_chanel layout are reused.
        holder.name.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.icon1.setVisibility(View.VISIBLE);
        holder.name.setText(((LiveChannelResponse.LiveChannel) model).primaryName + "-" + ((LiveChannelResponse.LiveChannel) model).secondaryName);
        holder.time.setText(((LiveChannelResponse.LiveChannel) model).time);

        AppHelper.loadImage(((LiveChannelResponse.LiveChannel) model).image1, holder.icon1, AppRes.drawable.ic_bongda);
        // The second image goes to holder.icon, not icon1.
        AppHelper.loadImage(((LiveChannelResponse.LiveChannel) model).image2, holder.icon, AppRes.drawable.ic_bongda);
        if (itemAdapter.hasFilter()) {
            TextHighlighter.highlightText(holder.name, ((LiveChannelResponse.LiveChannel) model).primaryName + "-" + ((LiveChannelResponse.LiveChannel) model).secondaryName, itemAdapter.getFilter(String.class));
        }
    }

    @Override
    public boolean matchesQuery(String signals) {
        // Only the model text is lower-cased, so signals must already be lower case to match. A
        // null name appears as "null".
        return (((LiveChannelResponse.LiveChannel) model).primaryName + "-" + ((LiveChannelResponse.LiveChannel) model).secondaryName).toLowerCase().trim().contains(signals);
    }

}
