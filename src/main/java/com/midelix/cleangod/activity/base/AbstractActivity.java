/*
 * Base activity that runs a fixed setup sequence in onCreate: orientation, the layout from
 * getLayoutId, view binding, route injection, a finish-event subscription, and then the subclass
 * hooks initViews, initListeners, initData and loadData, in that order. It keeps the fragment that
 * was registered through setCurrentFragment and uses it to route the back key. With the overlay
 * flag on, listed fragments show a return dialog; otherwise the key goes to the editor's save or
 * to a BaseFragment's canGoBack. Subscriptions collected while the activity is alive are released
 * in onDestroy, and a floating view is attached in onStart and detached in onStop. Intent extras
 * are read through helpers that return fixed defaults when the key is empty or there is no intent.
 */
package com.midelix.cleangod.activity.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.callback2.GestureTouchListener;
import com.midelix.cleangod.config.AppConfig;
import com.midelix.cleangod.fragment.AppListFragment;
import com.midelix.cleangod.fragment.FileListFragment;
import com.midelix.cleangod.fragment.FileManagerFragment;
import com.midelix.cleangod.fragment.FilteredFileFragment;
import com.midelix.cleangod.fragment.IntegratedCleanFragment;
import com.midelix.cleangod.fragment.ProcessServiceFragment;
import com.midelix.cleangod.fragment.QQCleanFragment;
import com.midelix.cleangod.fragment.QQRecordCleanFragment;
import com.midelix.cleangod.fragment.RecentlyUsedAppFragment;
import com.midelix.cleangod.fragment.ShellExecutionFragment;
import com.midelix.cleangod.fragment.ToolsFragment;
import com.midelix.cleangod.fragment.TrafficFragment;
import com.midelix.cleangod.fragment.UsingNetworkAppListFragment;
import com.midelix.cleangod.fragment.WechatCleanFragment;
import com.midelix.cleangod.fragment.WechatRecordCleanFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.richtext.EditorFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.cache.EventBus;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import rx.Subscription;

import java.util.ArrayList;

/**
 *
 * <pre>
 *     desc   : 基础 Activity<br>
 * </pre>
 */
public abstract class AbstractActivity extends RxAppCompatActivity {

    /**
     * Fragment that onBackPressed and isToolsExitAllowed act on, set through setCurrentFragment.
     * While it is null, both back paths fall through to the default behaviour.
     */
    Fragment currentFragment;

    /**
     * Created lazily on the first subscription and torn down by unsubscribeAll in onDestroy; stays
     * null if nothing was subscribed.
     */
    rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Kept by setupToolbar so setTouchListenerEnabled can attach a gesture listener later; null
     * until setupToolbar runs.
     */
    private Toolbar toolbar;

    /**
     * Layout resource passed to setContentView in onCreate, before ButterKnife binds views, so it
     * must contain every view the subclass binds.
     */
    protected abstract int getLayoutId();

    /**
     * Optional hook, empty by default; onCreate calls it after initViews and before initData.
     */
    protected void initListeners(){

    }

