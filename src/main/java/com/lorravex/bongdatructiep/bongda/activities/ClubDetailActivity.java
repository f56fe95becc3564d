/*
 * Shows one club's details and standings figures, read from the static field club. initViews fills
 * every label from it and keeps the website string for the button. The button opens that address
 * with a view intent, and shows a toast when no app can handle it.
 */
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

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.lorravex.bongdatructiep.R;

import unnamed.LeagueInfo;

public class ClubDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.lblCoach)
    TextView lblCoach;
    @BindView(R.id.lblFounded)
    TextView lblFounded;
    @BindView(R.id.lblWebSite)
    TextView lblWebSite;
    @BindView(R.id.lblNickName)
    TextView mLblNickName;
    @BindView(R.id.lblStadium)
    TextView mLblStadium;
    @BindView(R.id.lblPlayed)
    TextView mLblPlayed;
    @BindView(R.id.lblWin)
    TextView mLblWin;
    @BindView(R.id.lblDraw)
    TextView mLblDraw;
    @BindView(R.id.lblLose)
    TextView mLblLose;
    @BindView(R.id.lblGd)
    TextView mLblGd;
    @BindView(R.id.lblPoint)
    TextView mLblPoint;
    @BindView(R.id.btnViewDetails)
    Button mBtnViewDetail;
    /**
     * Static input set by the caller before starting this screen. initViews dereferences it
     * directly, so it must be non-null by the time the views are set up.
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Selecting the label is what lets marquee scrolling run, if the layout sets marquee
        // ellipsizing.
        lblWebSite.setSelected(true);

        mBtnViewDetail.setOnClickListener(this::openWebsite);

        // Display club information
        Glide.with(Utils.getApp())
                .load(club.getLogo())
                .into(mLogo);

        mLblDraw.setText(club.getDrawn());
        mLblGd.setText(club.getGoalDifference());
        mLblLose.setText(club.getLost());
        mLblPlayed.setText(club.getPlayed());
        mLblPoint.setText(club.getPoints());
        mLblWin.setText(club.getWon());
        lblFounded.setText(club.getFounded());
        lblCoach.setText(club.getCoach());
        mLblNickName.setText(club.getNickname());
        mLblStadium.setText(club.getStadium());
        lblWebSite.setText(club.getWebsite());
        // Copied into a field so the button opens the same address that the label shows.
        websiteUrl = club.getWebsite();
    }

    /**
     * Parses the stored string as a URI. If no installed app resolves ACTION_VIEW for it,
     * startActivity throws ActivityNotFoundException and a short toast is shown instead.
     */
    private void openWebsite(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("The page is not available!");
        }
    }
}
