/*
 * Shows a list of tool entries and a native ad, and runs the chosen tool when an entry is tapped.
 * initViews loads the ad, builds a SimpleIconAdapter over ItemCatalog's category items, and then
 * obtains the MediaProjectionManager. A tap passes the entry's action id to handleAction. For
 * screen capture, startScreenCapture either reuses a stored permission result or prompts for one,
 * and onActivityResult stores a granted result. Both successful paths hand the result code, the
 * result Intent, the activity and this fragment to DaggerApplication before starting
 * CaptureScreenService.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.adapter.SimpleIconAdapter;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.lib.screen_shot.CaptureScreenService;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.lock_phone.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.List;

public class ToolsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    SimpleIconAdapter adapter;
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;

    /**
     * Null until initViews calls initProjectionManager.
     */
    private MediaProjectionManager projectionManager;

    /**
     * Last granted capture result, written only in onActivityResult. These fields start at
     * RESULT_CANCELED (0) and null, so the first capture request always prompts.
     */
    private int resultCode = 0;
    private Intent resultData = null;

    /**
     * Fixed request code for the capture prompt; onActivityResult drops results that carry any
     * other code.
     */
    private int requestCode = 1;


    /**
     * Uses the application context, so the start does not depend on the activity. From
     * Build.VERSION_CODES.O on, it uses startForegroundService, as that platform requires for
     * service starts that may come from the background. Any exception during the start is caught,
     * and only its stack trace is printed.
     */
    private void startService(Activity activity) {
        try {
            Context applicationContext = activity.getApplicationContext();
            Intent startIntent = new Intent(applicationContext, CaptureScreenService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                applicationContext.startForegroundService(startIntent);
            } else {
                applicationContext.startService(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startScreenCapture dereferences projectionManager, so this must run first. initViews calls it
     * before any click can arrive.
     */
    private void initProjectionManager() {
        projectionManager = (MediaProjectionManager) getActivity().getApplication().getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
    }

    // Starts the capture service with a stored permission result, otherwise asks for screen capture permission
    private void startScreenCapture() {
        Activity activity = getActivity();
        // Null when the host is not an AppCompatActivity, and that null is what setActivity then
        // receives.
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        // Before any result, resultCode is 0, which equals Activity.RESULT_CANCELED, and
        // resultData is null, so the prompt branch runs. After a granted result, the service
        // starts with no prompt.
        if (resultData != null && resultCode != Activity.RESULT_CANCELED) {
            ((DaggerApplication) activity.getApplication()).setResult(resultCode);
            ((DaggerApplication) activity.getApplication()).setIntent(resultData);
            ((DaggerApplication) activity.getApplication()).setActivity(appCompatActivity);
            ((DaggerApplication) activity.getApplication()).setFragment(this);
            startService(activity);
        } else {
            Intent intent = projectionManager.createScreenCaptureIntent();
            // The answer to this prompt arrives in onActivityResult. The onProjectionReady call on
            // the next line runs right away, before the user has answered.
            startActivityForResult(intent, requestCode);
            ((DaggerApplication) activity.getApplication()).onProjectionReady(projectionManager);
        }
    }


    /**
     * Ids other than 7000, 7010 and 7020 do nothing. Each of those three calls
     * AppHelper.onFeatureSelected() before acting, and 7000 first shows a toast.
     */
    public void handleAction(int id) {
        FragmentActivity activity = getActivity();
        Bundle args = new Bundle();
        switch (id) {
            case 7000:
                AppUtils.showToastById(activity, 2131821292);
                AppHelper.onFeatureSelected();
                startScreenCapture();
                break;
            case 7010:
                AppHelper.onFeatureSelected();
                MainActivity.start(activity);
                break;
            case 7020:
                AppHelper.onFeatureSelected();
                AppHelper.openToolPage(activity);
                break;
        }
    }


    @Override
    protected void preInit() {
        super.preInit();
    }

    /**
     * Results with any code other than this.requestCode are ignored. The parameter of the same
     * name shadows the field, hence the this. prefix.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        if (requestCode == this.requestCode) {
            // A declined or cancelled prompt returns here, leaving any earlier stored result in
            // place.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // With RESULT_OK already required, only a null data Intent skips this branch.
            if (data != null && resultCode != Activity.RESULT_CANCELED) {
                // Stored so the next startScreenCapture call can start the service without
                // prompting again.
                this.resultCode = resultCode;
                this.resultData = data;

                ((DaggerApplication) activity.getApplication()).setResult(resultCode);
                ((DaggerApplication) activity.getApplication()).setIntent(data);
                ((DaggerApplication) activity.getApplication()).setActivity(appCompatActivity);
                ((DaggerApplication) activity.getApplication()).setFragment(this);
                startService(activity);
            }
        }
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
    protected void initViews() {
        // Uses the template view bound by ToolsFragment_ViewBinding, so binding must have happened
        // before this runs.
        AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate, 2131820699);
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);
        // Final so the listener can read it. The cast below requires every entry to be a
        // ItemIcon.
        final List items = ItemCatalog.buildCategoryItems(getActivity());
        adapter = new SimpleIconAdapter(items);
        AppHelper.setupAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the position in the same list given to the adapter, and the item's
                // getActionId() becomes the id passed to handleAction.
                ItemIcon item = (ItemIcon) items.get(position);
                handleAction(item.getActionId());
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        initProjectionManager();
    }


    @Override
    protected int getLayoutResId() {
        return 2131493002;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void postInit() {

    }


}
