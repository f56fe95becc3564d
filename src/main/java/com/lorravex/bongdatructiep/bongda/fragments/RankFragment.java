/*
 * Plugs the league-standings request, cache address and parser into StandingsFragment, and also
 * publishes the loaded clubs to AppData.clubs. That list is cleared when the view is built and
 * refilled after each display, so it holds only this league's clubs.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import unnamed.AppData;
import unnamed.LeagueApi;
import unnamed.LeagueInfo;
import unnamed.LeagueList;
import unnamed.ResponseParser;
import unnamed.ResultCallback;

/**
 * Standings tab of a league, online or from the cached response. A row opens the club's detail.
 * The clubs also become the league's club list (AppData.clubs) that the schedule filters by.
 */
public class RankFragment extends StandingsFragment {
    private static final String STANDING_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showLeagueStanding";

    public static RankFragment newInstance(LeagueList.Entry data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Clubs of a league opened before must not reach this league's schedule.
        AppData.clubs.clear();
        // The clear must run before super.initViews, because the offline branch displays a stored
        // response, and so refills AppData.clubs, from inside that call.
        super.initViews(view, savedInstanceState);
    }

    @Override
    protected void fetch(String leagueId, ResultCallback callback) {
        LeagueApi.fetchLeagueStanding(activityRef.get(), true, leagueId, callback);
    }

    @Override
    protected String cachedUrl() {
        return STANDING_URL;
    }

    @Override
    protected List<LeagueInfo> parse(String body) {
        return ResponseParser.parseLeagueTables(body);
    }

    @Override
    protected void showStandings(String body) {
        // The base call must run first: it refills clubs, which is then copied into AppData.clubs.
        // An empty response leaves AppData.clubs empty too.
        super.showStandings(body);
        AppData.clubs.clear();
        AppData.clubs.addAll(clubs);
    }
}
