/*
 * Binds the banner and the native ad template of ImageScrollerFragment by id from the given root
 * view and sets both to null in unbind. The constructor throws with a message naming the field
 * when either id is missing or has another class.
 */
package com.midelix.cleangod.fragment.util;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.to.aboomy.pager2banner.Banner;

public class ImageScrollerFragment_ViewBinding implements Unbinder {
    private ImageScrollerFragment target;

    public ImageScrollerFragment_ViewBinding(ImageScrollerFragment targetFragment, View source) {
        this.target = targetFragment;
        targetFragment.banner = Utils.findRequiredViewAsType(source,
                R.id.banner,
                "field 'banner'",
                Banner.class);
        targetFragment.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source,
                R.id.my_admob_native_ad_template,
                "field 'myAdmobNativeAdTemplate'",
                TemplateView.class);
    }

    @Override
    public void unbind() {
        ImageScrollerFragment targetFragment = this.target;
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields is what makes a repeated unbind throw instead of
            // clearing twice.
            this.target = null;
            targetFragment.banner = null;
            targetFragment.myAdmobNativeAdTemplate = null;
        }
    }
}
