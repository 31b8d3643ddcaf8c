package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.midelix.cleangod.activity.HintActivity;
import com.midelix.cleangod.bean.cleaner.ProcessInfo;
import com.midelix.cleangod.callback.ProcessCallback;
import com.midelix.cleangod.lib.float_window.permission.PermissionHelper;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.view.custom.CleanProcessesLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Process clean and the accelerate float window: the platform's process lists, stopping, overlay. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperProcessTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowActivityManager activityManager =
            shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));

    private static ProcessInfo process(String packageName, long memory, boolean protectedOne) {
        ProcessInfo info = new ProcessInfo();
        info.name = packageName;
        info.description = packageName;
        info.memory = memory;
        info.running = protectedOne;
        return info;
    }

    private static CleanProcessesLayout accelerateWindow(WindowManager windowManager) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof CleanProcessesLayout) {
                return (CleanProcessesLayout) view;
            }
        }
        return null;
    }

    private static boolean accelerateWindowShown(WindowManager windowManager) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof CleanProcessesLayout) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void scanListsProcessesThenServicesButNotThisApp() {
        activityManager.setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.mail", 11, new String[]{"com.example.mail"}),
                new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 12, new String[]{activity.getPackageName()})));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.example.sync", "com.example.sync.SyncService");
        service.pid = 14;
        activityManager.setServices(Arrays.asList(service));

        final List<ProcessInfo> found = new ArrayList<>();
        AppHelper.scanProcesses(activity, null, new ProcessCallback() {
            @Override
            public void onProcess(ProcessInfo info) {
                found.add(info);
            }
        });

        assertEquals(2, found.size());
        assertEquals("com.example.mail", found.get(0).getDescription());
        assertFalse(found.get(0).isService());
        assertEquals("com.example.sync", found.get(1).getDescription());
        assertTrue(found.get(1).isService());
    }

    @Test
    public void defaultOrderIsLargestMemoryFirstThenByName() {
        List<ProcessInfo> processes = new ArrayList<>(Arrays.asList(
                process("b", 10, false), process("c", 30, false), process("a", 10, false)));

        AppHelper.applyProcessOrder(processes);

        assertEquals("c", processes.get(0).getName());
        assertEquals("a", processes.get(1).getName());
        assertEquals("b", processes.get(2).getName());
    }

    @Test
    public void stoppingSkipsProtectedProcessesAndTheAccelerateWindowEndsOnTheResultPage() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Application application = RuntimeEnvironment.getApplication();
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);

        boolean stopped = AppHelper.killWithoutRoot(activity, Arrays.asList(
                process("com.example.keyboard", 10, true), process("com.example.mail", 20, false)));

        assertTrue(stopped);
        assertEquals("com.example.mail", activityManager.getBackgroundPackage());
        assertTrue(accelerateWindowShown(windowManager));
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(application).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(HintActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(accelerateWindowShown(windowManager));
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void closingTheAccelerateWindowEndsTheCleanWithoutTheResultPage() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Application application = RuntimeEnvironment.getApplication();
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        activityManager.setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.mail", 11, new String[]{"com.example.mail"})));

        AppHelper.killWithoutRoot(activity, Arrays.asList(process("com.example.mail", 20, false)));
        shadowOf(Looper.getMainLooper()).idle();
        accelerateWindow(windowManager).findViewById(com.midelix.ad_pangolin.R.id.ll_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(accelerateWindowShown(windowManager));
        // The app stops only now, after the window was closed.
        activityManager.setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.other", 12, new String[]{"com.example.other"})));
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(null, shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void aClosedScreensLoadingDialogIsNotReusedByTheNextScreen() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        AppHelper.hideLoadingDialog(first.get());
        AppUtils.showLoadingDialog(first.get(), null);
        Dialog old = ShadowDialog.getLatestDialog();
        first.pause().stop().destroy();

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showLoadingDialog(next, null);

        assertNotSame(old, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHelper.hideLoadingDialog(next);
    }

    @Test
    public void comingBackFromTheOverlaySettingsTurnsTheFloatWindowOnOnlyWhenGranted() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        PermissionHelper.openOverlaySettings(activity);
        Intent back = new Intent(activity, Activity.class)
                .putExtra("permission_manager_overlay_key", "permission_manager_overlay_value");
        Robolectric.buildActivity(Activity.class, back).setup();
        assertFalse(AppHelper.isSwitchEnabled(activity));

        ShadowSettings.setCanDrawOverlays(true);
        PermissionHelper.openOverlaySettings(activity);
        Robolectric.buildActivity(Activity.class, back).setup();
        assertTrue(AppHelper.isSwitchEnabled(activity));
    }
}
