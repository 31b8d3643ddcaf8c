package com.midelix.lock_phone;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that lets MainActivity lock the screen (policy: force-lock only).
 */
public class LockAdminReceiver extends DeviceAdminReceiver {
}
