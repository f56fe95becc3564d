package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import quarenex.tivimodule.data.adapter.ViewHolder;

/**
 * List item for a channel. Its model must be a ChannelLinkHolder, whose url field names the
 * channel icon.
 */
public class ChannelViewItem
        extends BaseItem
        implements Bindable<String>,
        ItemMarker, Serializable {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        bind((ItemAdapter<ItemCallback>) adapter, (ViewHolder) viewHolder, i, (List<Object>) list);
    }

    public ChannelViewItem(String id, ChannelLinkHolder linkHolder) {
        super(id, linkHolder);
    }

    @Override
    public int getLayoutRes() {
        return AppRes.layout.item_chanel;
    }

    public ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        ViewHolder holder = new ViewHolder(view, adapter);
        return holder;
    }

    public void bind(ItemAdapter<ItemCallback> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // The background is rebuilt only on a full bind, when the payload list is empty.
        if (payloads.size() == 0) {
            int defaultColor = Color.parseColor("#a4a4a4");
            Drawable defaultBg = ViewStyler.createBackground(Color.WHITE, defaultColor, ViewStyler.getHighlightColor(holder.itemView.getContext()));
            ViewStyler.setBackground(holder.itemView, defaultBg);
        }
        {
            holder.icon1.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            // Only the icon is shown. Its address is a fixed image path with the url field and
            // ".png" appended, so a null url gives a file named null.png.
            AppHelper.loadImage("http://cdn.example/app/images/" + ((ChannelLinkHolder) model).url + ".png", holder.icon, AppRes.drawable.ic_bongda);
        }
    }

    public boolean matches(String term) {
        // The term is used as given against the lowercased, trimmed url, so it must already be
        // lowercase.
        return ((ChannelLinkHolder) model).url != null && ((ChannelLinkHolder) model).url.toLowerCase().trim().contains(term);
    }
}
