package com.lorravex.bongdatructiep.bongda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import baselib.base.BaseFragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.activities.ClubDetailActivity;
import com.lorravex.bongdatructiep.bongda.adapters.RankAdapter;

import java.util.ArrayList;

import unnamed.AppData;
import unnamed.CacheStore;
import unnamed.CachedRequest;
import unnamed.LeagueApi;
import unnamed.LeagueInfo;
import unnamed.LeagueList;
import unnamed.ResponseParser;
import unnamed.ResultCallback;

/**
 * Standings tab of a league, online or from the cached response. A row opens the club's detail.
 * The clubs also become the league's club list (AppData.clubs) that the schedule filters by.
 */
public class RankFragment extends BaseFragment {
    private static final String STANDING_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showLeagueStanding";

    private final ArrayList<LeagueInfo> clubs = new ArrayList<>();
    private RankAdapter rankAdapter;
    private ListView mLvRank;
    private TextView lblNoData;

    public static RankFragment newInstance(LeagueList.Entry data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rank_league;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mLvRank = view.findViewById(R.id.lv_rank);
        lblNoData = view.findViewById(R.id.lbl_no_data);
        rankAdapter = new RankAdapter(clubs);
        mLvRank.setAdapter(rankAdapter);
        mLvRank.setOnItemClickListener((parent, row, position, id) -> {
            ClubDetailActivity.club = clubs.get(position);
            startActivity(new Intent(activityRef.get(), ClubDetailActivity.class));
        });

        // Clubs of a league opened before must not reach this league's schedule.
        AppData.clubs.clear();
        String leagueId = String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id);
        if (NetworkUtils.isConnected()) {
            LeagueApi.fetchLeagueStanding(activityRef.get(), true, leagueId, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (isAdded()) {
                        showStandings((String) response);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(), STANDING_URL + leagueId);
            if (cache != null) {
                showStandings(cache.getBody());
            }
        }
    }

    private void showStandings(String body) {
        clubs.clear();
        clubs.addAll(ResponseParser.parseLeagueTables(body));
        rankAdapter.notifyDataSetChanged();
        lblNoData.setVisibility(clubs.isEmpty() ? View.VISIBLE : View.GONE);
        AppData.clubs.clear();
        AppData.clubs.addAll(clubs);
    }
}
