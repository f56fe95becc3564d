/*
 * Sets and clears the optional adView field of a BaseActivity, acting as its ButterKnife-style
 * Unbinder.
 */
package baselib.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class BaseActivity_ViewBinding implements Unbinder {
	private BaseActivity activity;

	public BaseActivity_ViewBinding(BaseActivity activity) {
		// With no source view given, lookups run against the window's decor view, so the whole
		// window tree is searched.
		this(activity, activity.getWindow().getDecorView());
	}

	public BaseActivity_ViewBinding(BaseActivity target, View source) {
		this.activity = target;
		// An optional lookup leaves adView null when the layout has no R.id.adView, instead of
		// failing.
		target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
	}

	@Override
	public void unbind() {
		BaseActivity target = this.activity;
		// Unbinding works only once: the first call nulls activity, so a second call throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		else {
			this.activity = null;
			target.adView = null;
		}
	}
}
