/*
 * Fragment that only hosts a native ad. Its fragment_admob_native_ad layout holds one
 * TemplateView, which AdmobNativeAdFragment_ViewBinding assigns. initViews() asks AppHelper to
 * load an ad into it. The other overrides just call the superclass or are empty.
 */
package com.midelix.cleangod.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.ads.nativetemplates.TemplateView;

public class AdmobNativeAdFragment extends BaseFragment {
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_admob_native_ad;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPauseHook() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        // Needs myAdmobNativeAdTemplate bound before this point. No setupAdLayout() call follows
        // the request here.
        AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate);

    }

    @Override
    protected void postInit() {

    }


}
