package com.midelix.cleangod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.midelix.cleangod.activity.PrivacyPolicyTermsActivity;
import com.midelix.cleangod.activity.SplashActivity;
import com.midelix.cleangod.activity.WorkbenchActivity;
import com.midelix.cleangod.di_app.TestDaggerApplication;
import com.midelix.cleangod.fragment.CleanFragment;
import com.midelix.cleangod.fragment.IndexFragment;
import com.midelix.cleangod.fragment.StatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The start: from the launcher through the splash and the consent page to the main screen, its three tabs and their entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class StartTest {

    @Test
    public void launcherReachesTheMainScreenWithItsThreeTabs() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // A first start asks for consent after the splash; OK goes on to the main screen.
        Activity consent = Robolectric.buildActivity(PrivacyPolicyTermsActivity.class, afterSplash(launch)).setup().get();
        ShadowLooper.idleMainLooper();
        consent.findViewById(R.id.btn_grant).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(consent).getNextStartedActivity();
        assertEquals(WorkbenchActivity.class.getName(), next.getComponent().getClassName());
        // Later starts pass the consent page straight on.
        consent = Robolectric.buildActivity(PrivacyPolicyTermsActivity.class, afterSplash(launch)).setup().get();
        assertEquals(WorkbenchActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());

        FragmentActivity main = Robolectric.buildActivity(WorkbenchActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        Map<Class<?>, Integer> entries = new HashMap<>();
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            RecyclerView list = findList(fragment.getView());
            if (list != null) {
                entries.put(fragment.getClass(), list.getAdapter().getItemCount());
            }
        }
        assertEquals(Integer.valueOf(10), entries.get(IndexFragment.class));
        assertTrue(entries.get(CleanFragment.class) > 0);
        assertTrue(entries.get(StatusFragment.class) > 0);
    }

    /** Runs the splash to its end and returns the activity it opens: the consent page. */
    private static Intent afterSplash(Intent launch) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        for (int second = 0; second < 10 && next == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen", next);
        assertEquals(PrivacyPolicyTermsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
