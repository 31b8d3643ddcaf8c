/*
 * Shows one image whose path comes from the arguments. initData reads the path and a display type,
 * and initViews calls showImage, which picks one of three AppHelper loaders by type and sets the
 * bitmap only when a loader returns one.
 */
package com.midelix.cleangod.fragment.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;

/**
 * 图片显示
 */
public class ImageDisplayFragment extends BaseFragment {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    /**
     * fullPath stays empty and displayType stays 0 until initData reads the arguments; a missing
     * type argument also gives 0.
     */
    String fullPath = "";
    int displayType = 0;

    @Override
    protected int getLayoutResId() {
        return 2131492975;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void initData() {
        fullPath = getStringArg("image_display_full_path_key");
        displayType = getIntArgOrDefault("image_display_type_key", 0);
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

    @Override
    protected void onPauseHook() {

    }

    private void showImage() {
        FragmentActivity activity = getActivity();
        // An exception from a loader or from setImageBitmap is caught and printed, so the image
        // view simply stays unset.
        try {
            Bitmap b = null;
            // Type 0 uses getBitmap, 1 uses getBitmapWithContext with the activity, and 2 uses
            // getBitmapFromPath; any other value leaves b null, so the view keeps its current
            // content.
            switch (displayType) {
                case 0:
                    b = AppHelper.getBitmap(fullPath);
                    break;
                case 1:
                    b = AppHelper.getBitmapWithContext(activity, fullPath);
                    break;
                case 2:
                    b = AppHelper.getBitmapFromPath(fullPath);
                    break;
            }
            if (b != null) {
                ivImage.setImageBitmap(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initViews() {
        showImage();
    }

    @Override
    protected void postInit() {

    }
}
