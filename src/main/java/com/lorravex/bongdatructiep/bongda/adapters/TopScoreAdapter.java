package com.lorravex.bongdatructiep.bongda.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorravex.bongdatructiep.R;

import java.util.ArrayList;

import unnamed.TripleValue;

/**
 * Top scorers in the order given: rank, player (getFirst()), club (getSecond()), goals
 * (getThird()).
 */
public class TopScoreAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<TripleValue> scorers;

    public TopScoreAdapter(Context context, ArrayList<TripleValue> scorers) {
        this.context = context;
        this.scorers = scorers;
    }

    @Override
    public int getCount() {
        return scorers.size();
    }

    @Override
    public Object getItem(int position) {
        return scorers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_top_score_league, parent, false);
        }
        TripleValue scorer = scorers.get(position);
        ((TextView) view.findViewById(R.id.lbl_scorer_rank)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.lbl_scorer_name)).setText(scorer.getFirst());
        ((TextView) view.findViewById(R.id.lbl_scorer_club)).setText(scorer.getSecond());
        ((TextView) view.findViewById(R.id.lbl_scorer_goals)).setText(scorer.getThird());
        return view;
    }
}
