/*
 * Shows a hint text together with a native ad, eight cards that each open a clean screen, and a
 * row that asks for a store rating. initData reads the text from the arguments. initViews then
 * sets up the ad, the rating row, the cards and the rating button before it writes the text into
 * tvText. setHintText lets a caller replace the text later and rewrites the label at once, so the
 * views must already be bound when it is called.
 */
package com.midelix.cleangod.fragment.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * 提示片段, 文本由参数 hint_text_key 提供
 */
public class HintFragment extends BaseFragment {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;
    /**
     * Each clean card contains the same four child ids, tv_title, iv_icon, tv_action and
     * tv_summary, which the finder helpers below look up per card.
     */
    @BindView(R.id.cv_instant_clean)
    CardView cvInstantClean;
    @BindView(R.id.cv_integrated_clean)
    CardView cvIntegratedClean;
    @BindView(R.id.cv_deep_clean)
    CardView cvDeepClean;
    @BindView(R.id.cv_picture_clean)
    CardView cvPictureClean;
    @BindView(R.id.cv_video_clean)
    CardView cvVideoClean;
    @BindView(R.id.cv_audio_clean)
    CardView cvAudioClean;
    @BindView(R.id.cv_software_clean)
    CardView cvSoftwareClean;
    @BindView(R.id.cv_processes_clean)
    CardView cvProcessesClean;
    @BindView(R.id.ll_rate_5_star)
    LinearLayout llRate5Star;
    @BindView(R.id.btn_rate_5_star)
    AppCompatButton btnRate5Star;


    /**
     * Starts as an empty string and is replaced by initData or setHintText; refreshHintText copies
     * it into tvText.
     */
    String hintText = "";

    /**
     * The four finders share one pattern: a null card yields null, and otherwise the child id is
     * searched only inside that card, so the identical ids in different cards do not clash.
     */
    private TextView getTitleView(CardView cardView) {
        if (cardView != null)
            return cardView.findViewById(R.id.tv_title);
        return null;
    }

    private ImageView getIconView(CardView cardView) {
        if (cardView != null)
            return cardView.findViewById(R.id.iv_icon);
        return null;
    }

    private TextView getActionView(CardView cardView) {
        if (cardView != null)
            return cardView.findViewById(R.id.tv_action);
        return null;
    }

