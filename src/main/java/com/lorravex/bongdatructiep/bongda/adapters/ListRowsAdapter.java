/*
 * Base adapter for list and spinner rows backed by a list. getView passes the fixed row layout to
 * row. row inflates a view only when none can be reused and then calls the subclass's bind.
 * Subclasses can call row with a different layout, as the spinner drop-down does.
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list's rows over the list it is given: a row view is inflated from the row layout when the list
 * view has none to reuse, then bound to its entry.
 */
public abstract class ListRowsAdapter<T> extends BaseAdapter {
    /**
     * The given list is kept as it is, so later changes to it appear in the rows after the list
     * view is notified.
     */
    protected final List<T> rows;
    private final int layout;

    protected ListRowsAdapter(List<T> rows, int layout) {
        this.rows = rows;
        this.layout = layout;
    }

    /** Shows the entry at position in its row view. */
    protected abstract void bind(View view, int position);

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return row(layout, position, view, parent);
    }

    /** The inflater of new row views: the list's own context. */
    protected LayoutInflater inflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /**
     * A reused view keeps whatever the last bind put there, so bind must set every field of the
     * row each time.
     */
    protected View row(int layout, int position, View view, ViewGroup parent) {
        if (view == null) {
            // attachToRoot is false because the list view attaches the returned row itself; the
            // parent is still used for the layout params.
            view = inflater(parent).inflate(layout, parent, false);
        }
        bind(view, position);
        return view;
    }
}
