/*
 * Shows a cup's matches round by round. initViews wires the match list and the round spinner, then
 * loads the rounds online or from the cache. showRounds fills the spinner and picks a round, and
 * the spinner's selection calls loadMatches. loadMatches fetches that round's matches online or
 * from the cache and passes them to showMatches. The rounds and matches lists are shared between
 * these steps and the adapters.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import baselib.base.BaseFragment;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailActivity;
import com.lorravex.bongdatructiep.bongda.activities.MatchDetailNotPlayedActivity;
import com.lorravex.bongdatructiep.bongda.adapters.ScheduleMatchsAdapter;
import com.lorravex.bongdatructiep.bongda.adapters.SpinnerRoundAdapter;

import java.util.ArrayList;

import unnamed.CacheStore;
import unnamed.CachedRequest;
import unnamed.ClubInfo;
import unnamed.LeagueApi;
import unnamed.LeagueList;
import unnamed.MatchTimeUtils;
import unnamed.ResponseParser;
import unnamed.ResultCallback;
import unnamed.Setting;

/**
 * Schedule tab of a cup: the matches of the round picked in the round bar (the "all rounds" entry
 * lists every match), online or from the cached responses. The bar is hidden when the competition
 * has no rounds. A match opens its detail once it has kicked off, its preview before.
 */
public class ScheduleCLFragment extends BaseFragment {
    private static final String ROUND_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showRound";
    private static final String MATCHES_BY_ROUND_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showMatchListByRound";

    @BindView(R.id.lbl_no_data)
    TextView lblNoData;
    @BindView(R.id.ll_round)
    LinearLayout llRound;
    @BindView(R.id.lv_match)
    ListView mLvMatch;
    @BindView(R.id.spin_round)
    Spinner mSpinRound;

    /**
     * Index 0 is the "all rounds" entry; spinner positions index into this list, which is replaced
     * by each showRounds call.
     */
    private ArrayList<Setting> rounds = new ArrayList<>();
    /**
     * Final because matchAdapter keeps a reference to it; showMatches refills it in place.
     */
    private final ArrayList<ClubInfo> matches = new ArrayList<>();
    private ScheduleMatchsAdapter matchAdapter;

    public static ScheduleCLFragment newInstance(LeagueList.Entry data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        ScheduleCLFragment fragment = new ScheduleCLFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_schedule_cl_league;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        matchAdapter = new ScheduleMatchsAdapter(matches);
        mLvMatch.setAdapter(matchAdapter);
        mLvMatch.setOnItemClickListener((parent, row, position, id) -> {
            // A time since start of zero or more counts as kicked off: exactly 0 opens
            // MatchDetailActivity, and any negative value opens the preview screen.
            ClubInfo match = matches.get(position);
            Intent viewIntent = new Intent(activityRef.get(), MatchTimeUtils.getTimeSinceStart(match) >= 0
                    ? MatchDetailActivity.class : MatchDetailNotPlayedActivity.class);
            viewIntent.putExtra("matchObj", match);
            startActivity(viewIntent);
        });
        // Each selection loads the matches of that round, using the round's name as its id.
        mSpinRound.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View row, int position, long id) {
                loadMatches(rounds.get(position).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (NetworkUtils.isConnected()) {
            // Rounds are requested with "0" as the first argument; the list read back starts with
            // the "all rounds" entry that showRounds skips when preselecting.
            LeagueApi.fetchRound(activityRef.get(), "0", false, leagueId(), new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (isAdded()) {
                        showRounds((String) response);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            // Offline, the rounds come from the stored response keyed by the address plus the
            // league id; with none stored, no round or match is shown.
            CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(), ROUND_URL + leagueId());
            if (cache != null) {
                showRounds(cache.getBody());
            }
        }
    }

    /**
     * Read from the "data" argument on every call, as text.
     */
    private String leagueId() {
        return String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id);
    }

    /**
     * Fills the round bar; the first current round after "all rounds" is preselected, and its
     * selection loads the matches.
     */
    private void showRounds(String body) {
        rounds = ResponseParser.parseRounds(activityRef.get(), body);
        // With only the "all rounds" entry (size 1) or none, there is nothing to pick, so the bar
        // is hidden; two or more entries show it.
        llRound.setVisibility(rounds.size() > 1 ? View.VISIBLE : View.GONE);
        mSpinRound.setAdapter(new SpinnerRoundAdapter(rounds));
        // Starts at 1 to skip "all rounds"; for example, [all, off, on] selects position 2. If no
        // later round is enabled, no selection is made here.
        for (int i = 1; i < rounds.size(); i++) {
            if (rounds.get(i).isEnabled()) {
                mSpinRound.setSelection(i);
                break;
            }
        }
        if (rounds.size() <= 1) {
            // The hidden bar is never laid out, so its selection never fires. Without this load a
            // competition without rounds would show neither matches nor the no-data label.
            loadMatches("");
        }
    }

    private void loadMatches(String roundId) {
        if (NetworkUtils.isConnected()) {
            // For a competition without rounds, the empty round id is sent as is.
            LeagueApi.fetchRoundMatches(activityRef.get(), roundId, true, leagueId(), new ResultCallback() {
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
        } else {
            // Offline key: the address, the league id, a slash, then the round id. For example,
            // league 5 and round 3 give the address followed by "5/3"; an empty round id leaves
            // "5/".
            CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(), MATCHES_BY_ROUND_URL + leagueId() + "/" + roundId);
            if (cache != null) {
                showMatches(cache.getBody());
            }
        }
    }

    private void showMatches(String body) {
        // The adapter sees the new matches only after the list has been refilled; a round with no
        // matches shows the label.
        matches.clear();
        matches.addAll(ResponseParser.parseMatches(body));
        matchAdapter.notifyDataSetChanged();
        lblNoData.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
