package com.midelix.lock_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Lock phone: locks at once as device administrator, else asks to become one first.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final ComponentName admin = new ComponentName(context, LockAdminReceiver.class);

    private DevicePolicyManager policyManager() {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private boolean locked() {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    @Test
    public void adminLocksTheScreenAndCloses() {
        shadowOf(policyManager()).setActiveAdmin(admin);

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(locked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForAdminFirstAndLocksOnceGranted() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertFalse(locked());

        shadowOf(policyManager()).setActiveAdmin(admin);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);

        assertTrue(locked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedAdminClosesWithoutLocking() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertFalse(locked());
        assertTrue(activity.isFinishing());
    }
}
