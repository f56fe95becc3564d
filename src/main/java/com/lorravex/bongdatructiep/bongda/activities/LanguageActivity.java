/*
 * Hosts a tabbed pager for one competition, passed in the intent as the parcelable "data".
 * initViews warns when offline and applies the saved language, or stores "en" if none is saved. It
 * then reads the entry and calls setupTabs, which picks one of four page sets from leagueType and
 * leagueId. Each setup method fills a TabPagerAdapter with fragments built from the same entry,
 * attaches it to the pager and links the tab strip. For two league ids the activity also fetches
 * standings into the shared AppData.clubs list.
 */
package com.lorravex.bongdatructiep.bongda.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import baselib.base.BaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorravex.bongdatructiep.R;
import com.lorravex.bongdatructiep.bongda.fragments.EuropaLeagueTreeKnockOutFragment;
import com.lorravex.bongdatructiep.bongda.fragments.NewsFragment;
import com.lorravex.bongdatructiep.bongda.fragments.RankCLFragment;
import com.lorravex.bongdatructiep.bongda.fragments.RankFragment;
import com.lorravex.bongdatructiep.bongda.fragments.ScheduleCLFragment;
import com.lorravex.bongdatructiep.bongda.fragments.ScheduleFragment;
import com.lorravex.bongdatructiep.bongda.fragments.TopScoreFragment;
import com.lorravex.bongdatructiep.bongda.fragments.TreeKnockOutFragment;
import com.lorravex.bongdatructiep.bongda.pagerslidingstabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;

import unnamed.AppData;
import unnamed.LeagueApi;
import unnamed.LeagueInfo;
import unnamed.LeagueList;
import unnamed.LocaleHelper;
import unnamed.ResponseParser;
import unnamed.ResultCallback;
import unnamed.TabPagerAdapter;

public class LanguageActivity extends BaseActivity {
    /**
     * One adapter per layout; only the one for the chosen layout is created, and the others stay
     * null.
     */
    private TabPagerAdapter leagueAdapter;
    private TabPagerAdapter championsLeagueAdapter;
    private TabPagerAdapter scheduleOnlyAdapter;
    private TabPagerAdapter europaLeagueAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    private LeagueList.Entry launchData;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comp_still_not_ready;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only a warning: setup continues offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.language_activity_no_internet);
        }

        // SPUtils returns "" for a missing key, so an empty value means no language is saved. On
        // that first run only the default is stored, and setLocale is called from later launches
        // onward.
        if (SPUtils.getInstance().getString("language").isEmpty()) {
            // No language saved yet: store English as the default
            SPUtils.getInstance().put("language", "en");
        } else {
            LocaleHelper.setLocale(this, SPUtils.getInstance().getString("language"));
        }

        // Must be read before setupTabs, which dereferences launchData; a missing extra leaves it
        // null.
        launchData = getIntent().getParcelableExtra("data");

        setupTabs();
    }

    private void setupChampionsLeagueTabs() {
        tabs.setVisibility(View.VISIBLE);
        championsLeagueAdapter = new TabPagerAdapter(getSupportFragmentManager());
        championsLeagueAdapter.addPage(RankCLFragment.newInstance(launchData), getString(R.string.rank_league));
        championsLeagueAdapter.addPage(ScheduleCLFragment.newInstance(launchData), getString(R.string.schedule_league));
        championsLeagueAdapter.addPage(TreeKnockOutFragment.newInstance(launchData), getString(R.string.title_ladder));
        championsLeagueAdapter.addPage(TopScoreFragment.newInstance(launchData), getString(R.string.top_score));
        championsLeagueAdapter.addPage(NewsFragment.newInstance(launchData), getString(R.string.news_league));
        pager.setAdapter(championsLeagueAdapter);
        // Five pages with a limit of 6 on each side, so every page is kept once it has been
        // created.
        pager.setOffscreenPageLimit(6);
        tabs.setViewPager(pager);
    }

    private void setupEuropaLeagueTabs() {
        tabs.setVisibility(View.VISIBLE);
        europaLeagueAdapter = new TabPagerAdapter(getSupportFragmentManager());
        europaLeagueAdapter.addPage(RankCLFragment.newInstance(launchData), getString(R.string.rank_league));
        europaLeagueAdapter.addPage(ScheduleCLFragment.newInstance(launchData), getString(R.string.schedule_league));
        europaLeagueAdapter.addPage(EuropaLeagueTreeKnockOutFragment.newInstance(launchData), getString(R.string.title_ladder));
        europaLeagueAdapter.addPage(TopScoreFragment.newInstance(launchData), getString(R.string.top_score));
        europaLeagueAdapter.addPage(NewsFragment.newInstance(launchData), getString(R.string.news_league));
        pager.setAdapter(europaLeagueAdapter);
        pager.setOffscreenPageLimit(6);
        tabs.setViewPager(pager);
    }

    private void setupLeagueTabs() {
        tabs.setVisibility(View.VISIBLE);
        leagueAdapter = new TabPagerAdapter(getSupportFragmentManager());
        leagueAdapter.addPage(RankFragment.newInstance(launchData), getString(R.string.rank_league));
        leagueAdapter.addPage(ScheduleFragment.newInstance(launchData), getString(R.string.schedule_league));
        leagueAdapter.addPage(TopScoreFragment.newInstance(launchData), getString(R.string.top_score));
        leagueAdapter.addPage(NewsFragment.newInstance(launchData), getString(R.string.news_league));
        pager.setAdapter(leagueAdapter);
        // Four pages with a limit of 5, so none of them is destroyed while swiping.
        pager.setOffscreenPageLimit(5);
        tabs.setViewPager(pager);
    }

    private void setupScheduleTabs() {
        tabs.setVisibility(View.VISIBLE);
        scheduleOnlyAdapter = new TabPagerAdapter(getSupportFragmentManager());
        scheduleOnlyAdapter.addPage(ScheduleCLFragment.newInstance(launchData), getString(R.string.schedule_league));
        pager.setAdapter(scheduleOnlyAdapter);
        // A single page, so the limit of 2 only matters for that one page.
        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);
    }

    @SuppressLint("NewApi")
    private void setupTabs() {
        if (launchData.leagueType == 1) {
            if (launchData.leagueId == 34 || launchData.leagueId == 35) {
                // Only these two ids trigger a standings fetch from this activity; the other
                // layouts leave AppData.clubs to their fragments.
                reloadData();
                setupScheduleTabs();
            } else {
                setupLeagueTabs();
            }
        } else {
            if (launchData.leagueId == 17){
                setupEuropaLeagueTabs();
            }
            else
                setupChampionsLeagueTabs();
        }
    }

    /**
     * Public entry point for refreshing standings; it only delegates to loadLeagueData.
     */
    public void reloadData() {
        loadLeagueData();
    }

    private void loadLeagueData() {
        // The request uses launchData.id, not leagueId, converted to a string; a successful
        // response is treated as a String.
        LeagueApi.fetchLeagueStanding(this, true, String.valueOf(launchData.id), new ResultCallback() {
            @Override
            public void onFailure() {}

            @Override
            public void onSuccess(Object response) {
                // The cast throws ClassCastException if the callback delivers anything other than
                // a String.
                ArrayList<LeagueInfo> leagueTables = ResponseParser.parseLeagueTables((String) response);
                // Failures are ignored, and a null or empty parse adds nothing. The shared list is
                // replaced, as RankFragment does, so a reload does not repeat the clubs.
                if (leagueTables != null && leagueTables.size() > 0) {
                    AppData.clubs.clear();
                    AppData.clubs.addAll(leagueTables);
                }
            }
        });
    }
}
