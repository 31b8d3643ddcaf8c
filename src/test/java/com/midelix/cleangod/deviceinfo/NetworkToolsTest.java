package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.cleangod.ads.WifiConnectTask;
import com.midelix.cleangod.bean.cleaner.AppCacheInfo;
import com.midelix.cleangod.callback.BeanCallback;
import com.midelix.cleangod.model.ArpAttackerInfo;
import com.midelix.cleangod.model.CategoryInfo;
import com.midelix.cleangod.model.WifiBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Wi-Fi, ARP, saved-network, reachability and per-app network helpers of the network screens. */
@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest {
    private Activity activity;
    private WifiManager wifiManager;
    private final String arpTable = AppHelper.arpTablePath;
    private final String[] wifiStores = AppHelper.wifiConfigPaths;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @After
    public void tearDown() {
        AppHelper.arpTablePath = arpTable;
        AppHelper.wifiConfigPaths = wifiStores;
    }

    private File write(String name, String text) throws IOException {
        File file = File.createTempFile("net", name);
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    private void connectTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    @Test
    public void theScanKeepsTheStrongestResultOfEachNamedNetwork() {
        List<ScanResult> kept = WifiHelper.filterScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -80, 2412),
                ShadowScanResult.newInstance("", "00:11:22:33:44:02", "[ESS]", -30, 2412),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:03", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:04", "[WPA2-PSK-CCMP][ESS]", -45, 2437)));

        assertEquals(2, kept.size());
        assertEquals("Home", kept.get(0).SSID);
        assertEquals(-45, kept.get(0).level);
        assertEquals("Cafe", kept.get(1).SSID);
        assertTrue(WifiHelper.getSignalLevel(-45) < WifiHelper.getSignalLevel(-60));
    }

    @Test
    public void theConnectedNetworksEncryptionComesFromItsScanResult() {
        assertEquals(WifiHelper.CipherType.WIFICIPHER_WEP, WifiHelper.getCipherType("[WEP][ESS]"));
        assertEquals(WifiHelper.CipherType.WIFICIPHER_WPA, WifiHelper.getCipherType("[RSN-SAE-CCMP][ESS]"));
        assertEquals(WifiHelper.CipherType.WIFICIPHER_NOPASS, WifiHelper.getCipherType("[ESS]"));

        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:03", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        connectTo("Cafe");
        assertEquals(0, AppHelper.getWifiState(activity));
        connectTo("Home");
        assertEquals(2, AppHelper.getWifiState(activity));
    }

    @Test
    public void anOpenNetworkConnectsAtOnceAndASavedOneIsForgotten() {
        WifiBean cafe = new WifiBean();
        cafe.setWifiName("Cafe");
        cafe.setCapabilities("[ESS]");
        List<WifiBean> items = new ArrayList<>(Arrays.asList(cafe));

        new WifiConnectTask(activity, items, 0).onToggle(true);
        WifiConfiguration saved = WifiHelper.getConfiguration("Cafe", activity);
        assertNotNull(saved);
        assertEquals(saved.networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);

        new WifiConnectTask(activity, items, 0).onToggle(false);
        assertNull(WifiHelper.getConfiguration("Cafe", activity));
    }

    @Test
    public void aSecuredNetworkAsksForThePasswordAndSavesIt() {
        WifiBean home = new WifiBean();
        home.setWifiName("Home");
        home.setCapabilities("[WPA2-PSK-CCMP][ESS]");

        new WifiConnectTask(activity, new ArrayList<>(Arrays.asList(home)), 0).onToggle(true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("secret-password");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        WifiConfiguration saved = WifiHelper.getConfiguration("Home", activity);
        assertEquals("\"secret-password\"", saved.preSharedKey);
        assertTrue(saved.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }

    @Test
    public void anotherAddressWithTheGatewaysMacIsReportedAsAnArpAttack() throws IOException {
        String header = "IP address       HW type     Flags       HW address            Mask     Device\n";
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, first byte lowest
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        assertEquals("127.0.0.1", AppHelper.getDefaultGateway(activity));

        AppHelper.arpTablePath = write("arp", header
                + "127.0.0.1        0x1         0x2         aa:bb:cc:00:00:01     *        wlan0\n"
                + "127.0.0.2        0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "127.0.0.3        0x1         0x2         aa:bb:cc:00:00:03     *        wlan0\n").getPath();
        List<String[]> entries = AppHelper.getArpEntries(activity);
        assertEquals(2, entries.size());
        assertEquals("aa:bb:cc:00:00:03", entries.get(1)[1]);
        assertTrue(AppHelper.getArpInfo(activity).isArpGood());

        AppHelper.arpTablePath = write("arp", header
                + "127.0.0.1        0x1         0x2         aa:bb:cc:00:00:01     *        wlan0\n"
                + "127.0.0.4        0x1         0x2         AA:BB:CC:00:00:01     *        wlan0\n").getPath();
        ArpAttackerInfo attack = AppHelper.getArpInfo(activity);
        assertFalse(attack.isArpGood());
        assertEquals("127.0.0.4", attack.getAttackerIp());
        assertEquals("AA:BB:CC:00:00:01", attack.getAttackerMac());
    }

    @Test
    public void withoutAGatewayThereIsNothingToPingOrCheck() {
        shadowOf(wifiManager).setDhcpInfo(new DhcpInfo());
        assertEquals("", AppHelper.getDefaultGateway(activity));
        AppHelper.arpTablePath = new File("no-such-arp-table").getPath();
        assertTrue(AppHelper.getArpEntries(activity).isEmpty());
        assertTrue(AppHelper.getArpInfo(activity).isArpGood());
    }

    @Test
    public void theVendorIsFoundByTheFirstThreeBytesOfTheMac() {
        assertEquals("F0-18-98-0A-0B-0C", AppHelper.formatMac(" f0-18-98-0a-0b-0c"));
        assertEquals("Apple, Inc.", AppHelper.getVendorName(activity, "F0-18-98-0A-0B-0C"));
        assertEquals("", AppHelper.getVendorName(activity, "02-00-00-00-00-00"));
        assertEquals("", AppHelper.getVendorName(activity, ""));
    }

    @Test
    public void savedNetworksAndPasswordsAreReadFromEitherStoreFormat() throws IOException {
        File xml = write("xml", "<WifiConfigStoreData>\n<NetworkList>\n<Network>\n<WifiConfiguration>\n"
                + "<string name=\"SSID\">&quot;Home &amp; Garden&quot;</string>\n"
                + "<string name=\"PreSharedKey\">&quot;pa&lt;ss&quot;</string>\n"
                + "</WifiConfiguration>\n</Network>\n<Network>\n<WifiConfiguration>\n"
                + "<string name=\"SSID\">&quot;Cafe&quot;</string>\n<null name=\"PreSharedKey\" />\n"
                + "</WifiConfiguration>\n</Network>\n</NetworkList>\n</WifiConfigStoreData>\n");
        File conf = write("conf", "ctrl_interface=wlan0\n\nnetwork={\n\tssid=\"Office\"\n\tscan_ssid=1\n"
                + "\tpsk=\"office-key\"\n\tkey_mgmt=WPA-PSK\n}\n\nnetwork={\n\tssid=\"Lab\"\n\twep_key0=\"abcde\"\n}\n");
        String missing = new File("no-such-wifi-store").getPath();

        AppHelper.wifiConfigPaths = new String[]{xml.getPath(), conf.getPath()};
        List<CategoryInfo> networks = AppHelper.getWifiList();
        assertEquals(2, networks.size());
        assertEquals("Home & Garden", networks.get(0).getName());
        assertEquals("pa<ss", networks.get(0).getValue());
        assertEquals("", networks.get(1).getValue());

        AppHelper.wifiConfigPaths = new String[]{missing, conf.getPath()};
        networks = AppHelper.getWifiList();
        assertEquals("Office", networks.get(0).getName());
        assertEquals("office-key", networks.get(0).getValue());
        assertEquals("abcde", networks.get(1).getValue());

        AppHelper.wifiConfigPaths = new String[]{missing};
        assertTrue(AppHelper.getWifiList().isEmpty());
    }

    @Test
    public void savedNetworksAreAlsoSoughtWhereAndroid11AndLaterKeepThem() {
        assertTrue(Arrays.asList(wifiStores).contains("/data/misc/apexdata/com.android.wifi/WifiConfigStore.xml"));
    }

    @Test
    public void anAddressIsReachableOnlyWhenItAnswersWithoutAnError() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders("/".equals(exchange.getRequestURI().getPath()) ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertTrue(AppHelper.isUrlReachable(base + "/"));
            assertFalse(AppHelper.isUrlReachable(base + "/missing"));
            assertFalse(AppHelper.isUrlReachable("http://127.0.0.1:" + closedPort + "/"));
        } finally {
            server.stop(0);
        }
    }

    private static AppCacheInfo app(String packageName, long received) {
        AppCacheInfo info = new AppCacheInfo();
        info.setLabel(packageName);
        info.setCacheSize(received);
        return info;
    }

    @Test
    public void theTwoScansMergeIntoOneEntryPerPackageWithTheNewerCounts() {
        List<AppCacheInfo> merged = new ArrayList<>(Arrays.asList(app("stale", 1)));
        AppHelper.mergeApps(Arrays.asList(app("a", 1), app("b", 2)), Arrays.asList(app("b", 5), app("c", 3)), merged);

        assertEquals(3, merged.size());
        assertEquals("a", merged.get(0).getLabel());
        assertEquals(5, merged.get(1).getCacheSize());
        assertEquals("c", merged.get(2).getLabel());
    }

    private void install(String packageName, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = permissions;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void theAppsOnTheNetworkAreThoseHoldingTheInternetPermission() {
        install("com.example.browser", "Browser", Manifest.permission.INTERNET);
        install("com.example.notes", "Notes", Manifest.permission.CAMERA);
        final List<AppCacheInfo> found = new ArrayList<>();

        AppHelper.collectAppInfos(activity, null, new BeanCallback() {
            @Override
            public void onBean(AppCacheInfo bean) {
                found.add(bean);
            }
        });

        List<String> packages = new ArrayList<>();
        for (AppCacheInfo info : found) {
            packages.add(info.getLabel());
            if ("com.example.browser".equals(info.getLabel())) {
                assertEquals("Browser", info.getPackageName());
            }
        }
        assertTrue(packages.contains("com.example.browser"));
        assertFalse(packages.contains("com.example.notes"));
    }
}