    private void subscribeFinishEvent() {
        // Listens on the event bus for code 10013 carrying a Boolean; true finishes this activity
        // and false is ignored. The subscription is stored so onDestroy can cancel it.
        Subscription subscription = EventBus.getInstance().observe(10013, Boolean.class).subscribe (
                (aBoolean) -> {
                    if (aBoolean) {
                        finish();
                    }
                }
        );

        if (subscriptions == null){
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Last hook run in onCreate, after initData and the touch-listener setup.
     */
    protected abstract void loadData();

    /**
     * Reads the global overlay flag in AppConfig, which starts false, so the dialog branch of
     * onBackPressed is taken only after that flag is switched on.
     */
    private boolean isFeatureEnabled() {
        return AppConfig.isOverlayEnabled;
    }

    /**
     * Cancels all collected subscriptions at once. The null and hasSubscriptions checks skip the
     * call when nothing was subscribed, and any exception is printed rather than thrown, so
     * onDestroy still reaches super.
     */
    private void unsubscribeAll() {
        try {
            if (subscriptions != null) {
                if (subscriptions.hasSubscriptions()) {
                    subscriptions.unsubscribe();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty key, a missing intent or an absent extra, so callers cannot tell
     * an explicit false from a missing value.
     */
    public boolean getBooleanExtra(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }

        String paramStr = AppUtils.trimOrEmpty(str);

        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra(paramStr, false);
    }

    /**
     * Uses Integer.MAX_VALUE as the not-found value for an empty key, a null intent or an absent
     * extra, so callers should compare against it rather than 0.
     */
    public int getIntExtra(String str) {
        if (StringUtils.isEmpty(str)) {
            return Integer.MAX_VALUE;
        }

        String paramStr = AppUtils.trimOrEmpty(str);

        Intent intent = getIntent();
        if (intent == null) {
            return Integer.MAX_VALUE;
        }
        return intent.getIntExtra(paramStr, Integer.MAX_VALUE);
    }

    /**
     * An empty key or null intent yields a new empty list. When the intent exists, the result
     * comes straight from getParcelableArrayListExtra, which gives null if the key is absent, so
     * callers must handle both.
     */
    public java.util.ArrayList<android.os.Parcelable> getParcelableListExtra(String str) {
        java.util.ArrayList<android.os.Parcelable> arrayList1 = new java.util.ArrayList<android.os.Parcelable> ();
        if (StringUtils.isEmpty(str)) {
            return arrayList1;
        }

        String paramStr = AppUtils.trimOrEmpty(str);

        Intent intent = getIntent();
        if (intent == null) {
            return arrayList1;
        }
        return intent.getParcelableArrayListExtra(paramStr);
    }

    /**
     * An empty key or null intent yields an empty string, while an absent extra on an existing
     * intent yields null from Intent.getStringExtra.
     */
    public String getStringExtra(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }

        String paramStr = AppUtils.trimOrEmpty(str);

        Intent intent = getIntent();
        if (intent == null) {
            return "";
        }
        return intent.getStringExtra(paramStr);
    }

    /**
     * Same contract as getParcelableListExtra: an empty list for an empty key or null intent,
     * otherwise whatever getStringArrayListExtra returns, including null.
     */
    public java.util.ArrayList<java.lang.String> getStringListExtra(String str) {
        ArrayList<String> arrayList1 = new ArrayList<String> ();
        if (StringUtils.isEmpty(str)) {
            return arrayList1;
        }

        String paramStr = AppUtils.trimOrEmpty(str);

        Intent intent = getIntent();
        if (intent == null) {
            return arrayList1;
        }

        return intent.getStringArrayListExtra(paramStr);
    }

    @Override
    public void finish() {
        super.finish();
        isToolsExitAllowed();
    }

    @Override
    public Intent getIntent() {
        // Each call puts the extra permission_manager_overlay_key on the activity's intent before
        // returning it, so every get*Extra helper sees that entry alongside the caller's own.
        // putExtra overwrites, so repeated calls leave one entry.
        Intent intent = super.getIntent();
        intent.putExtra("permission_manager_overlay_key", "permission_manager_overlay_value");
        return intent;
    }

    /**
     * Hook called in onCreate after views are bound and injected, and before initListeners.
     */
    protected abstract void initViews();

    /**
     * Hook called after initListeners and before the touch-listener setup and loadData.
     */
    protected abstract void initData();

    /**
     * True only when the current fragment is a ToolsFragment and AppHelper reports tools exit as
     * enabled; any other fragment, or none, gives false.
     */
    public boolean isToolsExitAllowed() {
        if (getCurrentFragment() instanceof ToolsFragment) {
            return AppHelper.isToolsExitEnabled();
        }
        return false;
    }

    /**
     * 启用传感器自动橫竖屏
     */
    public void applyAutoOrientation() {
        // Sensor rotation is requested only when isSensorOrientationEnabled returns true, which it
        // does not in this class, so without a subclass override this falls back to portrait.
        // Exceptions from setRequestedOrientation are printed, not thrown.
        try {
            if (isSensorOrientationEnabled()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setPortraitOrientation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 固定竖屏模式
     */
    public void setPortraitOrientation() {
        // Failures from setRequestedOrientation are caught, so onCreate continues with whatever
        // orientation is current.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Override point for subclasses that allow sensor rotation; returning false keeps
     * applyAutoOrientation on portrait.
     */
    public boolean isSensorOrientationEnabled() {
        return false;
    }

    /**
     * 根据设置应用屏幕方向
     */
    public void applyOrientationForDevice() {
        // Called from onCreate before super.onCreate. With auto-rotate on, the choice passes to
        // applyAutoOrientation, so both branches end in portrait unless a subclass enables sensor
        // orientation.
        if (AppHelper.isAutoRotateEnabled(this)) {// 自动监听方向
            applyAutoOrientation();
        } else { // 否则默认竖屏方向
            setPortraitOrientation();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the registered fragment, not one looked up from the FragmentManager, so the shown
        // fragment must have been passed to setCurrentFragment for the dispatch below to apply.
        Fragment currentFragment = getCurrentFragment();
        // With the overlay flag on and a fragment registered, each listed fragment type handles
        // back by showing its own return dialog, and the activity is not finished here. Unlisted
        // fragments get the default behaviour.
        if (isFeatureEnabled() && currentFragment != null) {
            if (currentFragment instanceof AppListFragment) {
                ((AppListFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof QQCleanFragment)) {
                ((QQCleanFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof QQRecordCleanFragment)) {
                ((QQRecordCleanFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof WechatCleanFragment)) {
                ((WechatCleanFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof WechatRecordCleanFragment)) {
                ((WechatRecordCleanFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof FileListFragment)) {
                ((FileListFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof IntegratedCleanFragment)) {
                ((IntegratedCleanFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof FilteredFileFragment)) {
                ((FilteredFileFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof ProcessServiceFragment)) {
                ((ProcessServiceFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof TrafficFragment)) {
                ((TrafficFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof UsingNetworkAppListFragment)) {
                ((UsingNetworkAppListFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof RecentlyUsedAppFragment)) {
                ((RecentlyUsedAppFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof FileManagerFragment)) {
                ((FileManagerFragment) currentFragment).showReturnDialog();
            } else if ((currentFragment instanceof ShellExecutionFragment)) {
                ((ShellExecutionFragment) currentFragment).showReturnDialog();
            } else {
                // Listed fragments handle back through showReturnDialog; any other fragment falls
                // through to the default behaviour.
                super.onBackPressed();
            }
            // Returning here keeps the second dispatch below from also running after a dialog has
            // been shown.
            return;
        }

        // Reached when the flag is off or no fragment is registered. A BaseFragment whose
        // canGoBack returns true consumes the press; false, a null fragment or any other type
        // falls through to super.onBackPressed.
        boolean isBackEventHandled = false;

        if (currentFragment instanceof EditorFragment) {
            ((EditorFragment) currentFragment).saveAndFinish();
            // The editor always consumes the press after saveAndFinish, so default back handling
            // never runs for it.
            isBackEventHandled = true;
        } else if (currentFragment instanceof BaseFragment) {
            isBackEventHandled = ((BaseFragment) currentFragment).canGoBack();
        }

        if (!isBackEventHandled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate and before setContentView.
        applyOrientationForDevice();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId()); // 绑定视图

        // Must follow setContentView, because ButterKnife looks up views in the content view just
        // set.
        ButterKnife.bind(this);

        // ARouter fills this activity's fields marked for injection, so initViews and the later
        // hooks can already read them.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        // Subscribed before the subclass hooks run; cancelled again in onDestroy through
        // unsubscribeAll.
        subscribeFinishEvent();

        initViews();

        initListeners();

        initData();

        // Passing false attaches nothing, so no gesture listener exists after creation; a subclass
        // can call this with true once setupToolbar has stored a toolbar.
        setTouchListenerEnabled(false);

        loadData();
    }

    @Override
    protected void onDestroy() {
        isToolsExitAllowed();

        // Releases the finish-event subscription before the base teardown.
        unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存界面状态
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached on each start and detached on each stop, so the floating view is shown only
        // while this activity is visible.
        attachFloatingView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        detachFloatingView();
    }

    /**
     * Installs the toolbar as the support action bar with a white title and no home or up icon. A
     * btn_back view inside it is routed to onBackPressed, so that button takes the same
     * fragment-aware path as the hardware back key. Any exception, such as from a null toolbar, is
     * printed and the remaining setup is skipped.
     */
    public void setupToolbar(Toolbar toolbar, String title) {
        try {
            this.toolbar = toolbar;
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            View view = toolbar.findViewById(R.id.btn_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the activity through the overridden finish.
     */
    public void closeScreen() {
        finish();
    }

    public void detachFloatingView() {
        // Wrapped so a failure in the floating view cannot break onStop.
        try {
            com.imuxuan.floatingview.FloatingView.get().detach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void attachFloatingView() {
        // Wrapped so a failure in the floating view cannot break onStart.
        try {
            com.imuxuan.floatingview.FloatingView.get().attach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Must be called whenever the shown fragment changes, because onBackPressed and
     * isToolsExitAllowed read only this value.
     */
    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Attaches a GestureTouchListener only when enabled is true and setupToolbar has already
     * stored a toolbar; false never removes a listener set earlier.
     */
    public void setTouchListenerEnabled(boolean enabled) {
        try {
            if (enabled && toolbar != null) {
                toolbar.setOnTouchListener(new GestureTouchListener(this));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
