package com.dalnotro.netmonitorlibrary.netStateLib;

import com.midelix.cleangod.di_app.TestDaggerApplication;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midelix.cleangod.R;
import com.midelix.cleangod.di_app.DaggerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The network-state monitor: registered at run time, it tells its listeners of each change. */
@RunWith(RobolectricTestRunner.class)
public class NetStateReceiverTest {

    @Test
    public void listenersHearOfConnectAndDisconnectUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<String> heard = new ArrayList<>();
        NetStateListener listener = new NetStateListener() {
            @Override
            public void onConnected(NetworkUtils2.NetInfo netInfo) {
                heard.add(netInfo == null ? "connected without its kind" : "connected");
            }

            @Override
            public void onDisconnected() {
                heard.add("disconnected");
            }
        };
        NetStateReceiver.addListener(listener);
        NetStateReceiver.registerNetReceiver(app);
        try {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            ShadowLooper.idleMainLooper();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent("com.zhanyun.api.netstatus.CONNECTIVITY_CHANGE"));
            ShadowLooper.idleMainLooper();
        } finally {
            NetStateReceiver.removeListener(listener);
            NetStateReceiver.unregisterNetReceiver(app);
        }
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("connected", "disconnected"), heard);
    }

    @Test
    @Config(application = TestDaggerApplication.class)
    public void theApplicationToldOfALostNetworkAsksTheUserToCheckIt() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.cg_network_disconnected_please_check), ShadowToast.getTextOfLatestToast());
        ((DaggerApplication) app).onTerminate();
    }
}
