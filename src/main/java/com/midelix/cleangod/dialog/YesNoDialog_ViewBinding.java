/*
 * Links YesNoDialog's eight view fields to views found by id in source: the root, the ad template,
 * the title, the content, and both button rows with their labels. unbind nulls them again.
 * ButterKnife's findRequiredViewAsType throws when a view is absent or has another type, and names
 * the field in its message.
 */
package com.midelix.cleangod.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class YesNoDialog_ViewBinding implements Unbinder {
    private YesNoDialog target;

    public YesNoDialog_ViewBinding(YesNoDialog target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llYes = Utils.findRequiredViewAsType(source, R.id.ll_yes, "field 'llYes'", LinearLayout.class);
        target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
        target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taking and clearing target first means unbind runs once; a later call throws
        // IllegalStateException. The fields are nulled afterwards so the dialog keeps no view
        // references.
        YesNoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.myAdmobNativeAdTemplate = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.llYes = null;
        target.tvYes = null;
        target.llNo = null;
        target.tvNo = null;
    }
}
