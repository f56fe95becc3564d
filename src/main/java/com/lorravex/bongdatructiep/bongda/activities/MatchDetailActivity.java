/*
 * Shows one match in a tabbed pager. The match arrives either as an id in the "matchId" extra,
 * fetched through LeagueApi and parsed into a ClubInfo, or as a parcelable "matchObj"; an id takes
 * precedence. With neither, a toast is shown and the activity closes. The pager adapter is given
 * this activity, and getMatch exposes the current match.
 */
package com.lorravex.bongdatructiep.bongda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import baselib.base.BaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.pagerslidingstabstrip.PagerSlidingTabStrip;

import unnamed.ClubInfo;
import unnamed.LeagueApi;
import unnamed.MatchDetailPagerAdapter;
import unnamed.ResponseParser;
import unnamed.ResultCallback;

public class MatchDetailActivity extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private MatchDetailPagerAdapter pagerAdapter;
    /**
     * An empty string means no id was passed; readIntentExtras overwrites it only when the extra
     * is present.
     */
    private String matchId = "";
    private ClubInfo match;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comp_still_not_ready;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        readIntentExtras(getIntent());

        // With both extras present, the id wins and the match is fetched rather than taken from
        // the passed object.
        if (!matchId.equals("")) {
            fetchMatch();
        }
        else if (match != null) {
            setupPager();
        }
        else {
            ToastUtils.showShort(R.string.specified_match_not_found);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
        // A new intent without an id leaves the screen as it is, although readIntentExtras still
        // stores any match object it carries.
        if (!matchId.equals("")) {
            fetchMatch();
        }
    }

    private void setupPager() {
        pagerAdapter = new MatchDetailPagerAdapter(getSupportFragmentManager(), this);
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels for the screen density, so at density 2.0 the margin is 8 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        tabs.setViewPager(pager);
    }

    private void readIntentExtras(Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null) {
            if (data.containsKey("matchId")) {
                matchId = data.getString("matchId");
            }

            if (data.containsKey("matchObj")) {
                match = data.getParcelable("matchObj");
            }
        }
    }

    private void fetchMatch() {
        LeagueApi.fetchMatchDetail(this, matchId, true, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Skips setup if the activity is already finishing when the response arrives.
                if (!isFinishing()) {
                    match = ResponseParser.parseMatch((String) response);
                    // Each successful fetch, including one started from onNewIntent, builds a new
                    // adapter and replaces the old one.
                    setupPager();
                }
            }

            @Override
            public void onFailure() {
                // As with no match at all: a toast, and the screen closes.
                ToastUtils.showShort(R.string.specified_match_not_found);
                finish();
            }
        });
    }

    /**
     * The current match, or null until one has been passed in or fetched.
     */
    public ClubInfo getMatch() {
        return match;
    }
}
