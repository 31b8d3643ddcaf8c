package com.midelix.cleangod.activity;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.R;
import com.midelix.cleangod.dialog.YesNoDialog;
import com.midelix.cleangod.fragment.CleanFragment;
import com.midelix.cleangod.fragment.IndexFragment;
import com.midelix.cleangod.fragment.StatusFragment;
import com.midelix.cleangod.lib.iap.GoogleIapActivity;
import com.midelix.cleangod.service.MyNotificationListenerService;
import com.midelix.common.cache.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen: its tabs, the drawer items and the way out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class WorkbenchActivityTest {

    private static WorkbenchActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkbenchActivity.class)
                .putExtra("onNewIntentInitialIndexKey", tab);
        WorkbenchActivity activity = Robolectric.buildActivity(WorkbenchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * NotificationManagerCompat keeps the last list it read while the setting is unset, as it is
     * at the start of each test: it is read again once emptied.
     */
    public static void noNotificationAccess(Context context) {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", "");
        NotificationManagerCompat.getEnabledListenerPackages(context);
    }

    @Test
    public void showsHomeCleanAndStatusTabsOnTheRequestedOne() {
        WorkbenchActivity activity = open(2);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();

        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof IndexFragment);
        assertTrue(adapter.getItem(1) instanceof CleanFragment);
        assertTrue(adapter.getItem(2) instanceof StatusFragment);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        WorkbenchActivity activity = open(0);
        Menu menu = ((NavigationView) activity.findViewById(R.id.drawer_workbench)).getMenu();

        menu.performIdentifierAction(R.id.drawer_removeads, 0);
        assertEquals(GoogleIapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu.performIdentifierAction(R.id.drawer_share, 0);
        assertEquals(activity.getString(R.string.cg_share_to),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        menu.performIdentifierAction(R.id.drawer_repeatmode, 0);
        assertEquals(activity.getString(R.string.cg_not_available), ShadowToast.getTextOfLatestToast());

        menu.performIdentifierAction(R.id.drawer_rate, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.midelix.cleangod",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Without notification access the system page that grants it opens.
        noNotificationAccess(activity);
        menu.performIdentifierAction(R.id.drawer_cancelnotification, 0);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cancelNotificationsBindsTheListenerAndSendsTheCancelBroadcast() {
        WorkbenchActivity activity = open(0);
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/" + MyNotificationListenerService.class.getName());
        try {
            ((NavigationView) activity.findViewById(R.id.drawer_workbench)).getMenu()
                    .performIdentifierAction(R.id.drawer_cancelnotification, 0);
            ShadowLooper.idleMainLooper();
        } finally {
            noNotificationAccess(activity);
        }

        // The broadcast goes out once the listener service is connected.
        boolean sent = false;
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "cancel_all_notification_action".equals(broadcast.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void backAsksBeforeLeavingAndTheExitEventClosesTheScreen() {
        WorkbenchActivity activity = open(0);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(activity.getString(R.string.cg_confirm_exiting_app),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof YesNoDialog);
        assertFalse(activity.isFinishing());

        EventBus.getInstance().post(10013, true);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
