/*
 * Base activity with a fixed creation order. The layout is set first, then the views are bound,
 * then the activity is registered on the event bus, then the subclass runs initViews, and finally
 * loadAds. The order matters: binding needs the content view, and registering before initViews
 * lets events posted during set-up reach this screen. onDestroy undoes the registration and the
 * binding.
 */
package baselib.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.simple.eventbus.EventBus;

/**
 * Base of every screen: the layout comes from getLayoutResId(), the views are bound, the activity
 * is registered on the event bus, then initViews runs and the banner is loaded into adView.
 */
public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Optional banner container (id adView) of the layout.
	 */
	protected ViewGroup adView;
	private Unbinder unbinder;

	protected abstract int getLayoutResId();

	protected abstract void initViews(Bundle savedInstanceState);

	/**
	 * Subclasses override initViews and loadAds rather than onCreate, so they never have to repeat
	 * these steps.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		unbinder = ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initViews(savedInstanceState);
		loadAds();
	}

	/**
	 * Shows the banner in adView. Screens with a banner override it.
	 */
	public void loadAds() {
	}

	/**
	 * The toolbar's up arrow leaves the screen like Back.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override protected void onDestroy() {
		// Unregistering mirrors the register call in onCreate; without it the bus would keep
		// delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
		unbinder.unbind();
		super.onDestroy();
	}
}
