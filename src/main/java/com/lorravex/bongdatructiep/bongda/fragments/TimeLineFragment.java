/*
 * Shows the header and event list of the match held by the hosting MatchDetailActivity. initViews
 * reads the match once into a field and fills clubs, logos, score, stadium, date, time and the
 * live mark straight from it. It then loads the events online through LeagueApi or offline from
 * CacheStore. showEvents parses the body and builds an EventAdapter that receives both the events
 * and the match.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import baselib.base.BaseFragment;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailActivity;
import com.lorravex.bongdatructiep.bongda.adapters.EventAdapter;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import unnamed.CacheStore;
import unnamed.CachedRequest;
import unnamed.ClubInfo;
import unnamed.DateFormatter;
import unnamed.LeagueApi;
import unnamed.MatchSummary;
import unnamed.ResponseParser;
import unnamed.ResultCallback;

/**
 * Timeline page of MatchDetailActivity's match: both clubs, the score, stadium, date and time, the
 * live mark while the match is on (status "1"), and its events (online or from the cached
 * response).
 */
public class TimeLineFragment extends BaseFragment {
    private static final String EVENTS_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showEvents";

    @BindView(R.id.gif_live)
    GifImageView mGifLive;
    @BindView(R.id.lbl_away_name)
    TextView mLblAwayName;
    @BindView(R.id.lbl_date_timeline)
    TextView mLblDateTimeline;
    @BindView(R.id.lbl_events_no)
    TextView mLblEventsNo;
    @BindView(R.id.lbl_home_name)
    TextView mLblHomeName;
    @BindView(R.id.lbl_scores)
    TextView mLblScores;
    @BindView(R.id.lbl_stadium)
    TextView mLblStadium;
    @BindView(R.id.lbl_time_timeline)
    TextView mLblTimeTimeline;
    @BindView(R.id.logo_away)
    ImageView mLogoAway;
    @BindView(R.id.logo_home)
    ImageView mLogoHome;
    @BindView(R.id.lv_events)
    ListView mLvEvents;

    /**
     * Kept as a field because showEvents passes it to EventAdapter after the load finishes.
     */
    private ClubInfo match;

    public static TimeLineFragment newInstance() {
        return new TimeLineFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_timeline_league;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The cast ties this fragment to MatchDetailActivity; under any other activity it throws
        // ClassCastException.
        match = ((MatchDetailActivity) getActivity()).getMatch();

        mLblHomeName.setText(match.getHomeName());
        mLblAwayName.setText(match.getAwayName());
        Glide.with(this).load(match.getHomeLogo()).into(mLogoHome);
        Glide.with(this).load(match.getAwayLogo()).into(mLogoAway);
        // The goals are joined with " - "; for example, 2 and 1 give "2 - 1".
        mLblScores.setText(match.getHomeGoals() + " - " + match.getAwayGoals());
        mLblStadium.setText(match.getStadium());
        // The same kick-off value is formatted twice: weekday and day/month/year for the date
        // label, then 24-hour hours and minutes for the time label.
        mLblDateTimeline.setText(DateFormatter.format(match.getKickOffTime(), "EEE, dd/MM/yyyy"));
        mLblTimeTimeline.setText(DateFormatter.format(match.getKickOffTime(), "HH:mm"));
        // Only a status of exactly "1" shows the live animation; any other value hides it, and
        // calling equals on the literal keeps a null status from throwing.
        mGifLive.setVisibility("1".equals(match.getStatus()) ? View.VISIBLE : View.GONE);

        if (NetworkUtils.isConnected()) {
            LeagueApi.fetchEvents(activityRef.get(), match.getMatchId(), true, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (isAdded()) {
                        showEvents((String) response);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            // The offline key is the events address followed directly by the match id.
            CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(), EVENTS_URL + match.getMatchId());
            if (cache != null) {
                showEvents(cache.getBody());
            }
        }
    }

    private void showEvents(String body) {
        ArrayList<MatchSummary> events = ResponseParser.parseEvents(body);
        // The no-events label depends only on the parsed list; each call sets a new adapter,
        // replacing any earlier one.
        mLblEventsNo.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        mLvEvents.setAdapter(new EventAdapter(events, match));
    }
}
