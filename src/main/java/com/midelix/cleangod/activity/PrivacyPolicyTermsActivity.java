/*
 * Routes the user past the privacy-policy screen. When the policy is recorded as shown, it opens
 * WorkbenchActivity and finishes; otherwise it puts PrivacyPolicyTermsFragment into the content
 * frame. initData runs this check after reading two ad-removal flags from DaggerApplication, and
 * either flag adds a further AppHelper call after the check. Coming back after onStop repeats the
 * check, so a policy accepted in the meantime moves the user on.
 */
package com.midelix.cleangod.activity;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.activity.base.AbstractActivity;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.fragment.util.PrivacyPolicyTermsFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.utils.Logger;

@Route(path = "/util/privacy_policy")
public class PrivacyPolicyTermsActivity extends AbstractActivity {

    private Fragment fragment;


    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Set by the first onStop and never cleared, so every resume after that runs the policy check
     * again.
     */
    private boolean wasStopped = false;



    @Override
    public Fragment getCurrentFragment() {
        return fragment;
    }


    /**
     * Returns the policy check's result, or false when either flag is set; initData ignores the
     * value. The check runs before openRemoveAds or showToastAndClose, so when the policy was
     * shown, the workbench start and finish() have already been issued.
     */
    private boolean subscribeFinishEvent() {
        boolean subscriptionProblem  =DaggerApplication.getInstance().isAdRemovedMonthly();
        boolean permanentlyProblem =DaggerApplication.getInstance().isAdRemovedPermanently();
        Logger.log("have subscriptionProblem:" + subscriptionProblem);
        Logger.log("have permanentlyProblem:" + permanentlyProblem);
        if (subscriptionProblem){
            checkAcceptedPolicy(this);
            AppHelper.openRemoveAds(this);
            return false;
        }else if (permanentlyProblem){
            checkAcceptedPolicy(this);
            AppHelper.showToastAndClose(this);
            return false;
        }
        return checkAcceptedPolicy(this);
    }


    private void isFeatureEnabled() {
        AppUtils.startActivityWithBundle(this, WorkbenchActivity.class, null);
        finish();
    }




    private void unsubscribeAll() {
        Fragment fragment = new PrivacyPolicyTermsFragment();
        setCurrentFragment(fragment);
        AppUtils.replaceFragment(this, R.id.fl_content, fragment);
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {

        this.fragment = fragment;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void loadData() {

    }
    @Override
    protected void initData() {
        subscribeFinishEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onResume() {
        if (wasStopped){
            checkAcceptedPolicy(this);
        }
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    /**
     * Returns true only after starting the workbench and finishing. False means the policy
     * fragment was placed in fl_content, and each failing call replaces it again.
     */
    private boolean checkAcceptedPolicy(Activity activity) {
        boolean shown = AppHelper.isPrivacyPolicyShown(activity);
        if (!shown) {
            unsubscribeAll();
            return false;
        }
        isFeatureEnabled();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 2131492900;
    }
}
