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
 * Row of one titled entry with its links (tv101 lists, the radio group): its title and image.
 */
public class NewsEntryItem extends BaseItem<NewsResponse.NewsItem, ViewHolder> implements IFilterable<String>, ISectionable<ViewHolder, IHeader>, Serializable {

    public NewsEntryItem(String id, NewsResponse.NewsItem m) {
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
        holder.name.setText(model.title);
        AppHelper.loadImage(model.img, holder.icon, R.drawable.ic_bongda);
        if (adapter.hasFilter()) {
            FlexibleUtils.highlightText(holder.name, model.title, adapter.getFilter(String.class));
        }
    }

    /**
     * The text comes lowercased from the search; a null title never matches.
     */
    @Override
    public boolean filter(String text) {
        return model.title != null && model.title.toLowerCase().trim().contains(text);
    }
}
