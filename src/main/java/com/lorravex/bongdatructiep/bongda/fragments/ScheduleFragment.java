/*
 * Lists one league's matches, filtered by club and round through two spinners. On view setup it
 * loads the rounds, from the API when online or from the cached response otherwise, and it fills
 * the club spinner from the shared AppData.clubs once that list is ready. Each spinner change
 * stores its selection and calls one of three loaders: by round, by club, or by both. Each loader
 * again picks network or cache and hands the body to showMatches, which keeps one list and adapter
 * and swaps their contents in place; the click handler reads from that same list.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import baselib.base.BaseFragment;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailActivity;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailNotPlayedActivity;
import com.lorravex.bongdatructiep.bongda.adapters.ScheduleMatchsAdapter;
import com.lorravex.bongdatructiep.bongda.adapters.SpinnerClubAdapter;
import com.lorravex.bongdatructiep.bongda.adapters.SpinnerRoundAdapter;

import java.util.ArrayList;

import unnamed.AppData;
import unnamed.CacheStore;
import unnamed.ClubInfo;
import unnamed.LeagueApi;
import unnamed.LeagueInfo;
import unnamed.LeagueList;
import unnamed.MatchTimeUtils;
import unnamed.ResponseParser;
import unnamed.ResultCallback;
import unnamed.CachedRequest;
import unnamed.Setting;

public class ScheduleFragment extends BaseFragment {
    /**
     * Empty means no club filter; clubSelectedListener sets it from the chosen LeagueInfo.
     */
    private String selectedClubId = "";
    /**
     * Empty means no round filter; it holds the chosen round's name, which is what the round
     * requests and cache keys take.
     */
    private String selectedRoundId = "";
    /**
     * Shared with matchAdapter and matchClickListener; after it is created it is only refilled in
     * place, so click positions line up with the rows shown.
     */
    private ArrayList<ClubInfo> matches;
    private ScheduleMatchsAdapter matchAdapter;
    private SpinnerClubAdapter clubAdapter;
    private SpinnerRoundAdapter roundAdapter;
    /**
     * Backing list of the round spinner; each load replaces it with a freshly parsed list and a
     * new adapter.
     */
    private ArrayList<Setting> rounds;
    /**
     * Backing list of the club spinner; once the poll below fills it, index 0 is the all-clubs
     * entry.
     */
    private ArrayList<LeagueInfo> clubs;

    @BindView(R.id.lv_match)
    ListView mLvMatch;
    @BindView(R.id.spin_club)
    Spinner mSpinTeams;
    @BindView(R.id.spin_round)
    Spinner mSpinRound;


    /**
     * Stores the league entry under "data"; every request and cache key in this class reads the
     * league id back from it.
     */
    public static ScheduleFragment newInstance(LeagueList.Entry data) {

        Bundle args = new Bundle();
        args.putParcelable("data", data);
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        setupFilters();
    }

    private void setupFilters() {

        // An existing list is kept but emptied; either way, the round load below replaces rounds
        // with its parsed result.
        if (rounds == null) {
            rounds = new ArrayList<>();
        } else {
            rounds.clear();
        }

        if (NetworkUtils.isConnected()) {
            loadRoundsFromServer();
        } else {
            loadRoundsOffline();
        }

        // Each setup creates a new empty list and adapter, and the spinner shows nothing until the
        // poll fills them.
        clubs = new ArrayList<>();
        clubAdapter = new SpinnerClubAdapter(clubs);
        mSpinTeams.setAdapter(clubAdapter);

        // Poll every second until the shared club list has been loaded, while the fragment is
        // added; its view's next start polls again.
        final Handler handler = new Handler();
        // The handler is bound to the thread that runs setup, so the poll also runs there and can
        // update the adapter directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rescheduling stops once AppData.clubs has at least one entry, or the fragment
                // has left its activity.
                if (!isAdded()) return;
                if (AppData.clubs != null && AppData.clubs.size() > 0) {
                    clubs.clear();
                    // The placeholder carries only the all-club label, with empty strings in every
                    // other field.
                    clubs.add(new LeagueInfo("", "", getString(R.string.all_club),
                            "", "", "", "", "",
                            "", "", "", "",
                            "", ""));
                    clubs.addAll(AppData.clubs);
                    // The adapter was built over this same list, so a change notice is enough to
                    // show the new entries.
                    clubAdapter.notifyDataSetChanged();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
        // Selection events from either spinner, including those raised by the setSelection calls
        // in this class, drive every match load below.
        mSpinTeams.setOnItemSelectedListener(clubSelectedListener);
        mSpinRound.setOnItemSelectedListener(roundSelectedListener);
        mLvMatch.setOnItemClickListener(matchClickListener);
    }

    private void loadRoundsFromServer() {

        LeagueApi.fetchRound(activityRef.get(),"0",
                false, String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // Skips a response that arrives after the fragment was detached, when the
                        // views and activityRef may no longer be usable.
                        if (isAdded()) {
                            rounds = ResponseParser.parseRounds(activityRef.get(), (String) response);
                            roundAdapter = new SpinnerRoundAdapter(rounds);
                            mSpinRound.setAdapter(roundAdapter);

                            // The search starts at index 1, so entry 0 is never picked here; the
                            // first enabled round after it is selected. For example, with rounds
                            // [r0, r1 disabled, r2 enabled], the selection moves to 2, which fires
                            // roundSelectedListener and loads that round's matches.
                            for (int i = 1; i < rounds.size(); i++) {
                                if (rounds.get(i).isEnabled()) {
                                    mSpinRound.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    private void loadRoundsOffline() {
        // Offline, the rounds come from the cached body of the round request for this league,
        // keyed by the league id appended to the endpoint.
        CachedRequest cachedRequest = CacheStore.getCachedRequest(activityRef.get(),
                "http://203.0.113.10/leagues/backend/web/index.php/api/showRound"
                        + ((LeagueList.Entry) arguments.getParcelable("data")).id);

        // With no cached rounds the spinner gets no adapter, so no round selection and no match
        // load follow from it.
        if (cachedRequest != null) {
            rounds = ResponseParser.parseRounds(activityRef.get(), cachedRequest.getBody());
            roundAdapter = new SpinnerRoundAdapter(rounds);
            mSpinRound.setAdapter(roundAdapter);

            // Same pick as the online path: the first enabled round from index 1 on.
            for (int i = 1; i < rounds.size(); i++) {
                if (rounds.get(i).isEnabled()) {
                    mSpinRound.setSelection(i);
                    break;
                }
            }
        }

    }

    AdapterView.OnItemClickListener matchClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The position indexes matches directly, which holds because the list view's adapter
            // is built over this same list.
            ClubInfo match = matches.get(position);
            // Matches that have started open the detail screen, others the preview screen.
            if (MatchTimeUtils.getTimeSinceStart(match) >= 0) {
                Intent viewIntent = new Intent(activityRef.get(), MatchDetailActivity.class);
                viewIntent.putExtra("matchObj", match);
                startActivity(viewIntent);
            } else {
                Intent viewIntent = new Intent(activityRef.get(), MatchDetailNotPlayedActivity.class);
                viewIntent.putExtra("matchObj", match);
                startActivity(viewIntent);
            }
        }
    };

    AdapterView.OnItemSelectedListener clubSelectedListener = new AdapterView
            .OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The filter is the club's id, and an empty id means all clubs.
            selectedClubId = clubs.get(position).getClubId();
            // With both filters empty, it moves the round spinner to index 1 instead of loading
            // everything, and the round listener then loads by that round.
            if (selectedClubId.equals("")) {
                if (selectedRoundId.equals("")) {
                    mSpinRound.setSelection(1);
                } else {
                    loadMatchesByRound();
                }
            } else if (!selectedRoundId.equals("")) {
                loadMatchesByClubAndRound();
            } else {
                loadMatchesByClub();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    AdapterView.OnItemSelectedListener roundSelectedListener = new AdapterView
            .OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The round's name, not an id, becomes the filter value sent to the server and used in
            // cache keys.
            selectedRoundId = rounds.get(position).getName();
            if (selectedRoundId.equals("")) {

                if (selectedClubId.equals("")) {
                    // Mirrors the club listener: with no filter at all it selects club index 1,
                    // the first real club after the all-clubs entry, and the club listener does
                    // the load.
                    mSpinTeams.setSelection(1);
                } else {
                    loadMatchesByClub();
                }
            } else if (!selectedClubId.equals("")) {
                loadMatchesByClubAndRound();
            } else {
                loadMatchesByRound();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Each loader checks connectivity at call time, so changing filters while offline reads from
     * the cache.
     */
    private void loadMatchesByRound() {

        if (NetworkUtils.isConnected()) {
            loadMatchesByRoundOnline();
        } else {
            loadMatchesByRoundOffline();
        }
    }

    private void loadMatchesByRoundOffline() {
        // Cache keys join the league id and the filter ids with a "/", as LeagueApi writes them. For
        // example, league 12 with round "3" gives a key ending in showMatchListByRound12/3.
        CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(),
                "http://203.0.113.10/leagues/backend/web/index.php/api/showMatchListByRound" +
                        ((LeagueList.Entry) arguments.getParcelable("data")).id + "/" + selectedRoundId);

        // A cache miss changes nothing here; unlike the club-and-round path, no toast is shown.
        if (cache != null) {
            showMatches(cache.getBody());
        }
    }

    private void loadMatchesByRoundOnline() {
        // onSuccess casts the response to String, so the callback must deliver the raw body.
        LeagueApi.fetchRoundMatches(activityRef.get(), selectedRoundId,
                true, String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (isAdded()) {
                            showMatches((String) response);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    private void loadMatchesByClub() {

        if (NetworkUtils.isConnected()) {
            loadMatchesByClubOnline();
        } else {
            loadMatchesByClubOffline();
        }
    }


    private void loadMatchesByClubOffline() {
        // The key for one club is the league id, "/", then the club id; for example, league 12 and
        // club "7" give a key ending in showMatchListByClub12/7.
        CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(),
                "http://203.0.113.10/leagues/backend/web/index.php/api/showMatchListByClub" +
                        ((LeagueList.Entry) arguments.getParcelable("data")).id + "/" + selectedClubId);

        if (cache != null) {
            showMatches(cache.getBody());
        }
    }

    private void loadMatchesByClubOnline() {
        LeagueApi.fetchClubMatches(activityRef.get(), selectedClubId,
                true, String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (isAdded()) {
                            showMatches((String) response);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    private void loadMatchesByClubAndRound() {

        if (NetworkUtils.isConnected()) {
            loadMatchesByClubAndRoundOnline();
        } else {
            loadMatchesByClubAndRoundOffline();
        }
    }

    private void loadMatchesByClubAndRoundOffline() {
        // The key carries both filters in the order club then round, for example ending in
        // showMatchListByClubAndRound12/7/3.
        CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(),
                "http://203.0.113.10/leagues/backend/web/index.php/api/showMatchListByClubAndRound" +
                        ((LeagueList.Entry) arguments.getParcelable("data")).id + "/" + selectedClubId + "/" + selectedRoundId);

        if (cache != null) {
            showMatches(cache.getBody());
        } else {
            // Only this offline path tells the user when nothing is cached.
            ToastUtils.showShort("Have no data offline");
        }
    }

    private void loadMatchesByClubAndRoundOnline() {
        // The club id comes before the round id, matching the argument order of
        // fetchClubRoundMatches.
        LeagueApi.fetchClubRoundMatches(activityRef.get(), selectedClubId, selectedRoundId,
                true, String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (isAdded()) {
                            showMatches((String) response);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    private void showMatches(String data) {

        // The first call creates the list and adapter; later calls copy into that list, so the
        // adapter and the click handler keep sharing one object.
        if (matches == null) {
            matches = ResponseParser.parseMatches(data);
            matchAdapter = new ScheduleMatchsAdapter(matches);
            mLvMatch.setAdapter(matchAdapter);
        } else {
            ArrayList<ClubInfo> result = ResponseParser.parseMatches(data);
            // A null parse leaves the displayed matches unchanged.
            if (result != null) {
                matches.clear();
                matches.addAll(result);
                matchAdapter.notifyDataSetChanged();
                // Emptying the temporary list does not touch matches, which already holds its own
                // references to the items.
                result.clear();
            }
        }
    }

}
