/*
 * Loads a file's text into an editor when the views are set up. Tapping the header's right button
 * passes the path and the current text to the PairCallback given through setListener; the save
 * action itself only reports the text to that callback. initData must set filePath before
 * initViews reads the file.
 */
package com.midelix.cleangod.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.callback.PairCallback;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.util.helper.FileUtils;
import com.google.android.ads.nativetemplates.TemplateView;

public class EditFileFragment extends BaseFragment {
	@BindView(R.id.acet_edit)
	AppCompatEditText acetEdit;
	@BindView(R.id.my_admob_native_ad_template)
	TemplateView myAdmobNativeAdTemplate;
	/**
	 * Read from the "file_full_path_key" argument and used by both loadFile and the save action.
	 */
	String filePath;
	PairCallback listener;

	private String getEditorText() {
		final String text = acetEdit.getText().toString();
		return text;
	}

	/**
	 * A read failure is only printed, and the editor keeps whatever it held.
	 */
	private void loadFile() {
		try {
			String content = FileUtils.readFile(filePath);
			acetEdit.setText(content);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		filePath = getStringArg("file_full_path_key");
	}

	@Override
	protected void preInit() {
		super.preInit();
	}
	@Override
	protected int getLayoutResId() {
		return 2131492968;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		final View layout = super.onCreateView(inflater, container, savedInstanceState);

		return layout;
	}

	@Override
	protected void initViews() {
		AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate);

		setHeaderVisible(true);
		setupAdLayout();
		setRightVisible(true);

		ImageView btn = getRightButton();
		// When getRightButton returns null, no save action is attached.
		if (btn != null) {
			btn.setImageResource(2131623960);

			AppUtils.setThrottledClickListener(btn, new Runnable() {
				@Override
				public void run() {
					// The listener is read at tap time, so setting it after initViews still takes
					// effect. With none set, taps do nothing.
					if (listener != null) {
						final String content = getEditorText();
						listener.onPair(filePath, content);
					}
				}
			});
		}

		loadFile();
	}

	@Override
	protected void postInit() {}

	@Override
	protected void onPauseHook() {}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setListener(PairCallback listener) {
		this.listener = listener;
	}

}
