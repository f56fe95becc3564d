/*
 * Base for fragments that inflate a subclass layout, bind an optional banner container and show a
 * banner when the fragment is both resumed and visible. These fragments can also add a search
 * action to the menu. onCreateView caches the root view, binds the views, calls initViews,
 * registers with EventBus and subscribes to RxChain, so that each emission retries the banner on
 * the main thread. The resumed flag is set in onResume and cleared in onPause, and it gates that
 * deferred banner call. Search text is sent out as SEARCH EventMessages on the default EventBus.
 */
package baselib.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;

import unnamed.AdRouter;
import unnamed.AppConfig;
import unnamed.AppHelper;
import com.lorravex.bongdatructiep.R;
import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.RxChain;
import unnamed.SpinnerItems;

public abstract class BaseFragment extends Fragment {
	/**
	 * Only activity results that carry this code reach AppHelper.handleActivityResult.
	 */
	protected final int requestCode = 2807;
	@BindView(R.id.adView) protected ViewGroup adView;
	/**
	 * Held weakly so the fragment does not keep its host alive. It is set in onAttach and used as
	 * the context for the search suggestion adapters.
	 */
	public WeakReference<BaseActivity> activityRef;
	protected Bundle arguments;
	/**
	 * clear() in onDestroy disposes the subscriptions it holds, and the container stays usable
	 * afterward.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();
	protected View rootView;
	private Unbinder unbinder;
	/**
	 * True between onResume and onPause. showAdIfResumed reads it to drop banner requests that
	 * arrive while the fragment is paused.
	 */
	protected boolean resumed = false;

	/**
	 * Called on every onCreateView after binding, so adView is already set, and it receives the
	 * same cached root view each time.
	 */
	protected abstract void initViews(View view, Bundle savedInstanceState);

