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

import unnamed.CacheStore;
import unnamed.CachedRequest;
import unnamed.LeagueApi;
import unnamed.LeagueInfo;
import unnamed.LeagueList;
import unnamed.ResponseParser;
import unnamed.ResultCallback;

/**
 * Group standings of a cup, group after group under their names, online or from the cached
 * response. A row opens the club's detail.
 */
public class RankCLFragment extends BaseFragment {
    private static final String GROUP_STANDING_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showGroupStanding";

    private final ArrayList<LeagueInfo> clubs = new ArrayList<>();
    private RankAdapter rankAdapter;
    private ListView mLvRank;
    private TextView lblNoData;

    public static RankCLFragment newInstance(LeagueList.Entry data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        RankCLFragment fragment = new RankCLFragment();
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

        String leagueId = String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id);
        if (NetworkUtils.isConnected()) {
            LeagueApi.fetchGroupStanding(activityRef.get(), true, leagueId, new ResultCallback() {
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
            CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(), GROUP_STANDING_URL + leagueId);
            if (cache != null) {
                showStandings(cache.getBody());
            }
        }
    }

    private void showStandings(String body) {
        clubs.clear();
        clubs.addAll(ResponseParser.parseGroupStandings(body));
        rankAdapter.notifyDataSetChanged();
        lblNoData.setVisibility(clubs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
