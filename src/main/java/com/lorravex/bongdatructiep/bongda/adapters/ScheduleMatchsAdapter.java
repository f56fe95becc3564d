/*
 * Adapter for schedule rows built on ListRowsAdapter. It binds each match's club names and logos,
 * the kick-off day, and then either the score or the kick-off time, depending on MatchTimeUtils.
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.View;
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
public class ScheduleMatchsAdapter extends ListRowsAdapter<ClubInfo> {
    public ScheduleMatchsAdapter(ArrayList<ClubInfo> matches) {
        super(matches, R.layout.item_schedule_match_league);
    }

    @Override
    protected void bind(View view, int position) {
        ClubInfo match = rows.get(position);
        ((TextView) view.findViewById(R.id.lbl_match_home)).setText(match.getHomeName());
        ((TextView) view.findViewById(R.id.lbl_match_away)).setText(match.getAwayName());
        Glide.with(view.getContext()).load(match.getHomeLogo()).into((ImageView) view.findViewById(R.id.logo_match_home));
        Glide.with(view.getContext()).load(match.getAwayLogo()).into((ImageView) view.findViewById(R.id.logo_match_away));
        ((TextView) view.findViewById(R.id.lbl_match_date)).setText(DateFormatter.format(match.getKickOffTime(), "EEE, dd/MM"));
        TextView score = view.findViewById(R.id.lbl_match_score);
        // A time since start of exactly 0 already counts as started and shows the score.
        if (MatchTimeUtils.getTimeSinceStart(match) >= 0) {
            // The goal values are joined with " - ", for example 2 and 1 give "2 - 1".
            score.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
        } else {
            score.setText(DateFormatter.format(match.getKickOffTime(), "HH:mm"));
        }
    }
}
