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
 * List row for a schedule event, showing its title, time and two logos.
 */
public class LiveItem extends BaseItem implements Bindable<String>, ItemMarker, Serializable {

    public LiveItem(String channel, ScheduleResponse.ScheduleEvent tv12) {
        super(channel, tv12);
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

        // The background is set only on a full bind; partial rebinds with payloads keep the
        // current one.
        if (payloads.size() == 0) {
            Drawable states = ViewStyler.createSelectableBackground(-1, Color.parseColor("#dddddd"), ViewStyler.getHighlightColor(context));
            ViewStyler.setBackground(holder.itemView, states);
        }
        // Reset on every bind because holders using the shared item_chanel layout are reused.
        holder.name.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.icon1.setVisibility(View.VISIBLE);
        holder.name.setText(((ScheduleResponse.ScheduleEvent) model).title);
        holder.time.setText(((ScheduleResponse.ScheduleEvent) model).time);

        AppHelper.loadImage(((ScheduleResponse.ScheduleEvent) model).logoFirst, holder.icon1, AppRes.drawable.ic_bongda);
        // The second logo goes to holder.icon, not icon1.
        AppHelper.loadImage(((ScheduleResponse.ScheduleEvent) model).logoSecond, holder.icon, AppRes.drawable.ic_bongda);
        if (itemAdapter.hasFilter()) {
            TextHighlighter.highlightText(holder.name, ((ScheduleResponse.ScheduleEvent) model).title, itemAdapter.getFilter(String.class));
        }
    }

    @Override
    public boolean matchesQuery(String signals) {
        // A null title never matches. Only the title is lower-cased, so signals must already be
        // lower case.
        return ((ScheduleResponse.ScheduleEvent) model).title != null
                && ((ScheduleResponse.ScheduleEvent) model).title.toLowerCase().trim().contains(signals);
    }
}
