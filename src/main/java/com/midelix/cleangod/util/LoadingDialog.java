/*
 * Keeps one shared full-screen loading dialog that shows a spinner and a native ad. getInstance
 * hands it out, show builds it if needed and displays it, and dismiss tears it down and clears the
 * shared instance so the next getInstance makes a fresh one. The context must be an Activity,
 * because building the dialog casts it for sizing and for the ad request.
 */
package com.midelix.cleangod.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.android.AndroidUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog {
    public Dialog dialog;
    private View contentView;
    private Context context;
    TemplateView templateView;
    private BaseFragment callback;
    private AVLoadingIndicatorView loadingView;
    public LoadingDialog(Context c, BaseFragment callback) {
        context = c;
        this.callback = callback;
        initDialog();
    }

    private void loadAd(){
        AppHelper.loadNativeAd((Activity) context, callback, templateView);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /**
     * Builds only when dialog is null, so after dismiss a later show rebuilds the view and
     * requests a new ad, while repeated shows reuse the same one.
     */
    public synchronized void initDialog() {
        if (dialog == null) {
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.ad_loading, null, false);
            }
            dialog = new Dialog(context, R.style.FullScreenDialog);
            dialog.setContentView(contentView);
            AndroidUtils.applyDialogSize((Activity) context, dialog, 1.0f, 0.6f);
            templateView = dialog.findViewById(R.id.my_template);
            loadingView = dialog.findViewById(R.id.av_loading);
            loadAd();
        }
    }

    public void show() {
        try {
            initDialog();
            dialog.show();
            loadingView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static volatile LoadingDialog instance = null;

    /**
     * While an instance exists and its activity is alive, the arguments are ignored, so the first
     * caller's context and callback stay in use until dismiss or until that activity ends; the
     * dialog of an ended activity is dismissed and replaced.
     */
    public static synchronized LoadingDialog getInstance(Context context, BaseFragment callback) {
        // An instance whose activity is finishing or destroyed is dropped before use; contexts
        // that are not activities never count as ended.
        if (instance != null && isDead(instance.context)) {
            instance.dismiss();
            instance = null;
        }
        if (instance == null) {
            instance = new LoadingDialog(context, callback);
        }

        return instance;
    }

    private static boolean isDead(Context c) {
        return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
    }

    /**
     * Nulling the static instance lets the next getInstance use new arguments; a second call on
     * the same object throws on the cleared dialog, which the catch only logs.
     */
    public void dismiss() {
        try {
            dialog.dismiss();
            dialog = null;
            contentView = null;
            templateView = null;
            loadingView = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
