/*
 * Connects MusicVideoDetailAndImageDialog's four view fields to views in its layout, and later
 * clears them. The constructor looks each view up by id in source and casts it to the field's
 * type. ButterKnife's findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.midelix.cleangod.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.material.tabs.TabLayout;

public class MusicVideoDetailAndImageDialog_ViewBinding implements Unbinder {
    private MusicVideoDetailAndImageDialog target;

    public MusicVideoDetailAndImageDialog_ViewBinding(MusicVideoDetailAndImageDialog target,
                                                      View source) {
        this.target = target;

        target.tlHead = Utils.findRequiredViewAsType(source, R.id.tl_head, "field 'tlHead'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", AppCompatButton.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        // unbind works once: it drops the target first, so a second call throws, and then it nulls
        // each field so the dialog holds no views.
        MusicVideoDetailAndImageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlHead = null;
        target.vpContent = null;
        target.btnCancel = null;
        target.btnConfirm = null;
    }
}
