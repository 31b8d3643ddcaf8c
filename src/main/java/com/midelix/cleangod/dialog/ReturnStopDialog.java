/*
 * Shows a native ad above two choices: return only dismisses the dialog, and stop asks the hosting
 * activity to close its screen. initContent sets the width, loads the ad for adInfo into the
 * template, then wires the throttled click listeners. onCreate inflates the layout before
 * bindAndInit so those views can be found.
 */
package com.midelix.cleangod.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.activity.base.AbstractActivity;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.android.AndroidUtils;
import com.midelix.common.dialog.BaseDialog;
import com.google.android.ads.nativetemplates.TemplateView;

public class ReturnStopDialog extends BaseDialog {
    /**
     * Passed unchanged to AppHelper.loadNativeAd; unlike YesNoDialog, nothing here checks it for
     * null or hides the template.
     */
    BaseFragment adInfo;

    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.ll_stop)
    LinearLayout llStop;

    public ReturnStopDialog(Context context, BaseFragment adInfo) {
        super(context);

        this.adInfo = adInfo;
    }

    private void setupClickListeners() {
        AppUtils.setThrottledClickListener(llReturn, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });

        AppUtils.setThrottledClickListener(llStop, new Runnable() {
            @Override
            public void run() {
                // If the host activity is not an AbstractActivity, the cast throws and the
                // exception is only printed; a null activity is skipped. This listener does not
                // dismiss the dialog itself.
                try {
                    AbstractActivity abstractActivity = (AbstractActivity) getActivity();

                    if (abstractActivity != null) {
                        abstractActivity.closeScreen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_return_stop);

        bindAndInit();
    }

    @Override
    protected void initContent() {
        AndroidUtils.setDialogWidth(getActivity(), this, 1.0f);

        loadNativeAd();
        setupClickListeners();
    }

    private void loadNativeAd() {
        Activity activity = getActivity();
        AppHelper.loadNativeAd(activity, adInfo, myAdmobNativeAdTemplate);
    }
}