	protected abstract int getLayoutResId();

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.arguments = getArguments();
		// Without this call onCreateOptionsMenu is never invoked and no search action can be
		// added.
		setHasOptionsMenu(true);
	}

	@Override public void onResume() {
		super.onResume();
		resumed = true;
		// The visibility hint stops a fragment that is resumed but not the visible page, such as
		// an off-screen pager page, from showing a banner.
		if (getUserVisibleHint()) {
			showAd();
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated only the first time. Later view creations reuse it, so the views
		// and their state survive.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutResId(), container, false);
		}
		ButterKnife.bind(this, rootView);
		// This binder is the one kept in unbinder and released in onDestroy.
		unbinder = new BaseFragment_ViewBinding(this, rootView);
		initViews(rootView, savedInstanceState);

		// Registers once per view creation; onDestroyView unregisters it.
		EventBus.getDefault().register(this);

		// The subscription runs on the io scheduler and delivers on the main thread. Errors go to
		// onError, which ignores them.
		RxChain.observe()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((loaded) -> {
					onLoaded(loaded);
				}, BaseFragment::onError);

		return rootView;
	}

	private void onLoaded(Boolean loaded) throws Exception {
		// Posting to a Handler defers the check to a later main-thread message, so resumed is read
		// after any lifecycle callback that is already running.
		new Handler().post(()->showAdIfResumed());
	}

	private void showAdIfResumed() {
		if (resumed) showAd();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host to be a BaseActivity; any other host throws
		// ClassCastException here.
		activityRef = new WeakReference<>((BaseActivity) getActivity());
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Reflection clears the private child fragment manager after detach. If the Fragment
			// class in use has no such field, the exception is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible shows the banner at once, without checking resumed. Becoming hidden
		// does nothing.
		if (isVisibleToUser) showAd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Requires onCreateView to have run first, because unbinder is assigned there. Unbinding
		// also sets adView to null.
		unbinder.unbind();
		disposables.clear();
	}

	public int getMenuResId() {
		return R.menu.search;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The search menu is added only when getMinQueryLength returns a positive value, so the
		// default of 0 leaves the menu untouched.
		if (getMinQueryLength() > 0) {
			// If getMenuResId returns 0, inflation is skipped, and the search item is found only
			// if another menu supplied R.id.menu_search.
			if (getMenuResId() != 0) {
				inflater.inflate(getMenuResId(), menu);
			}
			MenuItem searchItem = menu.findItem(R.id.menu_search);
			if (searchItem != null) {
				View actionView = searchItem.getActionView();
				// Assumes the action view exists and contains R.id.edit_search.
				AutoCompleteTextView searchView = actionView.findViewById(R.id.edit_search);
				searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {
						searchView.setText("");
						searchView.clearFocus();
						KeyboardUtils.hideSoftInput(searchView);
						return true; // Return true to collapse action view
					}

					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {
						searchView.requestFocus();
						searchView.selectAll();
						// Expanding offers the full SpinnerItems list with a two-character
						// threshold, then opens the dropdown and the keyboard.
						searchView.setAdapter(new ArrayAdapter(activityRef.get(), R.layout.spinner_dropdown_item, SpinnerItems.getItems()));
						searchView.setThreshold(2);
						searchView.showDropDown();
						KeyboardUtils.showSoftInput();
						return true; // Return true to expand action view
					}
				});
				searchView.setOnClickListener((View v) -> {
					showSuggestionsIfEmpty(searchView, v);
				});
				searchView.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						// Before the first character goes into an empty field, the adapter is
						// rebuilt, so typing filters the full list.
						if (TextUtils.isEmpty(searchView.getText().toString())) {
							searchView.setAdapter(new ArrayAdapter(activityRef.get(), R.layout.spinner_dropdown_item, SpinnerItems.getItems()));
							searchView.setThreshold(2);
						}
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Empty text is shown in italics and any other text in the normal style.
						if (s.length() == 0) {
							searchView.setTypeface(null, Typeface.ITALIC);
						}
						else {
							searchView.setTypeface(null, Typeface.NORMAL);
						}
						// Only a minimum length of exactly 1 posts a SEARCH event on every change.
						// Larger values post only when onSearchAction runs.
						if (getMinQueryLength() == 1) {
							EventBus.getDefault().post(new EventMessage(EventType.SEARCH, s.toString()));
						}
					}

					@Override
					public void afterTextChanged(Editable s) {
						// When the field becomes empty again, the full suggestion list is
						// reopened.
						if (TextUtils.isEmpty(searchView.getText().toString())) {
							searchView.setAdapter(new ArrayAdapter(activityRef.get(), R.layout.spinner_dropdown_item, SpinnerItems.getItems()));
							searchView.setThreshold(2);
							searchView.showDropDown();
						}
					}
				});
				// onSearchAction posts the current text and returns false, so the editor action's
				// default handling still runs.
				searchView.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
					return onSearchAction(searchView, v, actionId, event);
				});
			}
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * A tap on an empty field reopens all suggestions. A field that has text is left to the view's
	 * own filtering.
	 */
	private void showSuggestionsIfEmpty(AutoCompleteTextView searchView, View v) {
		if (TextUtils.isEmpty(searchView.getText().toString())) {
			searchView.setAdapter(new ArrayAdapter(activityRef.get(), R.layout.spinner_dropdown_item, SpinnerItems.getItems()));
			searchView.setThreshold(2);
			searchView.showDropDown();
		}
	}

	private static boolean onSearchAction(AutoCompleteTextView searchView, TextView v, int actionId, KeyEvent event) {
		EventBus.getDefault().post(new EventMessage(EventType.SEARCH, searchView.getText().toString()));
		return false;
	}

	public void showAd() {
		// Skipped when the layout has no adView. The banner setting is read from AppConfig.load(),
		// which must not be null here.
		if (adView != null)
			AdRouter.showBanner(adView, AppConfig.load().ads.update.banner, false);
	}

	public boolean shouldShowAd() {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode) {
			AppHelper.handleActivityResult();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Errors are swallowed, and in RxJava an error also ends that subscription.
	 */
	private static void onError(Throwable throwable) throws Exception {

	}

	/**
	 * 0 disables the search menu, 1 searches on every keystroke, and higher values search only on
	 * the editor action.
	 */
	protected int getMinQueryLength() {
		return 0;
	}
}
