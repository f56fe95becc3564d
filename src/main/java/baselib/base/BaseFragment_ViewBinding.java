/*
 * Sets and clears the optional adView of a BaseFragment. onCreateView keeps it as the fragment's
 * Unbinder.
 */
package baselib.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;
import butterknife.internal.Utils;

public class BaseFragment_ViewBinding implements Unbinder {
	private BaseFragment fragment;

	public BaseFragment_ViewBinding(BaseFragment fragment, View source) {
		this.fragment = fragment;

		// A layout without R.id.adView leaves adView null, and showAd checks for that.
		fragment.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
	}

	@Override public void unbind() {
		BaseFragment fragment = this.fragment;
		// A second unbind throws because the first call nulled fragment.
		if (fragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.fragment = null;

			fragment.adView = null;
		}
	}
}
