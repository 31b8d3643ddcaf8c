package com.midelix.cleangod.fragment;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.dialog.YesNoDialog;
import com.midelix.cleangod.lib.iap.GoogleIapActivity;
import com.midelix.cleangod.model.ScanResult2;
import com.midelix.common.settings.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Settings, about and the toolbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class SettingsScreensTest {

    private AppCompatActivity activity;

    private <T extends Fragment> T show(T fragment) {
        activity = ScreenHost.host(fragment, null);
        return fragment;
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsItemsDoWhatTheyName() {
        SettingsFragment settings = show(new SettingsFragment());

        settings.handleMenuAction(5990);
        assertEquals(GoogleIapActivity.class.getName(), next().getComponent().getClassName());
        settings.handleMenuAction(6013);
        assertEquals(46, next().getIntExtra("uitype_key", -1));
        settings.handleMenuAction(6030);
        assertEquals(70, next().getIntExtra("uitype_key", -1));

        settings.handleMenuAction(6020);
        Intent policy = next();
        assertEquals(CommonActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(600, policy.getIntExtra("uitype_key", -1));
        assertEquals("Privacy policy", policy.getStringExtra("single_text_title_key"));
        assertTrue(policy.getStringExtra("single_text_key").startsWith(activity.getString(com.midelix.cleangod.R.string.app_name)));
    }

    @Test
    public void floatWindowItemAsksForTheOverlayPermissionFirst() {
        SettingsFragment settings = show(new SettingsFragment());

        settings.handleMenuAction(6008);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof YesNoDialog);
        assertEquals(false, AppHelper.isSwitchEnabled(activity));

        ShadowSettings.setCanDrawOverlays(true);
        settings.handleMenuAction(6008);
        ShadowLooper.idleMainLooper();
        assertTrue(AppHelper.isSwitchEnabled(activity));
    }

    @Test
    public void permissionsOfThisAppShowTheNotGrantedFirst() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionManagerFragment permissions = show(new PermissionManagerFragment());
        for (int i = 0; i < 500 && permissions.loadTask != null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        List<Boolean> granted = new ArrayList<>();
        for (ScanResult2 row : permissions.items) {
            granted.add(row.isChecked());
        }
        List<Boolean> notGrantedFirst = new ArrayList<>(granted);
        Collections.sort(notGrantedFirst);
        assertTrue(granted.contains(true) && granted.contains(false));
        assertEquals(notGrantedFirst, granted);
    }

    @Test
    public void aboutShowsVersionAndCopyright() {
        AboutFragment about = show(new AboutFragment());
        assertEquals("1.0", about.tvVersionName.getText().toString());
        assertEquals("1", about.tvVersionCode.getText().toString());
        assertEquals(AppConstants.copyrightText, about.tvCopyright.getText().toString());
    }

    @Test
    public void toolboxEntriesOpenTheirTools() {
        ToolsFragment tools = show(new ToolsFragment());
        tools.handleAction(7020);
        assertEquals(900, next().getIntExtra("uitype_key", -1));

        // The list's middle row is the lock phone, and a tap on it opens the lock screen.
        com.midelix.cleangod.bean.cleaner.ItemIcon lock = (com.midelix.cleangod.bean.cleaner.ItemIcon) tools.adapter.getData().get(1);
        assertEquals(activity.getString(com.midelix.cleangod.R.string.cg_lock_phone), lock.getLabel());
        tools.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(com.midelix.lock_phone.MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
