/*
 * Shows one schedule event as a row with the same layout as the match rows, and lets the adapter's
 * text filter select and highlight it. The adapter gets a holder from newViewHolder. The raw
 * bindViewHolder then casts it and passes it to the typed overload. That overload reads model as a
 * ScheduleResponse.ScheduleEvent and fills the title, time and both logos. The event title alone
 * is used for display, highlighting and filter.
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

public class LiveItem extends BaseItem implements IFilterable<String>, ISectionable, Serializable {

    public LiveItem(String id, ScheduleResponse.ScheduleEvent event) {
        super(id, event);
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
        // normally, #dddddd when pressed, and the theme highlight as the ripple. Partial updates
        // keep the background already set.
        if (payloads.size() == 0) {
            Drawable states = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#dddddd"), DrawableUtils.getColorControlHighlight(context));
            DrawableUtils.setBackgroundCompat(holder.itemView, states);
        }
        // Holders are recycled, so visibility is reset on every bind and no state is left from an
        // earlier row.
        holder.name.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.icon1.setVisibility(View.VISIBLE);
        holder.name.setText(((ScheduleResponse.ScheduleEvent) model).title);
        holder.time.setText(((ScheduleResponse.ScheduleEvent) model).time);

        // logoFirst goes to icon1 and logoSecond to icon.
        AppHelper.loadImage(((ScheduleResponse.ScheduleEvent) model).logoFirst, holder.icon1, R.drawable.ic_bongda);
        AppHelper.loadImage(((ScheduleResponse.ScheduleEvent) model).logoSecond, holder.icon, R.drawable.ic_bongda);
        // Highlighting runs only while a filter is set. It marks the filter text inside the same
        // title that was set above.
        if (itemAdapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, ((ScheduleResponse.ScheduleEvent) model).title, itemAdapter.getFilter(String.class));
        }
    }

    @Override
    public boolean filter(String text) {
        // A null title never matches. Only the title is lower-cased, so text must already be
        // lower case.
        return ((ScheduleResponse.ScheduleEvent) model).title != null
                && ((ScheduleResponse.ScheduleEvent) model).title.toLowerCase().trim().contains(text);
    }
}
