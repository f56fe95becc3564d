/*
 * Gives StandingsFragment the group-standings request, the cache address for offline use and the
 * group parser. The base class does all the loading and display.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.os.Bundle;

import java.util.List;

import unnamed.LeagueApi;
import unnamed.LeagueInfo;
import unnamed.LeagueList;
import unnamed.ResponseParser;
import unnamed.ResultCallback;

/**
 * Group standings of a cup, group after group under their names, online or from the cached
 * response. A row opens the club's detail.
 */
public class RankCLFragment extends StandingsFragment {
    private static final String GROUP_STANDING_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showGroupStanding";

    public static RankCLFragment newInstance(LeagueList.Entry data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        RankCLFragment fragment = new RankCLFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callback is the base class's own, which shows the body on success; true is passed to
     * fetchGroupStanding as given.
     */
    @Override
    protected void fetch(String leagueId, ResultCallback callback) {
        LeagueApi.fetchGroupStanding(activityRef.get(), true, leagueId, callback);
    }

    /**
     * The base class appends the league id to this address to form the offline key; for example,
     * id 5 gives the address followed by "5".
     */
    @Override
    protected String cachedUrl() {
        return GROUP_STANDING_URL;
    }

    @Override
    protected List<LeagueInfo> parse(String body) {
        return ResponseParser.parseGroupStandings(body);
    }
}
