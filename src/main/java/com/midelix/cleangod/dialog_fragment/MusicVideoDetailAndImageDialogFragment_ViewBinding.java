/*
 * Fills the dialog fragment's five bound view fields from a root view and clears them again on
 * unbind. Each lookup finds the view by its id and casts it to the field's type. It fails with an
 * error naming the field when the view is missing or of another type.
 */
package com.midelix.cleangod.dialog_fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.tabs.TabLayout;

public class MusicVideoDetailAndImageDialogFragment_ViewBinding implements Unbinder {
    private MusicVideoDetailAndImageDialogFragment target;

    public MusicVideoDetailAndImageDialogFragment_ViewBinding(MusicVideoDetailAndImageDialogFragment target, View source) {
        this.target = target;

        target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
        target.tlHead = Utils.findRequiredViewAsType(source, R.id.tl_head, "field 'tlHead'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", AppCompatButton.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        MusicVideoDetailAndImageDialogFragment target = this.target;
        // The target is nulled first, so a second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets them be collected once the dialog's views are gone.
        target.myAdmobNativeAdTemplate = null;
        target.tlHead = null;
        target.vpContent = null;
        target.btnCancel = null;
        target.btnConfirm = null;
    }
}
