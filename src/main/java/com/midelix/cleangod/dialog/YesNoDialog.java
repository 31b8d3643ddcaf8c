/*
 * Yes/no prompt with an optional native ad. The constructor stores the ad info, a visibility
 * listener and default button texts. initContent sets the width, shows or hides and loads the ad,
 * wires the buttons and applies those texts. Each button notifies the listener, then runs its
 * MaterialDialog-style callback, then dismisses. The public setters write straight to bound views,
 * so they work only after onCreate has run bindAndInit.
 */
package com.midelix.cleangod.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.ad_pangolin.R;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.android.AndroidUtils;
import com.midelix.common.dialog.BaseDialog;
import com.google.android.ads.nativetemplates.TemplateView;

public class YesNoDialog extends BaseDialog {
    BaseFragment adInfo;
    /**
     * Yes calls onHide and no calls onShow on this listener, each before the matching callback.
     */
    VisibilityCallback listener;
    /**
     * Called with a null dialog argument and POSITIVE or NEGATIVE, so implementations must not use
     * the dialog parameter.
     */
    MaterialDialog.SingleButtonCallback positiveCallback;
    MaterialDialog.SingleButtonCallback negativeCallback;
    /**
     * Applied in initContent only when StringUtils.isEmptyChars says it is not empty; otherwise
     * the layout's own label stays.
     */
    String yesText = "";
    String noText = "";

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_yes)
    LinearLayout llYes;
    @BindView(R.id.tv_yes)
    TextView tvYes;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.tv_no)
    TextView tvNo;

    public YesNoDialog(Context context, BaseFragment adInfo, VisibilityCallback listener, String yesText, String noText) {
        super(context);

        this.adInfo = adInfo;
        this.listener = listener;
        this.yesText = yesText;
        this.noText = noText;
    }

    private void setupButtons() {
        AppUtils.setThrottledClickListener(llYes, new Runnable() {
            @Override
            public void run() {
                // Listener, callback and dismiss run in one try block: if either of the first two
                // throws, the exception is printed and the dialog stays open.
                try {
                    if (listener != null) {
                        listener.onHide();
                    }

                    if (positiveCallback != null) {
                        positiveCallback.onClick(null, DialogAction.POSITIVE);
                    }

                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AppUtils.setThrottledClickListener(llNo, new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onShow();
                    }

                    if (negativeCallback != null) {
                        negativeCallback.onClick(null, DialogAction.NEGATIVE);
                    }

                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadAd() {
        Activity activity = getActivity();
        // The template is hidden when there is no ad info, and a load is only attempted when ad
        // info is present.
        AppHelper.setViewVisible(myAdmobNativeAdTemplate, adInfo != null);

        if (adInfo != null) {
            AppHelper.loadNativeAd(activity, adInfo, myAdmobNativeAdTemplate);
        }
    }

    public void applyDefaultYesText() {
        if (!StringUtils.isEmptyChars(yesText)) {
            tvYes.setText(yesText);
        }
    }

    public void applyDefaultNoText() {
        if (!StringUtils.isEmptyChars(noText)) {
            tvNo.setText(noText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_yes_no);

        bindAndInit();
    }

    @Override
    protected void initContent() {
        AndroidUtils.setDialogWidth(getActivity(), this, 1.0f);

        loadAd();
        setupButtons();
        applyDefaultYesText();
        applyDefaultNoText();
    }

    /**
     * tvContent is null until bindAndInit runs, so calling this before the dialog is created
     * throws NullPointerException.
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setNoText(String noText) {
        if (!StringUtils.isEmptyChars(noText)) {
            tvNo.setText(noText);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Changes only the view, not the stored yesText; empty text is ignored, so the current label
     * stays.
     */
    public void setYesText(String yesText) {
        if (!StringUtils.isEmptyChars(yesText)) {
            tvYes.setText(yesText);
        }
    }
}
