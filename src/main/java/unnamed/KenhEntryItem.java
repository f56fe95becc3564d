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
 * Row of one server-configured channel (tab 5): its name and image.
 */
public class KenhEntryItem extends BaseItem<ServerConfig.KenhEntry, ViewHolder> implements IFilterable<String>, ISectionable<ViewHolder, IHeader>, Serializable {

    public KenhEntryItem(String id, ServerConfig.KenhEntry m) {
        super(id, m);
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
            Drawable states = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, Color.parseColor("#a4a4a4"), DrawableUtils.getColorControlHighlight(holder.itemView.getContext()));
            DrawableUtils.setBackgroundCompat(holder.itemView, states);
        }
        // Holders of the shared item_chanel layout are reused, so every view is set on each bind.
        holder.name.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.GONE);
        holder.icon1.setVisibility(View.GONE);
        holder.name.setText(model.name);
        AppHelper.loadImage(model.image, holder.icon, R.drawable.ic_bongda);
        if (adapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, model.name, adapter.getFilter(String.class));
        }
    }

    /**
     * The text comes lowercased from the search; a null name never matches.
     */
    @Override
    public boolean filter(String text) {
        return model.name != null && model.name.toLowerCase().trim().contains(text);
    }
}
