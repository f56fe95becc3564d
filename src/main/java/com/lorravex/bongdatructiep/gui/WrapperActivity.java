/*
 * A secondary screen opened through start with a Bundle of arguments. initViews reads "title" and
 * "type" from that Bundle and sets up the toolbar with an up arrow. For type 2 it also places
 * FragmentHL into the frame container. The home button asks that fragment, if it is a
 * BaseFragment, whether the press should be consumed.
 */
package com.lorravex.bongdatructiep.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import baselib.base.BaseActivity;
import baselib.base.BaseFragment;

import butterknife.BindView;

import com.lorravex.bongdatructiep.R;

import quarenex.tivimodule.FragmentHL;

public class WrapperActivity extends BaseActivity {

    @BindView(R.id.mToolbar) Toolbar mToolbar;
    @BindView(R.id.adView) LinearLayout adView;

    /**
     * Arguments travel as one Bundle under the "data" extra. initViews reads that bundle without a
     * null check, so callers must pass one.
     */
    public static void start(Context context, Bundle data) {
        Intent intent = new Intent(context, WrapperActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wrapper;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle data = getIntent().getBundleExtra("data");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Bundle.getString returns null when the key holds an int, which is how MainActivity
            // stores the title. For type 2 the title is then set from the resource id below.
            getSupportActionBar().setTitle(data.getString("title"));
        }
        // getInt returns 0 for a missing key, so a Bundle without "type" leaves the container
        // empty.
        int type = data.getInt("type");
        if (type == 2) {
            // Only type 2 fills the container. commitNow makes the fragment exist before initViews
            // returns, so the home handler can find it.
            getSupportActionBar().setTitle(data.getInt("title"));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, FragmentHL.newInstance());
            transaction.commitNow();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // The up press is consumed when the fragment's shouldShowAd() returns true. Otherwise
            // the base class handles it.
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).shouldShowAd())
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
