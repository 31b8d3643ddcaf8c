package com.midelix.lock_phone;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.midelix.cleangod.R;

/**
 * Locks the screen at once and closes. Where the app is not yet a device administrator it first
 * asks the user to make it one, and locks when that is granted.
 */
public class MainActivity extends Activity {

    static final int REQUEST_DEVICE_ADMIN = 7011;

    private DevicePolicyManager policyManager;

    private ComponentName admin;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        admin = new ComponentName(this, LockAdminReceiver.class);
        if (policyManager.isAdminActive(admin)) {
            lockAndFinish();
        } else {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.lock_phone_admin_explanation));
            startActivityForResult(intent, REQUEST_DEVICE_ADMIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DEVICE_ADMIN && policyManager.isAdminActive(admin)) {
            lockAndFinish();
        } else {
            finish();
        }
    }

    private void lockAndFinish() {
        try {
            policyManager.lockNow();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        finish();
    }
}
