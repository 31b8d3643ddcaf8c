/*
 * Binds and releases the thirteen view fields of HintFragment. The constructor finds each one by
 * id in the given root and assigns it to the fragment, and unbind clears the target and then every
 * one of those fields. The two member lists match one to one, so a bound field added to the
 * fragment needs a line in both.
 */
package com.midelix.cleangod.fragment.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class HintFragment_ViewBinding implements Unbinder {
    private HintFragment target;

    /**
     * Each lookup throws at once when its id is missing from source or has another view class. The
     * quoted text names the field in that error, and the fields after the failing one are left
     * unassigned.
     */
    public HintFragment_ViewBinding(HintFragment targetFragment, View source) {
        this.target = targetFragment;
        targetFragment.ivImage = Utils.findRequiredViewAsType(source,
                R.id.iv_image,
                "field 'ivImage'",
                ImageView.class);
        targetFragment.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        targetFragment.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source,
                R.id.my_admob_native_ad_template,
                "field 'myAdmobNativeAdTemplate'",
                TemplateView.class);
        // The eight cards are bound in the same order in which setupCleanCards fills them.
        targetFragment.cvInstantClean = Utils.findRequiredViewAsType(source,
                R.id.cv_instant_clean,
                "field 'cvInstantClean'",
                CardView.class);
        targetFragment.cvIntegratedClean = Utils.findRequiredViewAsType(source,
                R.id.cv_integrated_clean,
                "field 'cvIntegratedClean'",
                CardView.class);
        targetFragment.cvDeepClean = Utils.findRequiredViewAsType(source,
                R.id.cv_deep_clean,
                "field 'cvDeepClean'",
                CardView.class);
        targetFragment.cvPictureClean = Utils.findRequiredViewAsType(source,
                R.id.cv_picture_clean,
                "field 'cvPictureClean'",
                CardView.class);
        targetFragment.cvVideoClean = Utils.findRequiredViewAsType(source,
                R.id.cv_video_clean,
                "field 'cvVideoClean'",
                CardView.class);
        targetFragment.cvAudioClean = Utils.findRequiredViewAsType(source,
                R.id.cv_audio_clean,
                "field 'cvAudioClean'",
                CardView.class);
        targetFragment.cvSoftwareClean = Utils.findRequiredViewAsType(source,
                R.id.cv_software_clean,
                "field 'cvSoftwareClean'",
                CardView.class);
        targetFragment.cvProcessesClean = Utils.findRequiredViewAsType(source,
                R.id.cv_processes_clean,
                "field 'cvProcessesClean'",
                CardView.class);
        // The row and its button are bound separately: updateRateRow changes the row's visibility
        // and setupRateButton puts the click on the button.
        targetFragment.llRate5Star = Utils.findRequiredViewAsType(source,
                R.id.ll_rate_5_star,
                "field 'llRate5Star'",
                LinearLayout.class);
        targetFragment.btnRate5Star = Utils.findRequiredViewAsType(source,
                R.id.btn_rate_5_star,
                "field 'btnRate5Star'",
                AppCompatButton.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the null check and the clearing work on one
        // value; a second call sees null and throws IllegalStateException.
        HintFragment targetFragment = this.target;
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After these lines every bound field of the fragment is null, so code such as
            // refreshHintText or setupCleanCards must not run after unbind.
            targetFragment.ivImage = null;
            targetFragment.tvText = null;
            targetFragment.myAdmobNativeAdTemplate = null;
            targetFragment.cvInstantClean = null;
            targetFragment.cvIntegratedClean = null;
            targetFragment.cvDeepClean = null;
            targetFragment.cvPictureClean = null;
            targetFragment.cvVideoClean = null;
            targetFragment.cvAudioClean = null;
            targetFragment.cvSoftwareClean = null;
            targetFragment.cvProcessesClean = null;
            targetFragment.llRate5Star = null;
            targetFragment.btnRate5Star = null;
        }
    }
}
