/*
 * Hosts a full-screen interstitial ad from one of several ad handlers, chosen by an integer intent
 * extra. onCreate marks the window secure, sets an empty full-size LinearLayout as the content,
 * starts the chosen handler through showFullAd, and then sends any tap on the layout to
 * AdUtils.handleAdClick.
 */
package baselib.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import unnamed.AdManager;
import unnamed.AdUtils;
import unnamed.AdMobAdHandler;
import unnamed.FacebookAdHandler;
import unnamed.InMobiAdHandler;
import unnamed.StartAppAdHandler;
import unnamed.UnityAdHandler;

public class FullAdsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);

		// A missing "ad_type" extra defaults to 2, which picks the StartAppAdHandler branch.
		int adType = getIntent().getIntExtra("ad_type", 2);
		showFullAd(adType);
		layout.setOnClickListener(FullAdsActivity::onContainerClick);
	}
	
	private static void onContainerClick(View v) {
		AdUtils.handleAdClick();
	}
	
	/**
	 * Case 1 asks AdManager to show an interstitial, and cases 2 to 6 call loadInterstitial on a
	 * handler singleton. Any other value does nothing and leaves the empty layout on screen.
	 */
	private void showFullAd(int adType) {
		switch (adType) {
		case 1:
			AdManager.getInstance().showInterstitial();
			break;
		case 2:
			StartAppAdHandler.getInstance().loadInterstitial();
			break;
		case 3:
			FacebookAdHandler.getInstance().loadInterstitial();
			break;
		case 4:
			UnityAdHandler.getInstance().loadInterstitial();
			break;
		case 5:
			InMobiAdHandler.getInstance().loadInterstitial();
			break;
		case 6:
			AdMobAdHandler.getInstance().loadInterstitial();
			break;
		}
	}
}
