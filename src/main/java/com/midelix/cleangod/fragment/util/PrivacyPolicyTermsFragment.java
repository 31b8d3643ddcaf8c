/*
 * Shows a welcome screen that asks the user to accept the privacy policy and terms.
 * setupTextsAndButtons fills four texts from string resources, each formatted with the app name.
 * It makes the policy text open the policy page and makes the grant button store the agreement,
 * start WorkbenchActivity and close the current activity. setupAboutList shows the about items
 * from ItemCatalog in a vertical RecyclerView.
 */
package com.midelix.cleangod.fragment.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.activity.WorkbenchActivity;
import com.midelix.cleangod.adapter.TitleAdapter;
import com.midelix.cleangod.callback.TitledProvider;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;

import java.util.List;

/**
 * 隐私政策与条款同意页
 */
public class PrivacyPolicyTermsFragment extends BaseFragment {

    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_privacy_policy_terms)
    TextView tvPrivacyPolicyTerms;
    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_grant)
    AppCompatButton btnGrant;
    TitleAdapter policyAdapter;


    @Override
    protected int getLayoutResId() {
        return 2131492991;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void initData() {
        getStringArg("single_text_key");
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
    protected void initViews() {
        setupTextsAndButtons();
        setupAboutList();
    }


    private void setupTextsAndButtons() {
        Activity activity = getActivity();
        // The app name comes from the app_name string in the com.wang.avi R class and fills the
        // format placeholder in each of the four texts below.
        String appName = ResourceUtils.getString2(getActivity(), com.wang.avi.R.string.app_name);
        // Each resource string is used as a String.format pattern with the app name as its only
        // argument; a pattern without a placeholder is returned unchanged.
        String welcomeToText = String.format(ResourceUtils.getString2(activity, 2131821463), appName);
        String hint1Text = String.format(ResourceUtils.getString2(activity, 2131820928), appName);
        String hint2Text = String.format(ResourceUtils.getString2(activity, 2131821251), appName);
        String privacyPolicyText = String.format(ResourceUtils.getString2(activity, 2131821196), appName);
        tvWelcome.setText(welcomeToText);
        tvHint.setText(hint1Text);
        tvHint2.setText(hint2Text);
        tvPrivacyPolicyTerms.setText(privacyPolicyText);

        AppUtils.setThrottledClickListener(tvPrivacyPolicyTerms, new Runnable() {
            @Override
            public void run() {
                AppHelper.openPrivacyPolicyTerms(activity);
            }
        });

        AppUtils.setThrottledClickListener(btnGrant, new Runnable() {
            @Override
            public void run() {
                // The agreement is saved before the next screen starts, so WorkbenchActivity
                // starts with the flag already set, and finish then closes this screen. If a step
                // throws, the later steps are skipped and the error is only printed, so the
                // agreement can be stored without any navigation.
                try {
                    AppHelper.setPrivacyPolicyAgreed(activity, true);
                    AppUtils.startActivityWithBundle(activity, WorkbenchActivity.class, null);
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the items with ItemCatalog.buildAboutItems and lets AppHelper set up the adapter,
     * then gives the RecyclerView a vertical, non-reversed FullyLinearLayoutManager before
     * attaching the adapter.
     */
    private void setupAboutList() {
        List<TitledProvider> data = ItemCatalog.buildAboutItems(getActivity());
        policyAdapter = new TitleAdapter(data);
        AppHelper.setupAdapter(policyAdapter);
        // The layout manager is set before the adapter so that the list already has it for its
        // first layout pass.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,
                false));
        getActivity();
        recyclerView.setAdapter(policyAdapter);
    }

    @Override
    protected void postInit() {

    }

    @Override
    protected void onPauseHook() {

    }
}
