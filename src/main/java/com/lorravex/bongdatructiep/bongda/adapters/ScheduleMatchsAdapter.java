package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorravex.bongdatructiep.R;

import java.util.ArrayList;

import unnamed.ClubInfo;
import unnamed.DateFormatter;
import unnamed.MatchTimeUtils;

/**
 * Rows of a schedule: both clubs with their logos, the kick-off date, and the score once the match
 * has started or the kick-off time before.
 */
public class ScheduleMatchsAdapter extends BaseAdapter {
    private final ArrayList<ClubInfo> matches;

    public ScheduleMatchsAdapter(ArrayList<ClubInfo> matches) {
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_match_league, parent, false);
        }
        ClubInfo match = matches.get(position);
        ((TextView) view.findViewById(R.id.lbl_match_home)).setText(match.getCountry());
        ((TextView) view.findViewById(R.id.lbl_match_away)).setText(match.getCity());
        Glide.with(parent.getContext()).load(match.getVenue()).into((ImageView) view.findViewById(R.id.logo_match_home));
        Glide.with(parent.getContext()).load(match.getOwner()).into((ImageView) view.findViewById(R.id.logo_match_away));
        ((TextView) view.findViewById(R.id.lbl_match_date)).setText(DateFormatter.format(match.getEmail(), "EEE, dd/MM"));
        TextView score = view.findViewById(R.id.lbl_match_score);
        if (MatchTimeUtils.getTimeSinceStart(match) >= 0) {
            score.setText(match.getStartDate() + " - " + match.getWebsite());
        } else {
            score.setText(DateFormatter.format(match.getEmail(), "HH:mm"));
        }
        return view;
    }
}
