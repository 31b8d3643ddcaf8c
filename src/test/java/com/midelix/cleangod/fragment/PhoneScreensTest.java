package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.deviceinfo.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The phone part's screens, each started as its fragment in an activity. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScreensTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private <T extends Fragment> T start(T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Runs the main looper until the condition holds: background work posts its results there. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void phoneInfoFillsItsRowsInTheBackground() throws Exception {
        final PhoneInfoFragment fragment = start(new PhoneInfoFragment());

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.tvModel.getText().length() > 0;
            }
        });
        DeviceInfo.loadItems();
        for (String key : DeviceInfo.getAllItems()) {
            if (key.startsWith("DEVICE_MODEL_")) {
                assertEquals(DeviceInfo.formatItem(activity, key), fragment.tvModel.getText().toString());
            }
        }
        assertEquals(DeviceInfo.getAllItems().size(), fragment.infoMap.size());
    }

    @Test
    public void searchShowsARowForEachMatchingKey() throws Exception {
        final InfoSearchFragment fragment = start(new InfoSearchFragment());
        final int before = fragment.llContainer.getChildCount();

        fragment.metKeyword.setText("battery");
        fragment.btnSearch.performClick();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.llContainer.getChildCount() > before;
            }
        });
        int rows = DeviceInfo.searchAll("battery").size();
        assertEquals(10, rows);
        assertEquals(before + rows, fragment.llContainer.getChildCount());
    }

    @Test
    public void functionListOpensTheCleanScreensAndReportsMissingApps() {
        OpenClosePhoneFunctionFragment fragment = start(new OpenClosePhoneFunctionFragment());
        assertTrue(fragment.resultAdapter.getItemCount() > 30);

        fragment.handleMenuAction(3802);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(21, page.getIntExtra("uitype_key", -1));

        fragment.handleMenuAction(4013);
        assertEquals("You have not installed QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShortcutsOpenTheirSystemScreens() {
        OpenDeveloperRelatedSettingsFragment fragment = start(new OpenDeveloperRelatedSettingsFragment());
        assertEquals(25, fragment.adapter.getItemCount());

        fragment.openSettings(5008);
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        fragment.openSettings(5006);
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void shellAppendsTheOutputAndANewPromptInTheNewDirectory() throws Exception {
        ShellExecutionFragment.setWorkingDirectory("/");
        final ShellExecutionFragment fragment = start(new ShellExecutionFragment());
        final TextView result = fragment.acetResult;
        assertEquals("/ $ ", result.getText().toString());

        fragment.metCommand.setText("echo hello");
        fragment.btnExecute.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.getText().toString().endsWith("hello" + System.lineSeparator() + "/ $ ");
            }
        });

        // The button takes one click a second, so the keyboard's action key runs the next one.
        fragment.metCommand.setText("cd tmp");
        fragment.metCommand.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.getText().toString().endsWith("/ $ /tmp $ ");
            }
        });
    }
}
