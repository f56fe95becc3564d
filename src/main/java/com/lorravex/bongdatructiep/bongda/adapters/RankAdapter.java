/*
 * Adapter for a standings list, binding each club row through ListRowsAdapter. startsGroup detects
 * the first row of each group from the descriptions of neighbouring rows. bind walks back to that
 * row to number places within the group, and shows the group header only on the first row of a
 * group.
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorravex.bongdatructiep.R;

import java.util.List;

import unnamed.LeagueInfo;

/**
 * Standings rows: place, logo, club, played, won, drawn, lost, goal difference, points. Rows of
 * group standings carry their group's name (getDescription()); a header with it opens each group
 * and places count from there.
 */
public class RankAdapter extends ListRowsAdapter<LeagueInfo> {
    public RankAdapter(List<LeagueInfo> clubs) {
        super(clubs, R.layout.item_rank_league);
    }

    /**
     * A row starts a group when its description is not empty and is either the first row or
     * differs from the previous row's description; null and empty descriptions never start a
     * group.
     */
    private boolean startsGroup(int position) {
        String group = rows.get(position).getDescription();
        return group != null && !group.isEmpty()
                && (position == 0 || !group.equals(rows.get(position - 1).getDescription()));
    }

    @Override
    protected void bind(View view, int position) {
        LeagueInfo club = rows.get(position);
        int place = position;
        // Steps back to the nearest row that starts a group, or to 0. This costs up to position
        // steps for every row bound.
        while (place > 0 && !startsGroup(place)) {
            place--;
        }
        TextView header = view.findViewById(R.id.lbl_rank_group);
        if (startsGroup(position)) {
            header.setVisibility(View.VISIBLE);
            header.setText(club.getDescription());
        } else {
            header.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.lbl_rank_pos)).setText(String.valueOf(position - place + 1));
        // Glide replaces any earlier request on a reused ImageView, so a recycled row does not
        // show the previous club's logo.
        Glide.with(view.getContext()).load(club.getLogo()).into((ImageView) view.findViewById(R.id.logo_rank));
        ((TextView) view.findViewById(R.id.lbl_rank_name)).setText(club.getName());
        ((TextView) view.findViewById(R.id.lbl_rank_played)).setText(club.getPlayed());
        ((TextView) view.findViewById(R.id.lbl_rank_won)).setText(club.getWon());
        ((TextView) view.findViewById(R.id.lbl_rank_drawn)).setText(club.getDrawn());
        ((TextView) view.findViewById(R.id.lbl_rank_lost)).setText(club.getLost());
        ((TextView) view.findViewById(R.id.lbl_rank_gd)).setText(club.getGoalDifference());
        ((TextView) view.findViewById(R.id.lbl_rank_points)).setText(club.getPoints());
    }
}
