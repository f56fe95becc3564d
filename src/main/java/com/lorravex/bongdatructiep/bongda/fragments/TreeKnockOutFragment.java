/*
 * Builds a cup's knock-out view in two request stages. initViews reads the league entry that
 * newInstance put in the arguments and asks for its round list. When that list arrives, showRounds
 * stacks one inflated section per round into llTree and fires a separate request per round for
 * that round's ties. Each tie answer fills only its own section's list, so the sections appear in
 * round order at once and fill in whatever order the answers come back.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baselib.base.BaseFragment;

import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.adapters.EuropaLeaguesKnockOutAdapter;

import java.util.ArrayList;

import unnamed.LeagueApi;
import unnamed.LeagueList;
import unnamed.ResponseParser;
import unnamed.ResultCallback;
import unnamed.Setting;

/**
 * Knock-out ladder of a cup: every knock-out round (showRound with the knock-out flag) one under
 * the other in the server's order, each with its ties (showKnockoutRound). Not cached.
 */
public class TreeKnockOutFragment extends BaseFragment {

    private LinearLayout llTree;
    private TextView lblNoData;

    public static TreeKnockOutFragment newInstance(LeagueList.Entry data) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        TreeKnockOutFragment fragment = new TreeKnockOutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tree_knockout_league;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        llTree = view.findViewById(R.id.ll_tree);
        lblNoData = view.findViewById(R.id.lbl_no_data);
        // The key must match the one newInstance writes. The fragment must be created through
        // newInstance, since league is used below without a null check.
        LeagueList.Entry league = arguments.getParcelable("data");
        LeagueApi.fetchRound(activityRef.get(), "1", false, String.valueOf(league.id), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The answer may arrive after the fragment has left its activity; in that case the
                // result is dropped rather than touching views and a context that may be gone.
                if (isAdded()) {
                    showRounds(league, ResponseParser.parseRounds(activityRef.get(), (String) response));
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * One section per round (the "all rounds" entry at index 0 is left out); each fills in as its
     * ties arrive.
     */
    private void showRounds(LeagueList.Entry league, ArrayList<Setting> rounds) {
        llTree.removeAllViews();
        // Index 0 is not a real round, so one entry or fewer means there is nothing to show. With
        // 1 entry the label shows and no section is built; with 3 entries the label hides and two
        // sections follow.
        lblNoData.setVisibility(rounds.size() > 1 ? View.GONE : View.VISIBLE);
        for (int i = 1; i < rounds.size(); i++) {
            // Passing llTree with attachToRoot false gives the section LinearLayout params without
            // attaching it; addView below attaches it in loop order, which keeps the server's
            // round order.
            View section = LayoutInflater.from(getContext()).inflate(R.layout.item_knockout_round_league, llTree, false);
            ((TextView) section.findViewById(R.id.lbl_round_name)).setText(rounds.get(i).getValue());
            RecyclerView rvTies = section.findViewById(R.id.rv_ties);
            rvTies.setLayoutManager(new LinearLayoutManager(getContext()));
            // The tie list sits inside a stacked section, so scrolling is left to whatever
            // contains llTree rather than to each list.
            rvTies.setNestedScrollingEnabled(false);
            llTree.addView(section);
            // rvTies is captured per iteration, so each answer lands in its own section even when
            // rounds answer out of order.
            LeagueApi.fetchKnockoutRound(activityRef.get(), rounds.get(i).getName(), String.valueOf(league.leagueType),
                    false, String.valueOf(league.id), new ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            if (isAdded()) {
                                // A new adapter is set per answer, and the list stays empty until
                                // then.
                                rvTies.setAdapter(new EuropaLeaguesKnockOutAdapter(ResponseParser.parseKnockoutTies((String) response)));
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        }
    }
}
