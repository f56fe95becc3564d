/*
 * List item for a FlexibleAdapter RecyclerView that shows one MatchListResponse.MatchInfo. The raw
 * adapter callbacks forward to the typed createViewHolder and bind. bind uses one of two layouts:
 * a match with an image shows only that image; otherwise it shows both descriptions, a date and
 * time taken from the name, and both team images. filter tests the name during a search.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quarenex.tivimodule.data.adapter.ViewHolder;

import com.lorravex.bongdatructiep.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;

public class MatchViewItem
        extends BaseItem
        implements IFilterable<String>,
        ISectionable, Serializable {
    public RecyclerView.ViewHolder onCreateViewHolder(View view, FlexibleAdapter adapter) {
        return createViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The casts are unchecked, so any other holder type throws ClassCastException here.
        bind((FlexibleAdapter<IFlexible>) adapter, (ViewHolder) viewHolder, position, (List<Object>) payloads);
    }

    public MatchViewItem(String id, MatchListResponse.MatchInfo matchInfo) {
        super(id, matchInfo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_chanel;
    }

    public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bind(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a complete bind, so the selectable white background is
        // applied only then.
        if (payloads.size() == 0) {
            int defaultColor = Color.parseColor("#a4a4a4");
            Drawable defaultBg = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE, defaultColor, DrawableUtils.getColorControlHighlight(holder.itemView.getContext()));
            DrawableUtils.setBackgroundCompat(holder.itemView, defaultBg);
        }
        // Any non-null image takes this branch, even an empty string, and that value is passed to
        // AppHelper.loadImage as it is.
        if (((MatchListResponse.MatchInfo) model).image != null) {
            holder.icon1.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            AppHelper.loadImage(((MatchListResponse.MatchInfo) model).image, holder.icon, R.drawable.ic_bongda);
        } else {
            // The views are made visible again because a recycled holder may come from an
            // image-only row that hid them.
            holder.name.setVisibility(View.VISIBLE);
            holder.icon1.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            // A null description shows as the text "null", for example "null-B".
            holder.name.setText(((MatchListResponse.MatchInfo) model).description1 + "-" + ((MatchListResponse.MatchInfo) model).description2);
            // Takes the first digits/digits digits:digits run from the name, e.g. "A vs B 12/05
            // 19:30" gives "12/05 19:30". With no match, or no name, the time text is emptied.
            Pattern timePattern = Pattern.compile("\\d+/\\d+\\s+\\d+:\\d+");
            Matcher timeMatcher = timePattern.matcher(((MatchListResponse.MatchInfo) model).name != null ? ((MatchListResponse.MatchInfo) model).name : "");
            holder.time.setText("");
            if (timeMatcher.find()) {
                holder.time.setText(timeMatcher.group());
            }
            AppHelper.loadImage(((MatchListResponse.MatchInfo) model).image1, holder.icon, R.drawable.ic_bongda);
            AppHelper.loadImage(((MatchListResponse.MatchInfo) model).image2, holder.icon1, R.drawable.ic_bongda);
            if (adapter.hasFilter()) {
                // highlightText sets the view's text to the name with the term marked, so during a
                // search the row shows the name instead of the descriptions.
                FlexibleUtils.highlightText(holder.name, ((MatchListResponse.MatchInfo) model).name, adapter.getFilter(String.class));
            }
        }
    }

    public boolean filter(String term) {
        // The term is compared as given against the lowercased, trimmed name, so a term that
        // contains capitals never matches, and a null name never matches.
        return ((MatchListResponse.MatchInfo) model).name != null && ((MatchListResponse.MatchInfo) model).name.toLowerCase().trim().contains(term);
    }
}
