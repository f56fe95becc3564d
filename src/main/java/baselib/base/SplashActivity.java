/*
 * Abstract splash screen that shows activity_splash and then calls the subclass's navigateToMain.
 * If AppConfig already loads, it does so one second after initViews. Otherwise it waits for a
 * READY event on EventBus. Back presses are ignored.
 */
package baselib.base;

import android.os.Bundle;
import android.os.Handler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import unnamed.AppConfig;
import com.lorravex.bongdatructiep.R;
import unnamed.EventMessage;
import unnamed.EventType;

public abstract class SplashActivity extends BaseActivity {

	@Override protected int getLayoutResId() {
		return R.layout.activity_splash;
	}

	@Override protected void initViews(Bundle savedInstanceState) {
		if (AppConfig.load() != null) {
			// Once config is present, the activity unregisters from EventBus, so a later READY
			// event cannot call navigateToMain a second time.
			EventBus.getDefault().unregister(SplashActivity.this);

			new Handler().postDelayed(() -> navigateNext(), 1000);
		}
	}

	private void navigateNext() {
		// The delayed call is skipped if the activity is already finishing.
		if (!isFinishing()) navigateToMain();
	}

	@Override public void onBackPressed() {
		//does nothing
	}

	/**
	 * ThreadMode.POST runs this handler on the thread that posted the event.
	 */
	@Subscriber(mode = ThreadMode.POST) public void onMessageEvent(EventMessage event) {
		if (event.type == EventType.READY) {
			navigateToMain();
		}
	}

	protected abstract void navigateToMain();
}
