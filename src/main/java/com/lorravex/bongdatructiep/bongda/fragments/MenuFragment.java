/*
 * Lists the leagues to choose from. initViews wires the list and its click handler, then fetches
 * the league list JSON and decodes it with Gson into LeagueList. Its entries fill the shared
 * leagues list, which the click handler and the inner LeagueAdapter both index by row position.
 */
package com.lorravex.bongdatructiep.bongda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import baselib.base.BaseFragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.activities.LanguageActivity;
import com.lorravex.bongdatructiep.bongda.adapters.ListRowsAdapter;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.LeagueApi;
import unnamed.LeagueList;
import unnamed.ResultCallback;

/**
 * The football home: the leagues of showLeagueList with their logos. A league opens its screen
 * (LanguageActivity with the entry as "data") after the primary ad, as the drawer's league entries
 * do.
 */
public class MenuFragment extends BaseFragment {
    private static final String LEAGUE_LIST_URL = "http://203.0.113.10/leagues/backend/web/index.php/api/showLeagueList";

    /**
     * Shared by the click handler, the response handler and LeagueAdapter. It is filled in place,
     * so the adapter's reference stays valid.
     */
    private final ArrayList<LeagueList.Entry> leagues = new ArrayList<>();
    private LeagueAdapter leagueAdapter;
    private TextView lblNoData;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_menu_league;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ListView mLvLeagues = view.findViewById(R.id.lv_leagues);
        lblNoData = view.findViewById(R.id.lbl_no_data);
        leagueAdapter = new LeagueAdapter();
        mLvLeagues.setAdapter(leagueAdapter);
        // The primary ad is requested before the intent is built and started; the tapped entry is
        // found by row position in leagues.
        mLvLeagues.setOnItemClickListener((parent, row, position, id) -> {
            AppHelper.showPrimaryAd();
            Intent intent = new Intent(activityRef.get(), LanguageActivity.class);
            intent.putExtra("data", leagues.get(position));
            startActivity(intent);
        });

        // Fetched online only; unlike the standings and schedule tabs, there is no offline branch
        // that reads a stored response.
        LeagueApi.fetchFromUrl(activityRef.get(), LEAGUE_LIST_URL, true, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (isAdded()) {
                    LeagueList leagueList = new Gson().fromJson((String) response, LeagueList.class);
                    leagues.clear();
                    // A null decode or a list without leagues leaves leagues empty and shows the
                    // no-data label, rather than failing on the null.
                    if (leagueList != null && leagueList.leagues != null) {
                        leagues.addAll(leagueList.leagues);
                    }
                    leagueAdapter.notifyDataSetChanged();
                    lblNoData.setVisibility(leagues.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * An inner class, so bind reads the outer leagues list directly; the same list is also given
     * to the base adapter.
     */
    private class LeagueAdapter extends ListRowsAdapter<LeagueList.Entry> {
        LeagueAdapter() {
            super(leagues, R.layout.item_league_league);
        }

        @Override
        protected void bind(View view, int position) {
            ((TextView) view.findViewById(R.id.lbl_league_name)).setText(leagues.get(position).name);
            // Glide loads the entry's logo value into the row's image, tied to the row view's
            // context.
            Glide.with(view.getContext()).load(leagues.get(position).logo).into((ImageView) view.findViewById(R.id.logo_league));
        }
    }
}
