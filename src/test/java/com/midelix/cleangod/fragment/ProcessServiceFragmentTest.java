package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.cleangod.bean.cleaner.ProcessInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/** Process clean: the running processes are listed, the selected ones stopped, input methods kept and listed. */
@RunWith(RobolectricTestRunner.class)
public class ProcessServiceFragmentTest {
    private ShadowActivityManager activityManager;

    /** Opens the process list over the packages' running processes, with com.example.words an input method. */
    private ProcessServiceFragment open(String... packages) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activityManager = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        for (String pkg : packages) {
            running.add(new ActivityManager.RunningAppProcessInfo(pkg, 11 + running.size(), new String[]{pkg}));
        }
        activityManager.setProcesses(running);
        shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Arrays.asList(new InputMethodInfo("com.example.words", "com.example.words.Keyboard", "Words", null)));
        ShadowSettings.setCanDrawOverlays(true);
        AppHelper.setSwitchEnabled(activity, true);
        // the scan's AsyncTask gets its own thread, whatever tasks earlier tests left running
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());

        ProcessServiceFragment fragment = new ProcessServiceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 1000 && (fragment.visibleProcesses.size() < packages.length || fragment.btnCancelSearch.isEnabled()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return fragment;
    }

    /** Ticks every listed process and taps Clean. */
    private static void cleanAll(ProcessServiceFragment fragment) throws Exception {
        for (ProcessInfo process : fragment.visibleProcesses) {
            process.setSystem(true);
        }
        Thread.sleep(1100); // the button takes one click a second
        fragment.btnCleanSelected.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stopsTheSelectedProcessesButNotAProtectedInputMethodWhichStaysListed() throws Exception {
        ProcessServiceFragment fragment = open("com.example.mail", "com.example.words");
        cleanAll(fragment);

        assertEquals("com.example.mail", activityManager.getBackgroundPackage());
        assertEquals(1, fragment.visibleProcesses.size());
        assertEquals("com.example.words", fragment.visibleProcesses.get(0).getDescription());
    }

    @Test
    public void stoppedProcessesStayGoneWhenTheListIsSortedAgain() throws Exception {
        ProcessServiceFragment fragment = open("com.example.mail", "com.example.words");
        cleanAll(fragment);
        fragment.onSortSelected(0);

        assertEquals(1, fragment.visibleProcesses.size());
        assertEquals("com.example.words", fragment.visibleProcesses.get(0).getDescription());
    }

    @Test
    public void aProcessWhitelistedFromItsMenuIsKeptAndOneRemovedIsStopped() throws Exception {
        ProcessServiceFragment fragment = open("com.example.game");
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1000, 4000);
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals("Add to whitelist", AppScreensTest.tapEntry((MaterialDialog) ShadowDialog.getLatestDialog(), 6));
        cleanAll(fragment);
        assertNull(activityManager.getBackgroundPackage());
        assertEquals("com.example.game", fragment.visibleProcesses.get(0).getDescription());

        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals("Remove from whitelist", AppScreensTest.tapEntry((MaterialDialog) ShadowDialog.getLatestDialog(), 7));
        cleanAll(fragment);
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
    }
}
