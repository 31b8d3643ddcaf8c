package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;

import com.midelix.cleangod.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Phone info and its search: the rows of DeviceInfo, read from what the platform gives. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Activity activity;
    private String unknown;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        unknown = Resources.getSystem().getString(android.R.string.unknownName);
        DeviceInfo.loadItems();
    }

    /** The catalogue key whose words before the Chinese ones are these. */
    private static String key(String words) {
        for (String item : DeviceInfo.getAllItems()) {
            if (item.startsWith(words + "_") && item.charAt(words.length() + 1) > 0x7f) {
                return item;
            }
        }
        throw new AssertionError(words);
    }

    private String row(String words) {
        return DeviceInfo.formatItem(activity, key(words));
    }

    @Test
    public void searchNormalizesTheKeywordAndABlankOneFindsAllOrNothing() {
        List<String> nearField = DeviceInfo.searchAll(" near field ");
        assertEquals(2, nearField.size());
        assertTrue(nearField.contains(key("NFC_SUPPORT_NEAR_FIELD_COMMUNICATION")));
        assertEquals(DeviceInfo.getAllItems().size(), DeviceInfo.searchAll("  ").size());

        assertTrue(DeviceInfo.searchVisible(" ").isEmpty());
        List<String> words = DeviceInfo.searchVisible("batt");
        assertEquals(1, words.size());
        assertEquals("BATTERY", words.get(0));
    }

    @Test
    public void everyKeyGetsARowWithTheValueThePlatformGives() {
        List<String> rows = DeviceInfo.describeMatching(activity, "");

        assertEquals(DeviceInfo.getAllItems().size(), rows.size());
        for (String row : rows) {
            assertFalse(row.isEmpty());
        }
        assertTrue(row("DEVICE_MODEL").endsWith(": " + Build.MODEL));
        assertTrue(row("SYSTEM_VERSION").endsWith(": " + Build.VERSION.RELEASE + " / API " + Build.VERSION.SDK_INT));
        assertTrue(row("JAVA_VM_IMPLEMENTATION_NAME").endsWith(": " + System.getProperty("java.vm.name")));
        assertTrue(row("CPU_CORE_NUMBER").endsWith(": " + Runtime.getRuntime().availableProcessors()));
        assertTrue(row("ROOT").endsWith(AppHelper.isRootEnabled() ? "Already Root" : "Not Root"));
    }

    @Test
    public void valuesTheHostDoesNotGiveShowAsUnknown() {
        assertEquals("IMEI: " + unknown, row("TELEPHONE_IMEI"));
        assertTrue(row("BATTERY_VOLUME").endsWith(": " + unknown));
        assertTrue(row("BATTERY_TEMPERATURE").endsWith(": " + unknown));
        assertTrue(row("SD_CARD_SIZE").contains(unknown + ", " + unknown));
        assertTrue(row("NETWORK_WIFI_GATEWAY_IP").endsWith(": " + unknown));

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, false);
        assertEquals("HCE: " + activity.getString(R.string.cg_not_support),
                row("HCE_SUPPORT_NFC_HOST_CARD_EMULATION_NEAR_FIELD_COMMUNICATION"));
    }

    @Test
    public void batteryRowsReadTheBatteryBroadcast() {
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 3800)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));

        assertTrue(row("BATTERY_VOLUME").endsWith(": 42%"));
        assertTrue(row("BATTERY_TEMPERATURE").endsWith(": 31.5 \u2103"));
        assertTrue(row("BATTERY_VOLTAGE").endsWith(": 3800 mV"));
        assertTrue(row("BATTERY_STATUS").endsWith(": " + activity.getString(R.string.cg_charging)));
        assertTrue(row("BATTERY_TECHNOLOGY").endsWith(": Li-ion"));
        // The host's power profile: 1000 mAh and cpu.idle 0.1 mA, so 42 % lasts 4200 hours on standby.
        assertTrue(row("BATTERY_VOLUME_AVAILABLE_TIME_FOR_STANDBY").endsWith(": 175 " + activity.getString(R.string.cg_day)));
        List<String> lockTimes = com.midelix.cleangod.items.ItemCatalog.getIntervalLabels(activity);
        assertEquals(activity.getString(R.string.cg_never), lockTimes.get(lockTimes.size() - 1));
    }

    @Test
    public void memoryRowTakesTheActivityManagerFiguresAndElseTheKernels() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4L << 30;
        info.availMem = 1L << 30;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(info);
        assertTrue(row("MEMORY_SIZE").contains(AppHelper.formatSize(activity, 4L << 30) + ", "
                + AppHelper.formatSize(activity, 1L << 30)));

        shadowOf(am).setMemoryInfo(new ActivityManager.MemoryInfo());
        String fromKernel = row("MEMORY_SIZE");
        assertFalse(fromKernel.contains(AppHelper.formatSize(activity, 4L << 30)));
        assertTrue(fromKernel.contains(unknown) != new java.io.File("/proc/meminfo").exists());
    }
}
