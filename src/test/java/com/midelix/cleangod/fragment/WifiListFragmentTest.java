package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.cleangod.R;
import com.midelix.cleangod.bean.cleaner.DeviceInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.WifiHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The Wi-Fi list screen (status 3013) and the other network lists of the status tab, each started on
 * its own until its host screen is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiListFragmentTest {
    private final String[] wifiStores = AppHelper.wifiConfigPaths;

    @After
    public void tearDown() {
        AppHelper.wifiConfigPaths = wifiStores;
    }

    private static <T extends Fragment> T start(T fragment) {
        ScreenHost.host(fragment, null);
        return fragment;
    }

    /** Long-presses the list's first row, taps the menu's entry at the position and returns its label. */
    private static String pick(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performLongClick();
        return AppScreensTest.tapEntry((MaterialDialog) ShadowDialog.getLatestDialog(), position);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void nearbyNetworksAreListedStrongestFirstWithTheirStateAndATapConnects() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:03", "[ESS]", -70, 2412),
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("", "00:11:22:33:44:02", "[ESS]", -30, 2412)));
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("Home");
        shadowOf(wifiManager).setConnectionInfo(connection);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiListFragment fragment = new WifiListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        assertEquals(2, fragment.wifiItems.size());
        assertEquals("Home", fragment.wifiItems.get(0).getWifiName());
        assertEquals(app.getString(R.string.cg_wifi_already_connected), fragment.wifiItems.get(0).getState());
        assertEquals("Cafe", fragment.wifiItems.get(1).getWifiName());
        assertEquals(app.getString(R.string.cg_wifi_disconnected), fragment.wifiItems.get(1).getState());

        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 480, 800);
        fragment.recyclerView.getChildAt(1).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        WifiConfiguration saved = WifiHelper.getConfiguration("Cafe", app);
        assertNotNull(saved);
        assertEquals(saved.networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
    }

    @Test
    public void theCopyEntriesOfTheDeviceAndSavedNetworkListsCopyWhatTheirLabelsSay() throws Exception {
        WifiDeviceListFragment devices = start(new WifiDeviceListFragment());
        // The scan has ended (it may end before its task is even stored).
        await(() -> (devices.loadTask == null || devices.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED)
                && !devices.srl.isRefreshing());
        devices.addDevice(new DeviceInfo("printer", "192.0.2.7", "F0-18-98-0A-0B-0C", "Apple, Inc."));
        ShadowLooper.idleMainLooper();
        String[] copied = {"192.0.2.7", "F0-18-98-0A-0B-0C", "Apple, Inc."};
        for (int i = 0; i < copied.length; i++) {
            assertEquals(pick(devices.recyclerView, i), copied[i], clipboard());
        }

        File store = File.createTempFile("wifi", ".conf");
        store.deleteOnExit();
        Files.write(store.toPath(), "network={\n\tssid=\"Home\"\n\tpsk=\"home-key\"\n}\n".getBytes("UTF-8"));
        AppHelper.wifiConfigPaths = new String[]{store.getPath()};
        WifiNamePasswordFragment networks = start(new WifiNamePasswordFragment());
        await(() -> networks.items.size() == 1 && !networks.srl.isRefreshing());
        assertEquals(pick(networks.recyclerView, 0), "Home", clipboard());
        assertEquals("Copy Wi-Fi name succeeded", ShadowToast.getTextOfLatestToast());
        assertEquals(pick(networks.recyclerView, 1), "home-key", clipboard());
        assertEquals("Copy Wi-Fi password succeeded", ShadowToast.getTextOfLatestToast());

        // The menu acts on the row pressed, even when a reload empties the list while it is open.
        networks.recyclerView.getChildAt(0).performLongClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        networks.items.clear();
        networks.adapter.notifyDataSetChanged();
        AppScreensTest.tapEntry(menu, 0);
        assertEquals("Home", clipboard());
    }
}
