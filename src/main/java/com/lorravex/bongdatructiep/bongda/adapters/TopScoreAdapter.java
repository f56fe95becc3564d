/*
 * Turns a list of top scorers into rows. The base ListRowsAdapter holds the list and the row
 * layout; this subclass supplies the inflater from the constructor's context and fills the four
 * labels of each row.
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.bongdatructiep.R;

import java.util.ArrayList;

import unnamed.TripleValue;

/**
 * Top scorers in the order given: rank, player (getFirst()), club (getSecond()), goals
 * (getThird()).
 */
public class TopScoreAdapter extends ListRowsAdapter<TripleValue> {
    /**
     * Kept from construction so that every row is inflated with this context rather than one taken
     * from the parent.
     */
    private final Context context;

    public TopScoreAdapter(Context context, ArrayList<TripleValue> scorers) {
        super(scorers, R.layout.item_top_score_league);
        this.context = context;
    }

    @Override
    protected LayoutInflater inflater(ViewGroup parent) {
        return LayoutInflater.from(context);
    }

    @Override
    protected void bind(View view, int position) {
        // The rank is the row position plus one, so the scorer at position 0 shows "1". Nothing
        // here reorders the list, so it must already be in scoring order.
        TripleValue scorer = rows.get(position);
        ((TextView) view.findViewById(R.id.lbl_scorer_rank)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.lbl_scorer_name)).setText(scorer.getFirst());
        ((TextView) view.findViewById(R.id.lbl_scorer_club)).setText(scorer.getSecond());
        ((TextView) view.findViewById(R.id.lbl_scorer_goals)).setText(scorer.getThird());
    }
}
