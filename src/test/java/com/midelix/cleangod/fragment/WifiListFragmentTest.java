package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.cleangod.R;
import com.midelix.cleangod.deviceinfo.WifiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

/** The Wi-Fi list screen (status 3013), started on its own until its host screen is in the build. */
@RunWith(RobolectricTestRunner.class)
public class WifiListFragmentTest {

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
}
