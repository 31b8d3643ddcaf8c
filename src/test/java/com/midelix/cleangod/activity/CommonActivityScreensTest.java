package com.midelix.cleangod.activity;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midelix.cleangod.fragment.AboutFragment;
import com.midelix.cleangod.fragment.AppListFragment;
import com.midelix.cleangod.fragment.CleanProtectionListFragment;
import com.midelix.cleangod.fragment.DeepCleanFragment;
import com.midelix.cleangod.fragment.FileManagerFragment;
import com.midelix.cleangod.fragment.FileTypeFragment;
import com.midelix.cleangod.fragment.FilteredFileFragment;
import com.midelix.cleangod.fragment.InfoSearchFragment;
import com.midelix.cleangod.fragment.IntegratedCleanFragment;
import com.midelix.cleangod.fragment.NetworkSpeedFragment;
import com.midelix.cleangod.fragment.OpenClosePhoneFunctionFragment;
import com.midelix.cleangod.fragment.OpenDeveloperRelatedSettingsFragment;
import com.midelix.cleangod.fragment.PermissionManagerFragment;
import com.midelix.cleangod.fragment.PhoneInfoFragment;
import com.midelix.cleangod.fragment.ProcessServiceFragment;
import com.midelix.cleangod.fragment.QQCleanFragment;
import com.midelix.cleangod.fragment.QQRecordCleanFragment;
import com.midelix.cleangod.fragment.RecentlyUsedAppFragment;
import com.midelix.cleangod.fragment.SettingsFragment;
import com.midelix.cleangod.fragment.ShellExecutionFragment;
import com.midelix.cleangod.fragment.ToolsFragment;
import com.midelix.cleangod.fragment.TrafficFragment;
import com.midelix.cleangod.fragment.UsingNetworkAppListFragment;
import com.midelix.cleangod.fragment.WechatCleanFragment;
import com.midelix.cleangod.fragment.WechatRecordCleanFragment;
import com.midelix.cleangod.fragment.WifiAnalysisFragment;
import com.midelix.cleangod.fragment.WifiDeviceListFragment;
import com.midelix.cleangod.fragment.WifiLatencyFragment;
import com.midelix.cleangod.fragment.WifiListFragment;
import com.midelix.cleangod.fragment.WifiNamePasswordFragment;
import com.midelix.cleangod.fragment.util.SingleTextFragment;
import com.midelix.cleangod.richtext.NoteListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each code that an entry of the home, clean and status tabs or of the settings opens shows its
 * fragment, laid out in fl_content under a title, and the back button returns. (The
 * drawer's items open no CommonActivity screen.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class CommonActivityScreensTest {

    /** Opens each {code, fragment class} and returns what went wrong, one line a code. */
    private static String open(Object[][] screens) {
        List<String> faults = new ArrayList<>();
        for (Object[] screen : screens) {
            int code = (Integer) screen[0];
            org.robolectric.android.controller.ActivityController<CommonActivity> controller = null;
            try {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                        .putExtra("uitype_key", code).putExtra("single_text_title_key", "Terms");
                controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
                CommonActivity activity = controller.get();
                ShadowLooper.idleMainLooper();
                Fragment shown = activity.getSupportFragmentManager().findFragmentById(activity.flContent.getId());
                if (shown == null || shown.getClass() != screen[1]) {
                    faults.add(code + ": shows " + shown + " instead of " + ((Class<?>) screen[1]).getSimpleName());
                } else if (shown.getView() == null || shown.getView().getParent() != activity.flContent) {
                    faults.add(code + ": no layout in fl_content");
                } else if (activity.tvTitle.getText().length() == 0) {
                    faults.add(code + ": no title");
                } else {
                    View back = activity.toolbar.findViewById(activity.getResources()
                            .getIdentifier("btn_back", "id", activity.getPackageName()));
                    // The file manager goes up one folder a press until "/".
                    for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
                        back.performClick();
                        ShadowLooper.idleMainLooper();
                    }
                    if (!activity.isFinishing()) {
                        faults.add(code + ": back does not return");
                    }
                }
            } catch (Throwable e) {
                faults.add(code + ": " + e);
            } finally {
                // Destroyed as the system would after Back, so no screen's work runs on into the next.
                if (controller != null) {
                    controller.pause().stop().destroy();
                }
            }
        }
        return String.join("\n", faults);
    }

    @Test
    public void homeEntriesAndTheToolbox() {
        // The file manager asks to read the shared storage first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("", open(new Object[][]{{0, PhoneInfoFragment.class}, {1, AppListFragment.class},
                {2, AppListFragment.class}, {3, OpenClosePhoneFunctionFragment.class}, {4, AppListFragment.class},
                {5, OpenDeveloperRelatedSettingsFragment.class}, {15, FileManagerFragment.class},
                {17, InfoSearchFragment.class}, {18, ShellExecutionFragment.class}, {60, SettingsFragment.class},
                {90, ToolsFragment.class}, {900, NoteListFragment.class}}));
    }

    @Test
    public void cleanEntries() {
        assertEquals("", open(new Object[][]{{11, ProcessServiceFragment.class}, {36, WechatCleanFragment.class},
                {37, WechatRecordCleanFragment.class}, {38, QQCleanFragment.class}, {39, QQRecordCleanFragment.class},
                {21, FileTypeFragment.class}, {32, IntegratedCleanFragment.class}, {700, DeepCleanFragment.class},
                {10, FilteredFileFragment.class}, {6, FilteredFileFragment.class}, {7, FilteredFileFragment.class},
                {8, FilteredFileFragment.class}, {9, FilteredFileFragment.class}}));
    }

    @Test
    public void statusEntries() {
        assertEquals("", open(new Object[][]{{50, PermissionManagerFragment.class}, {12, WifiDeviceListFragment.class},
                {13, TrafficFragment.class}, {14, UsingNetworkAppListFragment.class}, {19, WifiLatencyFragment.class},
                {20, WifiAnalysisFragment.class}, {29, NetworkSpeedFragment.class}, {30, WifiNamePasswordFragment.class},
                {31, WifiListFragment.class}, {35, RecentlyUsedAppFragment.class}}));
    }

    @Test
    public void settingsEntries() {
        assertEquals("", open(new Object[][]{{46, CleanProtectionListFragment.class}, {70, AboutFragment.class},
                {600, SingleTextFragment.class}}));
    }
}
