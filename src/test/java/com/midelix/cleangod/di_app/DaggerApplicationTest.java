package com.midelix.cleangod.di_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up: the application's onCreate runs its steps, billing among them, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class DaggerApplicationTest {

    @Test
    public void startUpPreparesTheAppAndConnectsBillingUnpaid() {
        DaggerApplication app = (DaggerApplication) RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();

        assertSame(app, DaggerApplication.getInstance());
        assertSame(app, DaggerApplication.appContext);
        assertNotNull(DaggerApplication.getApiService());
        assertEquals("Billing service connected", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isAdRemovedPermanently() || app.isAdRemovedMonthly());
    }
}
