package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.LeagueInfo;

/**
 * The club filter: each club by its name (getCode()).
 */
public class SpinnerClubAdapter extends BaseAdapter {
    private final ArrayList<LeagueInfo> clubs;

    public SpinnerClubAdapter(ArrayList<LeagueInfo> clubs) {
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return label(android.R.layout.simple_spinner_item, position, view, parent);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return label(android.R.layout.simple_spinner_dropdown_item, position, view, parent);
    }

    private View label(int layout, int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        ((TextView) view).setText(clubs.get(position).getCode());
        return view;
    }
}
