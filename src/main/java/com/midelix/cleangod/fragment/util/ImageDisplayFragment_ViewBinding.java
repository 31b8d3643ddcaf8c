/*
 * Binds the one image view of ImageDisplayFragment by id from the given root and sets it to null
 * again in unbind. A second unbind throws because target has already been cleared.
 */
package com.midelix.cleangod.fragment.util;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;

public class ImageDisplayFragment_ViewBinding implements Unbinder {
    private ImageDisplayFragment target;

    public ImageDisplayFragment_ViewBinding(ImageDisplayFragment targetFragment, View source) {
        this.target = targetFragment;
        // Throws with a message naming ivImage if iv_image is missing or is not an ImageView.
        targetFragment.ivImage = Utils.findRequiredViewAsType(source,
                R.id.iv_image,
                "field 'ivImage'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        ImageDisplayFragment targetFragment = this.target;
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            targetFragment.ivImage = null;
        }
    }
}