    private TextView getSummaryView(CardView cardView) {
        if (cardView != null)
            return cardView.findViewById(R.id.tv_summary);
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return 2131492974;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void initData() {
        hintText = getStringArg("hint_text_key");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fills the eight cards in the same way, in order: icon, title, summary and action label, then
     * a click on the action label that opens a clean screen with that card's own code and no extra
     * data. All eight action labels use one shared string resource.
     */
    private void setupCleanCards() {
        // Read once here and captured by every click runnable, so the taps open pages from the
        // activity the fragment had during setup.
        Activity activity = getActivity();
        //瞬间清理
        getIconView(cvInstantClean).setImageResource(2131623984);
        getTitleView(cvInstantClean).setText(2131820987);
        getSummaryView(cvInstantClean).setText(2131820988);
        getActionView(cvInstantClean).setText(2131820782);
        // The listener is attached to the action label only, so a tap elsewhere on the card does
        // nothing.
        AppUtils.setThrottledClickListener(getActionView(cvInstantClean), new Runnable() {
            @Override
            public void run() {
                AppHelper.openCleanPage(activity, 21, null);
            }
        });
        //综合清理
        getIconView(cvIntegratedClean).setImageResource(2131623986);
        getTitleView(cvIntegratedClean).setText(2131820989);
        getSummaryView(cvIntegratedClean).setText(2131820991);
        getActionView(cvIntegratedClean).setText(2131820782);
        AppUtils.setThrottledClickListener(getActionView(cvIntegratedClean), new Runnable() {
            @Override
            public void run() {
                AppHelper.openCleanPage(activity, 32, null);
            }
        });
        //深度清理
        getIconView(cvDeepClean).setImageResource(2131623965);
        getTitleView(cvDeepClean).setText(2131820858);
        getSummaryView(cvDeepClean).setText(2131820859);
        getActionView(cvDeepClean).setText(2131820782);
        AppUtils.setThrottledClickListener(getActionView(cvDeepClean), new Runnable() {
            @Override
            public void run() {
                AppHelper.openCleanPage(activity, 700, null);
            }
        });
        //图片清理
        getIconView(cvPictureClean).setImageResource(2131623953);
        getTitleView(cvPictureClean).setText(2131820783);
        getSummaryView(cvPictureClean).setText(2131820784);
        getActionView(cvPictureClean).setText(2131820782);
        AppUtils.setThrottledClickListener(getActionView(cvPictureClean), new Runnable() {
            @Override
            public void run() {
                // No file list is handed on (null), so the screen finds the files itself.
                AppHelper.openCleanPage(activity, 10, null);
            }
        });
        //视频清理
        getIconView(cvVideoClean).setImageResource(2131623955);
        getTitleView(cvVideoClean).setText(2131820791);
        getSummaryView(cvVideoClean).setText(2131820792);
        getActionView(cvVideoClean).setText(2131820782);
        AppUtils.setThrottledClickListener(getActionView(cvVideoClean), new Runnable() {
            @Override
            public void run() {
                AppHelper.openCleanPage(activity, 6, null);
            }
        });
        //音频清理
        getIconView(cvAudioClean).setImageResource(2131623950);
        getTitleView(cvAudioClean).setText(2131820777);
        getSummaryView(cvAudioClean).setText(2131820778);
        getActionView(cvAudioClean).setText(2131820782);
        AppUtils.setThrottledClickListener(getActionView(cvAudioClean), new Runnable() {
            @Override
            public void run() {
                AppHelper.openCleanPage(activity, 7, null);
            }
        });
        //软件清理
        getIconView(cvSoftwareClean).setImageResource(2131624025);
        getTitleView(cvSoftwareClean).setText(2131821409);
        getSummaryView(cvSoftwareClean).setText(2131821410);
        getActionView(cvSoftwareClean).setText(2131820782);
        AppUtils.setThrottledClickListener(getActionView(cvSoftwareClean), new Runnable() {
            @Override
            public void run() {
                AppHelper.openCleanPage(activity, 1, null);
            }
        });
        //进程清理
        getIconView(cvProcessesClean).setImageResource(2131623954);
        getTitleView(cvProcessesClean).setText(2131820785);
        getSummaryView(cvProcessesClean).setText(2131820786);
        getActionView(cvProcessesClean).setText(2131820782);
        AppUtils.setThrottledClickListener(getActionView(cvProcessesClean), new Runnable() {
            @Override
            public void run() {
                AppHelper.openCleanPage(activity, 11, null);
            }
        });
    }

    /**
     * getActivity() is called when the button is tapped, not during setup, and the store page is
     * opened for that activity's own package name.
     */
    private void setupRateButton() {
        AppUtils.setThrottledClickListener(btnRate5Star, new Runnable() {
            @Override
            public void run() {
                AppHelper.openInStore(getActivity(), getActivity().getPackageName());
            }
        });
    }

    /**
     * Shows the row when AppHelper.shouldShowRate5Star() is true and hides it otherwise; it is
     * called only from initViews, so the row keeps that state until the views are built again.
     */
    private void updateRateRow() {
        //五星评论
        if (AppHelper.shouldShowRate5Star()) {
            AppHelper.setViewVisible(llRate5Star, true);
        } else {
            AppHelper.setViewVisible(llRate5Star, false);
        }
    }


    @Override
    protected void initViews() {
        FragmentActivity activity = getActivity();
        AppHelper.setupActivity(activity);
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate);

        setupAdLayout();
        setRightVisible(false);
        // The rating row, the cards and the button are set up before refreshHintText writes
        // hintText, which initData has already read.
        updateRateRow();
        setupCleanCards();
        setupRateButton();

        refreshHintText();
    }

    @Override
    protected void onPauseHook() {

    }

    @Override
    protected void postInit() {
    }

    /**
     * Copies the current hintText into tvText; it needs tvText to be bound, because unbind sets
     * that field to null.
     */
    private void refreshHintText() {
        tvText.setText(hintText);
    }

    /**
     * Stores the value before refreshing, so the label shows the new text immediately and the
     * field keeps it for any later refresh.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        refreshHintText();
    }
}
