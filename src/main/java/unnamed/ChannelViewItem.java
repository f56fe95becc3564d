/*
 * List item for a FlexibleAdapter RecyclerView that shows one ChannelLinkHolder as a single image.
 * The adapter calls the raw onCreateViewHolder and bindViewHolder, and these forward to
 * createViewHolder and bind with typed arguments. bind hides the name, second icon and time views
 * and loads an image whose address is built from the url. filter checks the url against a search
 * term.
 */
package unnamed;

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

public class ChannelViewItem
        extends BaseItem
        implements IFilterable<String>,
        ISectionable, Serializable {
    public RecyclerView.ViewHolder onCreateViewHolder(View view, FlexibleAdapter adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The casts are unchecked, so a holder of any other type throws ClassCastException here.
        bind((FlexibleAdapter<IFlexible>) adapter, (ViewHolder) viewHolder, position, (List<Object>) payloads);
    }

    public ChannelViewItem(String id, ChannelLinkHolder linkHolder) {
        super(id, linkHolder);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chanel;
    }

    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bind(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind rather than a partial update, so the selectable
        // white background with its grey pressed colour is set only then.
        if (payloads.size() == 0) {
            int defaultColor = Color.parseColor("#a4a4a4");
            Drawable defaultBg = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, defaultColor, DrawableUtils.getColorControlHighlight(holder.itemView.getContext()));
            DrawableUtils.setBackgroundCompat(holder.itemView, defaultBg);
        }
        {
            holder.icon1.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            // The address is a fixed prefix, then the url, then ".png"; a null url puts the text
            // "null" into the address.
            AppHelper.loadImage("http://cdn.example/app/images/" + ((ChannelLinkHolder) model).url + ".png", holder.icon, R.drawable.ic_bongda);
        }
    }

    public boolean filter(String term) {
        // Only the stored url is lowercased, so a term that contains capitals never matches.
        return ((ChannelLinkHolder) model).url != null && ((ChannelLinkHolder) model).url.toLowerCase().trim().contains(term);
    }
}
