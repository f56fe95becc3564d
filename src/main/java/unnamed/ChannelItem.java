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
 * List row for a match, shown as "team1-team2" with both team logos.
 */
public class ChannelItem extends BaseItem implements Bindable<String>, ItemMarker, Serializable {
    public ChannelItem(String x, MatchResponse.MatchEntry m) {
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

        // The background is set only on a full bind; partial rebinds with payloads keep the
        // current one.
        if (payloads.size() == 0) {
            Drawable states = ViewStyler.createSelectableBackground(-1, Color.parseColor("#a4a4a4"), ViewStyler.getHighlightColor(context));
            ViewStyler.setBackground(holder.itemView, states);
        }
        // Reset on every bind because holders using the shared item_chanel layout are reused.
        holder.name.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.icon1.setVisibility(View.VISIBLE);
        holder.name.setText(((MatchResponse.MatchEntry) model).team1Name + "-" + ((MatchResponse.MatchEntry) model).team2Name);
        holder.time.setText(((MatchResponse.MatchEntry) model).time);

        AppHelper.loadImage(((MatchResponse.MatchEntry) model).team1Logo, holder.icon1, AppRes.drawable.ic_bongda);
        // The second team's logo goes to holder.icon, not icon1.
        AppHelper.loadImage(((MatchResponse.MatchEntry) model).team2Logo, holder.icon, AppRes.drawable.ic_bongda);
        if (itemAdapter.hasFilter()) {
            TextHighlighter.highlightText(holder.name, ((MatchResponse.MatchEntry) model).team1Name + "-" + ((MatchResponse.MatchEntry) model).team2Name, itemAdapter.getFilter(String.class));
        }
    }

    @Override
    public boolean matchesQuery(String x) {
        // Only the model text is lower-cased, so x must already be lower case to match. A null
        // team name appears as "null".
        return (((MatchResponse.MatchEntry) model).team1Name + "-" + ((MatchResponse.MatchEntry) model).team2Name).toLowerCase().trim().contains(x);
    }

}
