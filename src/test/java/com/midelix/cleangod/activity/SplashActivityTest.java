package com.midelix.cleangod.activity;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.AdmobNativeAdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.TimeUnit;

/**
 * The splash shows the ad fragment, then opens the consent page (which goes on to the main screen) after the countdown or on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class SplashActivityTest {

    /**
     * Resumed, with animation frames that do not move the clock: Robolectric otherwise plays the
     * countdown bar frame by frame whenever the main looper idles, past the countdown. The window
     * is not shown, as its first layout would wait for a frame.
     */
    private static SplashActivity open() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(SplashActivity.class).create().start().postCreate(null).resume().get();
    }

    @Test
    public void countdownOpensTheConsentPage() {
        SplashActivity splash = open();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof AdmobNativeAdFragment);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyPolicyTermsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOpensTheConsentPageOnce() {
        SplashActivity splash = open();
        ShadowLooper.idleMainLooper();

        splash.findViewById(R.id.cpbCountDown).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PrivacyPolicyTermsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingWithBackBeforeTheCountdownEndsOpensNothing() {
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create().start().postCreate(null).resume();
        ShadowLooper.idleMainLooper();

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
