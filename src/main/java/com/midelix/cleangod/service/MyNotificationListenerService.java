package com.midelix.cleangod.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.service.notification.NotificationListenerService;

/**
 * Notification listener that clears the status bar: on the broadcast
 * "cancel_all_notification_action" (sent by the main screen once it is bound here) every clearable
 * notification is cancelled. The system connects it once the user has granted notification
 * access.
 */
public class MyNotificationListenerService extends NotificationListenerService {

    public static final String ACTION_CANCEL_ALL = "cancel_all_notification_action";

    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                cancelAllNotifications();
            } catch (Exception e) {
                // Not connected as listener yet: nothing can be cancelled.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_CANCEL_ALL);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(cancelReceiver);
        super.onDestroy();
    }
}
