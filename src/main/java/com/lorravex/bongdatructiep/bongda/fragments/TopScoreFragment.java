/*
 * Shows a league's top scorers in a list. On view setup it fetches them from the API when the
 * network is up, or otherwise reads the last cached response for the league. Both paths parse the
 * body into TripleValue rows, show or hide the no-data label depending on whether any rows came
 * back, and build a fresh adapter over the new list. The league comes from the parcelable that
 * newInstance stores under "data".
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import baselib.base.BaseFragment;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.adapters.TopScoreAdapter;

import java.util.ArrayList;

import unnamed.CacheStore;
import unnamed.CachedRequest;
import unnamed.LeagueApi;
import unnamed.LeagueList;
import unnamed.ResponseParser;
import unnamed.ResultCallback;
import unnamed.TripleValue;

public class TopScoreFragment extends BaseFragment {

    /**
     * Each parse replaces this list outright, and the adapter built in showScorers holds that
     * exact list.
     */
    private ArrayList<TripleValue> scorers;

    @BindView(R.id.lv_top_scorer)
    ListView mLvTopScorer;
    @BindView(R.id.lbl_no_data)
    TextView lblNoData;

    private TopScoreAdapter scorerAdapter;

    public static TopScoreFragment newInstance(LeagueList.Entry data) {

        Bundle args = new Bundle();
        args.putParcelable("data", data);
        TopScoreFragment fragment = new TopScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_score;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        loadTopScorers();
    }

    private void loadTopScorers() {

        if (NetworkUtils.isConnected()) {
            loadTopScorersOnline();
        } else {
            loadTopScorersOffline();
        }
    }

    private void showScorers() {

        // A new adapter is built on each call, so it reflects the list most recently assigned to
        // scorers.
        scorerAdapter = new TopScoreAdapter(activityRef.get(), scorers);
        mLvTopScorer.setAdapter(scorerAdapter);
    }

    private void loadTopScorersOffline() {

        CachedRequest cache = CacheStore.getCachedRequest(activityRef.get(),
                "http://203.0.113.10/leagues/backend/web/index.php/api/showTopScores" +
                ((LeagueList.Entry) arguments.getParcelable("data")).id);

        // With no cached response, the list and the no-data label stay as they were.
        if (cache != null) {
            scorers = ResponseParser.parseTopScorers(cache.getBody());
            if (scorers.size() > 0) {
                lblNoData.setVisibility(View.GONE);
                showScorers();
            } else {
                lblNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadTopScorersOnline() {

        // The league id is sent as a string built from the entry's id field.
        LeagueApi.fetchTopScores(activityRef.get(), false,
                String.valueOf(((LeagueList.Entry) arguments.getParcelable("data")).id), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // Skips the update when the response lands after the fragment has been
                        // detached, since its views and activity may be gone.
                        if (isAdded()) {
                            scorers = ResponseParser.parseTopScorers((String) response);

                            if (scorers.size() > 0) {
                                lblNoData.setVisibility(View.GONE);
                                showScorers();
                            } else {
                                lblNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

}
