/*
 * Spinner adapter that uses the platform's spinner item layout for the closed spinner and the
 * platform drop-down layout for the open list. Both go through row, and both show the text from
 * labelOf.
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A schedule filter's spinner: each entry shown by its label, in the platform's spinner rows.
 */
public abstract class SpinnerLabelAdapter<T> extends ListRowsAdapter<T> {
    protected SpinnerLabelAdapter(ArrayList<T> entries) {
        super(entries, android.R.layout.simple_spinner_item);
    }

    /** The text an entry shows. */
    protected abstract String labelOf(T entry);

    /**
     * Uses the same reuse and bind path as getView, only with the drop-down row layout.
     */
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_dropdown_item, position, view, parent);
    }

    @Override
    protected void bind(View view, int position) {
        ((TextView) view).setText(labelOf(rows.get(position)));
    }
}
