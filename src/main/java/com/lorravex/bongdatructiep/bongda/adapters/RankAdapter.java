package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class RankAdapter extends BaseAdapter {
    private final List<LeagueInfo> clubs;

    public RankAdapter(List<LeagueInfo> clubs) {
        this.clubs = clubs;
    }

    @Override
    public int getCount() {
        return clubs.size();
    }

    @Override
    public Object getItem(int position) {
        return clubs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean startsGroup(int position) {
        String group = clubs.get(position).getDescription();
        return group != null && !group.isEmpty()
                && (position == 0 || !group.equals(clubs.get(position - 1).getDescription()));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_league, parent, false);
        }
        LeagueInfo club = clubs.get(position);
        int place = position;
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
        Glide.with(parent.getContext()).load(club.getShortName()).into((ImageView) view.findViewById(R.id.logo_rank));
        ((TextView) view.findViewById(R.id.lbl_rank_name)).setText(club.getCode());
        ((TextView) view.findViewById(R.id.lbl_rank_played)).setText(club.getType());
        ((TextView) view.findViewById(R.id.lbl_rank_won)).setText(club.getStatus());
        ((TextView) view.findViewById(R.id.lbl_rank_drawn)).setText(club.getStartDate());
        ((TextView) view.findViewById(R.id.lbl_rank_lost)).setText(club.getEndDate());
        ((TextView) view.findViewById(R.id.lbl_rank_gd)).setText(club.getVenue());
        ((TextView) view.findViewById(R.id.lbl_rank_points)).setText(club.getCity());
        return view;
    }
}
