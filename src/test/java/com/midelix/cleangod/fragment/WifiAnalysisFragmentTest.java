package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midelix.cleangod.R;
import com.midelix.cleangod.config.AppConfig;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

/** The Wi-Fi security check (status 3010), started on its own until its host screen is in the build. */
@RunWith(RobolectricTestRunner.class)
public class WifiAnalysisFragmentTest {
    private final String arpTable = AppHelper.arpTablePath;
    private final String checkUrl = AppConfig.wifiCheckUrl;

    @After
    public void tearDown() {
        AppHelper.arpTablePath = arpTable;
        AppConfig.wifiCheckUrl = checkUrl;
    }

    private static int color(TextView row) {
        return row.getCurrentTextColor();
    }

    @Test
    public void aSpoofedGatewayFailsTheArpRowWhileTheOtherChecksPass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("Home");
        shadowOf(connection).setRssi(-50);
        shadowOf(wifiManager).setConnectionInfo(connection);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        File arp = File.createTempFile("arp", "");
        arp.deleteOnExit();
        try (FileWriter writer = new FileWriter(arp)) {
            writer.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "127.0.0.1        0x1         0x2         aa:bb:cc:00:00:01     *        wlan0\n"
                    + "127.0.0.9        0x1         0x2         aa:bb:cc:00:00:01     *        wlan0\n");
        }
        AppHelper.arpTablePath = arp.getPath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        AppConfig.wifiCheckUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            WifiAnalysisFragment fragment = new WifiAnalysisFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // The last row's spinner goes once every check has reported.
            for (int i = 0; i < 600 && fragment.mpbWifiSignalStrengthAnalysisProgress.getVisibility() != View.GONE; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            int green = app.getResources().getColor(R.color.text_green);
            int red = app.getResources().getColor(R.color.text_red);
            for (TextView row : new TextView[]{fragment.tvWifiEncryption, fragment.tvWifiConnection,
                    fragment.tvWifiDnsSecurity, fragment.tvWifiSslSecurity, fragment.tvWifiSignalStrengthAnalysis}) {
                assertEquals(row.getText().toString(), green, color(row));
            }
            assertEquals(red, color(fragment.tvWifiArpSecurity));
            assertTrue(fragment.tvWifiArpSecurity.getText().toString(),
                    fragment.tvWifiArpSecurity.getText().toString().contains("aa:bb:cc:00:00:01 ")
                            && fragment.tvWifiArpSecurity.getText().toString().contains(":127.0.0.9)"));
        } finally {
            server.stop(0);
        }
    }
}
