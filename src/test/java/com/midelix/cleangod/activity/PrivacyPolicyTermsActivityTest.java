package com.midelix.cleangod.activity;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.R;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.fragment.util.PrivacyPolicyTermsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The privacy consent page: agreeing is saved and leads to the main screen, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDaggerApplication.class)
public class PrivacyPolicyTermsActivityTest {

    @Test
    public void agreeingSavesTheConsentAndOpensTheMainScreen() {
        PrivacyPolicyTermsActivity activity = Robolectric.buildActivity(PrivacyPolicyTermsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof PrivacyPolicyTermsFragment);

        activity.findViewById(R.id.btn_grant).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(AppHelper.isPrivacyPolicyShown(activity));
        assertEquals(WorkbenchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givenConsentGoesStraightToTheMainScreen() {
        AppHelper.setPrivacyPolicyAgreed(Robolectric.buildActivity(android.app.Activity.class).get(), true);
        PrivacyPolicyTermsActivity activity = Robolectric.buildActivity(PrivacyPolicyTermsActivity.class).setup().get();

        assertEquals(WorkbenchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
