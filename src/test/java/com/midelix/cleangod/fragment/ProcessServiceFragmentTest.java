package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.midelix.cleangod.bean.cleaner.ProcessInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.concurrent.Executors;

/** Process clean: the running processes are listed, the selected ones stopped, input methods kept and listed. */
@RunWith(RobolectricTestRunner.class)
public class ProcessServiceFragmentTest {

    @Test
    public void stopsTheSelectedProcessesButNotAProtectedInputMethodWhichStaysListed() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowActivityManager activityManager = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.mail", 11, new String[]{"com.example.mail"}),
                new ActivityManager.RunningAppProcessInfo("com.example.words", 12, new String[]{"com.example.words"})));
        shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Arrays.asList(new InputMethodInfo("com.example.words", "com.example.words.Keyboard", "Words", null)));
        ShadowSettings.setCanDrawOverlays(true);
        AppHelper.setSwitchEnabled(activity, true);
        // the scan's AsyncTask gets its own thread, whatever tasks earlier tests left running
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());

        ProcessServiceFragment fragment = new ProcessServiceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 1000 && (fragment.visibleProcesses.size() < 2 || fragment.btnCancelSearch.isEnabled()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (ProcessInfo process : fragment.visibleProcesses) {
            process.setSystem(true);
        }
        fragment.btnCleanSelected.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.example.mail", activityManager.getBackgroundPackage());
        assertEquals(1, fragment.visibleProcesses.size());
        assertEquals("com.example.words", fragment.visibleProcesses.get(0).getDescription());
    }
}
