/*
 * Fills the three ButterKnife-annotated view fields of ImageViewerOverlay by looking each one up
 * by id in the source view. findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind nulls the same three fields and forgets the target.
 */
package com.midelix.cleangod.view.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;

public class ImageViewerOverlay_ViewBinding implements Unbinder {
    private ImageViewerOverlay target;

    public ImageViewerOverlay_ViewBinding(ImageViewerOverlay target, View source) {
        this.target = target;

        target.posterOverlayDeleteButton = Utils.findRequiredViewAsType(source, R.id.poster_overlay_delete_button, "field 'posterOverlayDeleteButton'", ImageView.class);
        target.posterOverlayShareButton = Utils.findRequiredViewAsType(source, R.id.poster_overlay_share_button, "field 'posterOverlayShareButton'", ImageView.class);
        target.posterOverlayDescriptionText = Utils.findRequiredViewAsType(source, R.id.poster_overlay_description_text, "field 'posterOverlayDescriptionText'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageViewerOverlay target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.posterOverlayDeleteButton = null;
        target.posterOverlayShareButton = null;
        target.posterOverlayDescriptionText = null;
    }
}
