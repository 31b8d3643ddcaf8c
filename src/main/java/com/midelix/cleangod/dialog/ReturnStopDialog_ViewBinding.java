/*
 * Binds ReturnStopDialog's ad template and its two option rows to views found by id in the layout,
 * and clears them on unbind. A missing view, or one of another type, makes findRequiredViewAsType
 * throw.
 */
package com.midelix.cleangod.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class ReturnStopDialog_ViewBinding implements Unbinder {
    private ReturnStopDialog target;

    public ReturnStopDialog_ViewBinding(ReturnStopDialog target, View source) {
        this.target = target;

        target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
        target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
        target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes unbind single-use: a second call throws
        // IllegalStateException. The three fields are then nulled so the dialog keeps no views.
        ReturnStopDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myAdmobNativeAdTemplate = null;
        target.llReturn = null;
        target.llStop = null;
    }
}
