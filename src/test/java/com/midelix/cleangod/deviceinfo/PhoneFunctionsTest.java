package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.cleangod.R;
import com.midelix.cleangod.cg.camera.CameraPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone functions and quick launcher, lock-screen time and ringer mode. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFunctionsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void anInstalledAppIsLaunchedAndAMissingOneIsReportedAndOfferedForDownload() {
        ComponentName main = new ComponentName("com.example.chat", "com.example.chat.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        AppHelper.launchAppOrOpenUrl(activity, "com.example.chat", "You have not installed Chat");
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        AppHelper.launchAppOrOpenUrl(activity, "com.example.absent", "You have not installed Absent");
        assertEquals("You have not installed Absent", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("details?id=com.example.absent"));
    }

    @Test
    public void cameraPreviewNeedsThatCameraAndThePermission() {
        assertFalse(AppHelper.canOpenBackCamera(activity));
        assertEquals(activity.getString(R.string.cg_device_has_no_back_camera), ShadowToast.getTextOfLatestToast());

        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        assertFalse(AppHelper.canOpenBackCamera(activity));
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(AppHelper.canOpenBackCamera(activity));
        assertFalse(AppHelper.canOpenFrontCamera(activity));
    }

    @Test
    public void previewScreenOpensTheChosenCameraOrClosesWithoutIt() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Intent front = new Intent(activity, CameraPreviewActivity.class).putExtra("camera_preview_direction_key", true);
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, front).setup().get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(preview.isFinishing());

        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        preview = Robolectric.buildActivity(CameraPreviewActivity.class, front).setup().get();
        assertTrue(preview.isFinishing());
        assertEquals(activity.getString(R.string.cg_device_has_no_front_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockScreenTimeAsksForTheSettingsRightThenWritesTheChosenTimeout() {
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        AppHelper.openFunction3820(activity);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(activity.getString(R.string.cg_hint_please_allow_write_system_settings_option),
                ShadowToast.getTextOfLatestToast());

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        AppHelper.openFunction3820(activity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(8, dialog.getItems().size());
        assertEquals(1, dialog.getSelectedIndex());

        tap(dialog, 4);
        assertEquals(300000, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    public void ringerModeIsSetThroughTheAudioManager() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        AppHelper.openFunction3830(activity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getSelectedIndex());
        tap(dialog, 2);

        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    /** Taps the list dialog's entry: its choice applies at once and the dialog closes. */
    static void tap(MaterialDialog dialog, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        assertFalse(dialog.isShowing());
    }
}
