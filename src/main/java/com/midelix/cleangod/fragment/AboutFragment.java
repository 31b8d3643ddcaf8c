package com.midelix.cleangod.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.ads.nativetemplates.TemplateView;

public class AboutFragment extends BaseFragment {
    /**
     * These four fields are set by AboutFragment_ViewBinding from fragment_about. They are null
     * before binding and after unbind(), so showVersionInfo() must run only while they are bound.
     */
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;

    private void showVersionInfo() {
        FragmentActivity activity = getActivity();
        String packageVersionName = AppHelper.getVersionName(activity);
        tvVersionName.setText(packageVersionName);
        String packageVersionCode = String.valueOf(AppHelper.getVersionCode(activity));
        tvVersionCode.setText(packageVersionCode);
        String copyright = AppHelper.getCopyright();
        tvCopyright.setText(copyright);
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        return R.layout.fragment_about;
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

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        // The ad load gets this fragment along with the activity and the bound template, so
        // myAdmobNativeAdTemplate must already be bound here.
        AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate);
        setupAdLayout();

        setRightVisible(false);

        // Version rows are written last, after the ad request and the setRightVisible(false) call.
        showVersionInfo();

    }

    @Override
    protected void postInit() {

    }


}
