/*
 * Shows the line-ups of the match held by the hosting MatchDetailActivity. initViews reads the
 * match from the activity and sets the two club headers. It then gets the line-up body from
 * LeagueApi when online, or from the response stored in CacheStore for the same match when
 * offline. Either body goes through showLineup, which parses the home and away sides separately
 * and gives the formatted strings to two plain list adapters.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import baselib.base.BaseFragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailActivity;

import java.util.ArrayList;

import unnamed.CacheStore;
import unnamed.CachedRequest;
import unnamed.ClubInfo;
import unnamed.LeagueApi;
import unnamed.ResponseParser;
import unnamed.ResultCallback;
import unnamed.TripleValue;

/**
 * Line-up page of MatchDetailActivity's match: the home and the away players side by side, each as
 * "number. name (position)", online or from the cached response.
 */
public class LineUpFragment extends BaseFragment {
    /**
     * The offline lookup key is this address followed directly by the match id, with no separator;
     * for example, match "42" gives the address ending in "showLineup42".
     */
    private static final String LINEUP_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showLineup";

    private ListView mLvHome;
    private ListView mLvAway;
    private TextView lblNoData;

    public static LineUpFragment newInstance() {
        return new LineUpFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lineup_league;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mLvHome = view.findViewById(R.id.lv_lineup_home);
        mLvAway = view.findViewById(R.id.lv_lineup_away);
        lblNoData = view.findViewById(R.id.lbl_no_data);
        // The cast ties this fragment to MatchDetailActivity; under any other activity it throws
        // ClassCastException.
        ClubInfo match = ((MatchDetailActivity) getActivity()).getMatch();
        ((TextView) view.findViewById(R.id.lbl_lineup_home)).setText(match.getHomeName());
        ((TextView) view.findViewById(R.id.lbl_lineup_away)).setText(match.getAwayName());

        if (NetworkUtils.isConnected()) {
            // Online, only LeagueApi's response is used. The stored copy is read only in the
            // offline branch below.
            LeagueApi.fetchLineup(activityRef.get(), match.getMatchId(), true, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    // A response that arrives after the fragment is detached is dropped, so no
                    // list is set on a view that is gone.
                    if (isAdded()) {
                        showLineup((String) response);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            // When offline and nothing is stored under this key, neither list is filled and the
            // no-data label keeps its layout state.
            CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(), LINEUP_URL + match.getMatchId());
            if (cache != null) {
                showLineup(cache.getBody());
            }
        }
    }

    private void showLineup(String body) {
        ArrayList<String> home = players(ResponseParser.parseLineup(body, "home"));
        ArrayList<String> away = players(ResponseParser.parseLineup(body, "away"));
        // The label appears only when both sides are empty; players on either side keep it hidden.
        lblNoData.setVisibility(home.isEmpty() && away.isEmpty() ? View.VISIBLE : View.GONE);
        // New adapters are built on every call, so each body fully replaces what was shown before.
        mLvHome.setAdapter(new ArrayAdapter<>(activityRef.get(), android.R.layout.simple_list_item_1, home));
        mLvAway.setAdapter(new ArrayAdapter<>(activityRef.get(), android.R.layout.simple_list_item_1, away));
    }

    private static ArrayList<String> players(ArrayList<TripleValue> lineup) {
        ArrayList<String> players = new ArrayList<>();
        for (TripleValue player : lineup) {
            // Each player is first, second and third joined together; for example, ("9", "Name",
            // "FW") becomes "9. Name (FW)".
            players.add(player.getFirst() + ". " + player.getSecond() + " (" + player.getThird() + ")");
        }
        return players;
    }
}
