/*
 * Moves from the splash screen to MainActivity only when AppHelper.isDirectNetwork() returns true.
 * Otherwise navigateToMain does nothing and the splash stays open.
 */
package com.lorravex.bongdatructiep.gui;

import baselib.base.SplashActivity;

import com.blankj.utilcode.util.ActivityUtils;

import unnamed.AppHelper;

public class Splash extends SplashActivity {

    @Override
    public void navigateToMain() {
        if (AppHelper.isDirectNetwork()) {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
            overridePendingTransition(2130771987, 2130771988);
        }
    }
}
