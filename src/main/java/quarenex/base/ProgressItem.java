/*
 * A list row with no data of its own, shown as a spinner at the end of a paged list.
 */
package quarenex.base;

import android.view.View;

import com.lorravex.bongdatructiep.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Row shown at the end of an endless list while the next page loads (progress_item, full span in
 * the grid).
 */
public class ProgressItem extends AbstractFlexibleItem<FlexibleViewHolder> {

    @Override
    public boolean equals(Object o) {
        // Identity equality makes every instance distinct, so the adapter finds and removes
        // exactly the row it added.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Matches identity equality, keeping equals and hashCode consistent.
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.progress_item;
    }

    @Override
    public FlexibleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // A subclass with no members; the holder only has to wrap the inflated view.
        return new FlexibleViewHolder(view, adapter) {
        };
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, FlexibleViewHolder holder, int position, List<Object> payloads) {
        // The layout holds only the spinner; nothing to bind.
    }
}
