/*
 * Shows a list of image paths as a swipeable banner with a page indicator, next to a native ad.
 * initData reads the paths and the start page from the arguments. initViews loads the ad and sets
 * the header state, then setupBanner wraps the paths as IndexedName items through
 * AppHelper.buildImageItems and hands them to an ImageListAdapter that opens at the given page.
 * Auto play is turned off, so the banner does not turn pages on its own.
 */
package com.midelix.cleangod.fragment.util;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.adapter.image.ImageListAdapter;
import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.ads.nativetemplates.TemplateView;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.LinkedList;
import java.util.List;

/**
 * 图片轮播(Banner), 带指示器和原生广告
 */
public class ImageScrollerFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;
    /**
     * Starts as an empty list, but initData replaces it with whatever getStringArrayArg returns
     * instead of adding to it.
     */
    private List<String> imagePaths = new LinkedList<>();
    /**
     * Passed unchanged to banner.setAdapter; no clamping against the number of paths happens in
     * this class.
     */
    private int startPosition = 0;

    @Override
    protected int getLayoutResId() {
        return 2131492976;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void initData() {
        startPosition = getIntArg("scroller_position_key");
        imagePaths = getStringArrayArg("image_scroller_path_list_key");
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPauseHook() {

    }

    private void setupBanner() {
        FragmentActivity activity = getActivity();
        // The indicator dots are dark gray, and the selected dot is white.
        IndicatorView indicatorView = new IndicatorView(activity);
        indicatorView.setIndicatorColor(Color.DKGRAY);
        indicatorView.setIndicatorSelectorColor(Color.WHITE);
        List<IndexedName> imageListForBinding = AppHelper.buildImageItems(imagePaths);
        ImageListAdapter adapter = new ImageListAdapter(imageListForBinding);
        // The indicator and the auto play setting are applied before setAdapter, which also moves
        // the banner to startPosition.
        banner.setIndicator(indicatorView);
        banner.setAutoPlay(false);
        banner.setAdapter(adapter, startPosition);
    }

    @Override
    protected void initViews() {
        FragmentActivity activity = getActivity();
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate);

        setupAdLayout();
        setRightVisible(false);
        setupBanner();
    }

    @Override
    protected void postInit() {

    }
}
