/*
 * Base fragment that inflates and binds a layout, then runs its content setup lazily. onCreateView
 * inflates getLayoutResId, binds views and registers with the host activity. onActivityCreated
 * runs preInit, finds the overlay and runs postInit. initData then initViews run once per created
 * view, the first time the fragment is both visible and resumed. onDestroyView resets the flags so
 * a recreated view initializes again. Lookup helpers search the fragment's view first and fall
 * back to the activity's, and argument helpers return defaults when there is no Bundle.
 */
package com.midelix.cleangod.fragment.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.activity.base.AbstractActivity;
import com.midelix.cleangod.cg.ad.AdUtils;
import com.midelix.cleangod.dialog.ReturnStopDialog;
import com.midelix.cleangod.callback2.GestureTouchListener;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.utils.Logger;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragment extends RxFragment {


	public RelativeLayout overlayLayout = null;

	/**
	 * Each entry gets destroy() called in onDestroy. Null entries are skipped, and one entry throwing
	 * does not stop the rest.
	 */
	Set<UnifiedNativeAd> cancelables = new HashSet<UnifiedNativeAd>();

	/**
	 * Whether or not we have tried to do the lazy initialization.
	 */
	private boolean lazyInitDone = false;

	/**
	 * The fragment's current visibility.
	 */
	private boolean visibleToUser = false;

	/**
	 * The fragment's current resumed state.
	 */
	private boolean resumed = false;

	/**
	 * Whether a user visibility hint has been delivered; if so, onResume does not
	 * derive the visibility from isHidden.
	 */
	private boolean hasUserHint = false;


	/**
	 * Returns null when the host is not an AbstractActivity, so registerWithActivity then does
	 * nothing.
	 */
	private AbstractActivity getHostActivity() {
		FragmentActivity activity = getActivity();
		return activity instanceof AbstractActivity ? (AbstractActivity) activity : null;
	}

	protected abstract int getLayoutResId();

	protected void preInit() {}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void postInit();


	/**
	 * A view that is not yet created, or a missing id, makes the first lookup fail or return null,
	 * and the activity's layout is searched instead.
	 */
	private void findOverlayLayout(){
		try {
			this.overlayLayout = (RelativeLayout) getView().findViewById(R.id.overlay_layout);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (this.overlayLayout == null) {
				this.overlayLayout = (RelativeLayout) getActivity().findViewById(R.id.overlay_layout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		preInit();

		findOverlayLayout();
		// Passing false attaches nothing and leaves any listener already on the overlay unchanged.
		setTouchInterceptor(false);

		postInit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayoutResId(), null, false);
		ButterKnife.bind(this, rootView);

		registerWithActivity();

		return rootView;
	}

	@Override
	public void onDestroy() {
		cancelAllCallbacks();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		lazyInitDone = false;
		visibleToUser = false;
		hasUserHint = false;
		resumed = false;
	}

	/**
	 * For show and hide transactions, the hidden state is the visibility source. Showing a hidden
	 * but resumed fragment triggers the lazy init.
	 */
	@Override
	public void onHiddenChanged(boolean nowHidden) {
		super.onHiddenChanged(nowHidden);
		visibleToUser = !nowHidden;
		tryLazyInit();
	}

	protected void onPauseHook() {
	}

	@Override
	public void onPause() {
		resumed = false;
		try {
			onPauseHook();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Without a hint, for example a fragment added directly, visibility is taken from isHidden.
	 * After a hint of false, the fragment stays not visible here until a later hint of true.
	 */
	@Override
	public void onResume() {
		super.onResume();

		resumed = true;
		if (!hasUserHint) {
			visibleToUser = !isHidden();
		}
		tryLazyInit();
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	/**
	 * Both flags are required. Example: setUserVisibleHint(true) before resume does nothing, and
	 * the following onResume sets resumed and runs the init. lazyInitDone makes any later call a
	 * no-op until onDestroyView.
	 */
	private void tryLazyInit() {

		if (!lazyInitDone) {

			if ((visibleToUser && resumed)) {

				performLazyInit();
				Logger.log("lazyInit:!!!!!!!");

				lazyInitDone = true;
			}
		}
	}


	/**
	 * initData runs before initViews; subclasses may override to change or extend this order.
	 */
	protected void performLazyInit() {
		initData();
		initViews();
	}


	@Override
	public void setUserVisibleHint(boolean visibleToUser) {

		super.setUserVisibleHint(visibleToUser);
		this.visibleToUser = visibleToUser;
		hasUserHint = true;
		tryLazyInit();
	}


	/**
	 * Only true with a found overlay installs a GestureTouchListener for the current activity.
	 */
	public void setTouchInterceptor(boolean show) {

		try {
			FragmentActivity activity = getActivity();
			if (show && overlayLayout != null) {
				overlayLayout.setOnTouchListener(new GestureTouchListener(activity));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void registerWithActivity() {
		AbstractActivity hostActivity = getHostActivity();
		if (hostActivity != null) {
			hostActivity.setCurrentFragment(this);
		}
	}

	public boolean canGoBack()
	{
		return false;
	}


	/**
	 * An empty name gives an empty list. The name is trimmed before lookup, and an absent key
	 * gives Bundle's null rather than the empty list.
	 */
	public ArrayList<Parcelable> getParcelableArgs(String arg) {
		ArrayList<Parcelable> empty = new ArrayList<>();
		if (StringUtils.isEmpty(arg)) {
			return empty;
		}
		String fieldName = AppUtils.trimOrEmpty(arg);

		Bundle bundle = getArguments();
		if (bundle == null) {
			return empty;
		}

		return bundle.getParcelableArrayList(fieldName);
	}


	/**
	 * Unlike the list helpers, the key is used untrimmed, and both a missing Bundle and a missing
	 * key give "".
	 */
	public String getStringArg(String arg) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			return bundle.getString(arg, "");
		}

		return "";
	}

	public ArrayList<String> getStringArrayArg(String arg) {

		ArrayList<String> empty = new ArrayList<>();
		if (StringUtils.isEmpty(arg)) {
			return empty;
		}
		String fieldName = AppUtils.trimOrEmpty(arg);

		Bundle bundle = getArguments();
		if (bundle == null) {
			return empty;
		}

		return bundle.getStringArrayList(fieldName);
	}


	/**
	 * Integer.MAX_VALUE marks a missing Bundle or key, so callers must compare against it.
	 */
	public int getIntArg(String arg) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			return bundle.getInt(arg, Integer.MAX_VALUE);
		}

		return Integer.MAX_VALUE;
	}


	public int getIntArgOrDefault(String arg, int d) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			return bundle.getInt(arg, d);
		}

		return d;
	}

	public boolean getBooleanArg(String arg, boolean d) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			return bundle.getBoolean(arg, d);
		}

		return d;
	}

	/**
	 * Each step is in its own try, so a thrown lookup in the fragment view still lets the activity
	 * be searched. The result may be null.
	 */
	public ImageView getLeftButton() {
		ImageView leftButton = null;
		try {
			leftButton = (ImageView) getView().findViewById(R.id.main_top_left_button);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (leftButton == null) {
				leftButton = (ImageView) getActivity().findViewById(R.id.main_top_left_button);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leftButton;
	}

	public LinearLayout getToolbarLayout() {
		LinearLayout toolbarLayout = null;
		try {
			toolbarLayout = (LinearLayout) getView().findViewById(R.id.ad_toolbar);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (toolbarLayout == null) {
				toolbarLayout = (LinearLayout) getActivity().findViewById(R.id.ad_toolbar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toolbarLayout;
	}

	public ImageView getRightButton() {
		ImageView rightButton = null;
		try {
			rightButton = (ImageView) getView().findViewById(R.id.main_top_right_button);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (rightButton == null) {
				rightButton = (ImageView) getActivity().findViewById(R.id.main_top_right_button);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rightButton;
	}

	public ImageView getBackButton() {
		ImageView backButton = null;
		try {
			backButton = (ImageView) getView().findViewById(R.id.back_button);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (backButton == null) {
				backButton = (ImageView) getActivity().findViewById(R.id.back_button);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return backButton;
	}

	/**
	 * The outer try keeps a failure while iterating the set from escaping onDestroy.
	 */
	public void cancelAllCallbacks() {

		try {
			for (UnifiedNativeAd cancelable : cancelables) {
				if (cancelable != null) {
					try {
						cancelable.destroy();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLeftVisible(boolean visible) {

		ImageView leftBtn = getLeftButton();
		if (leftBtn != null) {
			leftBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

	}

	public void setRightVisible(boolean visible) {

		ImageView rightBtn = getRightButton();
		if (rightBtn != null) {
			rightBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * Requires the fragment's view to exist and searches only that view, with no fallback to the
	 * activity.
	 */
	public void setHeaderVisible(boolean visible) {

		View headerView = getView().findViewById(R.id.main_top_layout);
		if (headerView != null) {
			headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

	}

	public void setOverlayVisible(boolean visible) {

		View headerView = getView().findViewById(R.id.overlay_layout);
		if (headerView != null) {
			headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * Shows the toolbar and back button where found. The back button's throttled click shows an
	 * interstitial ad for the current activity.
	 */
	public void setupAdLayout() {
		LinearLayout toolbarLayout = getToolbarLayout();
		if (toolbarLayout != null) {
			toolbarLayout.setVisibility(View.VISIBLE);
		}

		//Back
		ImageView backButton = getBackButton();
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setImageResource(R.drawable.back);

			AppUtils.setThrottledClickListener(backButton, new Runnable() {
				@Override
				public void run() {
					AdUtils.showInterstitialAd(getActivity());
				}
			});
		}
	}

	/**
	 * The dialog gets this fragment as well as the activity.
	 */
	public void showReturnDialog() {

		FragmentActivity activity = getActivity();

		ReturnStopDialog setNoiseThresholdDialog = new ReturnStopDialog(activity, this);
		setNoiseThresholdDialog.show();
	}
}
