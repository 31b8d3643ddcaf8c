package com.midelix.cleangod.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "cancel all notifications" broadcast of the main screen clears the status bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationListenerServiceTest {

    @Test
    public void broadcastCancelsEveryNotification() {
        Context context = RuntimeEnvironment.getApplication();
        MyNotificationListenerService service = Robolectric.buildService(MyNotificationListenerService.class).create().get();
        shadowOf(service).addActiveNotification("com.example.chat", 1, new Notification());
        shadowOf(service).addActiveNotification("com.example.mail", 2, new Notification());
        assertEquals(2, service.getActiveNotifications().length);

        context.sendBroadcast(new Intent("cancel_all_notification_action"));
        ShadowLooper.idleMainLooper();

        assertEquals(0, service.getActiveNotifications().length);
    }
}
