/*
 * Base class for standings tabs. initViews builds the list, then gets a body from the subclass's
 * fetch when online, or from the cache entry at cachedUrl plus the league id when offline. Both
 * paths end in showStandings, which replaces the shared clubs list with the result of parse and
 * refreshes the adapter and no-data label. Subclasses supply the three hooks and may extend
 * showStandings, calling super first so that clubs is already filled.
 */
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
import java.util.List;

import unnamed.CacheStore;
import unnamed.CachedRequest;
import unnamed.LeagueInfo;
import unnamed.LeagueList;
import unnamed.ResultCallback;

/**
 * A standings tab of a league ("data"), online or from the cached response. A row opens the
 * club's detail. Each kind of standings says how it is fetched, cached and read.
 */
public abstract class StandingsFragment extends BaseFragment {
    /**
     * Protected so that subclasses can read the displayed clubs after showStandings; it is filled
     * in place because rankAdapter holds it.
     */
    protected final ArrayList<LeagueInfo> clubs = new ArrayList<>();
    private RankAdapter rankAdapter;
    private ListView mLvRank;
    private TextView lblNoData;

    /** Asks the league API for the standings of the league. */
    protected abstract void fetch(String leagueId, ResultCallback callback);

    /** The address whose cached response (league id appended) serves offline. */
    protected abstract String cachedUrl();

    /** The clubs of a response body, in their order. */
    protected abstract List<LeagueInfo> parse(String body);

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
            // The club is handed over through a static field on ClubDetailActivity, not the
            // intent, so it is set before startActivity.
            ClubDetailActivity.club = clubs.get(position);
            startActivity(new Intent(activityRef.get(), ClubDetailActivity.class));
        });

        // The cast expects the Parcelable put under "data"; the id, as text, serves both the
        // request and the offline key.
        String leagueId = String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id);
        if (NetworkUtils.isConnected()) {
            fetch(leagueId, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    // A response that arrives after the fragment is detached is dropped without
                    // touching the list.
                    if (isAdded()) {
                        showStandings((String) response);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            // With nothing stored under the key, offline shows no rows and leaves the label as
            // laid out.
            CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(), cachedUrl() + leagueId);
            if (cache != null) {
                showStandings(cache.getBody());
            }
        }
    }

    protected void showStandings(String body) {
        clubs.clear();
        clubs.addAll(parse(body));
        rankAdapter.notifyDataSetChanged();
        lblNoData.setVisibility(clubs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
