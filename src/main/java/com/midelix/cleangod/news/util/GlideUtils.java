package com.midelix.cleangod.news.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideUtils {

    /**
     * Shows the picture (or a video's frame) at the path, or the image at the address, in the view.
     * A missing path clears the view.
     */
    public static void load(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (path == null || path.length() == 0) {
            imageView.setImageDrawable(null);
            return;
        }
        try {
            Object model = path.startsWith("http://") || path.startsWith("https://") ? path : new File(path);
            Glide.with(context).load(model).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
