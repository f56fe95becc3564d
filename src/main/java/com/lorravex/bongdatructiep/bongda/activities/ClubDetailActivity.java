package com.lorravex.bongdatructiep.bongda.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import baselib.base.BaseActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.lorravex.bongdatructiep.R;

import unnamed.ImageRequests;
import unnamed.LeagueInfo;
import unnamed.ToastHelper;

/**
 * Shows the static club. club must be set before this activity starts, or initViews throws a
 * NullPointerException on its first use.
 */
public class ClubDetailActivity extends BaseActivity {
    @BindView
    Toolbar mToolbar;
    @BindView
    ImageView mLogo;
    @BindView
    TextView lblCoach;
    @BindView
    TextView lblFounded;
    @BindView
    TextView lblWebSite;
    @BindView
    TextView mLblNickName;
    @BindView
    TextView mLblStadium;
    @BindView
    TextView mLblPlayed;
    @BindView
    TextView mLblWin;
    @BindView
    TextView mLblDraw;
    @BindView
    TextView mLblLose;
    @BindView
    TextView mLblGd;
    @BindView
    TextView mLblPoint;
    @BindView
    Button mBtnViewDetail;
    /**
     * Static, so it lasts only as long as the process. Nothing here saves it to the instance
     * state.
     */
    public static LeagueInfo club;

    private String websiteUrl = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_club_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().a(true);

        // A TextView has to be selected for a marquee ellipsize set in the layout to scroll.
        lblWebSite.setSelected(true);

        mBtnViewDetail.setOnClickListener(this::openWebsite);

        // Display club information
        ImageRequests.with(Utils.a())
                .load(club.getShortName())
                .into(mLogo);

        mLblDraw.setText(club.getStartDate());
        mLblGd.setText(club.getVenue());
        mLblLose.setText(club.getEndDate());
        mLblPlayed.setText(club.getType());
        mLblPoint.setText(club.getCity());
        mLblWin.setText(club.getStatus());
        lblFounded.setText(club.getCountry());
        lblCoach.setText(club.getPhone());
        mLblNickName.setText(club.getEmail());
        mLblStadium.setText(club.getWebsite());
        lblWebSite.setText(club.getNotes());
        // Uses the same value lblWebSite shows, so the button opens the text the label displays.
        websiteUrl = club.getNotes();
    }

    /**
     * An empty or unparseable URL can leave no app to handle the view intent. The catch shows a
     * toast instead of crashing.
     */
    private void openWebsite(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl)));
        } catch (ActivityNotFoundException e) {
            ToastHelper.show("The page is not available!");
        }
    }
}
