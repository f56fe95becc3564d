/*
 * Shows the knock-out ties of the Europa League one round at a time. initViews sets up the tie
 * list and the round spinner, then asks LeagueApi for the rounds. When they arrive the spinner is
 * filled and a round is selected. That selection, like any later pick, calls loadTies with the
 * round's name. loadTies refills the shared ties list that the adapter reads and sets the no-data
 * label. Neither request has an offline fallback.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baselib.base.BaseFragment;

import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.adapters.EuropaLeaguesKnockOutAdapter;
import com.lorravex.bongdatructiep.bongda.adapters.SpinnerRoundAdapter;

import java.util.ArrayList;

import unnamed.LeagueApi;
import unnamed.LeagueList;
import unnamed.ResponseParser;
import unnamed.ResultCallback;
import unnamed.Setting;
import unnamed.TeamStanding;

/**
 * Knock-out ladder of the Europa League: the ties of the knock-out round picked in the round bar,
 * marked as aggregate scores. Rounds come from showRound with the knock-out flag (the current one
 * preselected), ties from showKnockoutRound. Not cached.
 */
public class EuropaLeagueTreeKnockOutFragment extends BaseFragment {

    /**
     * Final because tieAdapter keeps a reference to this list; loadTies clears and refills it in
     * place instead of replacing it.
     */
    private final ArrayList<TeamStanding> ties = new ArrayList<>();
    /**
     * Replaced as a whole when the rounds arrive. The spinner's positions index into it, so it
     * always matches the adapter set alongside it.
     */
    private ArrayList<Setting> rounds = new ArrayList<>();
    private EuropaLeaguesKnockOutAdapter tieAdapter;
    private Spinner mSpinRound;
    private TextView lblNoData;
    private LeagueList.Entry league;

    public static EuropaLeagueTreeKnockOutFragment newInstance(LeagueList.Entry data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        EuropaLeagueTreeKnockOutFragment fragment = new EuropaLeagueTreeKnockOutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_europa_knockout_league;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        league = arguments.getParcelable("data");
        mSpinRound = view.findViewById(R.id.spin_round);
        lblNoData = view.findViewById(R.id.lbl_no_data);
        RecyclerView rvTies = view.findViewById(R.id.rv_ties);
        rvTies.setLayoutManager(new LinearLayoutManager(getContext()));
        tieAdapter = new EuropaLeaguesKnockOutAdapter(ties);
        tieAdapter.setAggregateMode(0);
        rvTies.setAdapter(tieAdapter);
        // Every selection, including the one made in code after the rounds load, fetches that
        // round's ties; the round's name is the id sent to the API.
        mSpinRound.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View row, int position, long id) {
                loadTies(rounds.get(position).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Ties can only load after this request, because they are fetched only from a spinner
        // selection, and the spinner has no items until the rounds arrive.
        LeagueApi.fetchRound(activityRef.get(), "1", false, String.valueOf(league.id), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response can arrive after the fragment is detached; then it is dropped
                // without touching views or activityRef.
                if (isAdded()) {
                    // only knock-out rounds: the "all rounds" entry is left out
                    rounds = ResponseParser.parseRounds(activityRef.get(), (String) response);
                    // Removing index 0 shifts every later round down by one, so spinner position 0
                    // is the first knock-out round.
                    rounds.remove(0);
                    // Here the label reflects only whether any knock-out round remains; once a
                    // round's ties load, loadTies sets it again from the ties.
                    lblNoData.setVisibility(rounds.isEmpty() ? View.VISIBLE : View.GONE);
                    mSpinRound.setAdapter(new SpinnerRoundAdapter(rounds));
                    // Selects the first enabled round; for example, rounds [off, on, on] select
                    // position 1. If none is enabled, no selection is made here.
                    for (int i = 0; i < rounds.size(); i++) {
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

    /**
     * The round name, the league type and the league id go to the API as text, with false passed
     * as given.
     */
    private void loadTies(String roundId) {
        LeagueApi.fetchKnockoutRound(activityRef.get(), roundId, String.valueOf(league.leagueType), false,
                String.valueOf(league.id), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (isAdded()) {
                            // The new round's ties replace the previous round's entirely, and the
                            // adapter is notified after the list has been refilled.
                            ties.clear();
                            ties.addAll(ResponseParser.parseKnockoutTies((String) response));
                            tieAdapter.notifyDataSetChanged();
                            lblNoData.setVisibility(ties.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    // A failed request leaves the previous round's ties and label on screen.
                    @Override
                    public void onFailure() {
                    }
                });
    }
}
