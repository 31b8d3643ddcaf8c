/*
 * Tracks network connectivity in static state and passes each change on to registered listeners.
 * registerNetReceiver installs a new receiver on the application context for two connectivity
 * actions. onReceive then recomputes the connected flag and, when connected, the NetInfo, and
 * calls onConnected or onDisconnected on every non-null listener. All fields are static, so every
 * instance and caller shares one flag, one NetInfo and one listener list.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
  private static boolean connected = false;
  /**
   * Updated only while connected and never cleared on disconnect, so it keeps the last connected
   * network's info.
   */
  private static NetworkUtils2.NetInfo netInfo;
  private static BroadcastReceiver receiver = null;
  private static ArrayList<NetStateListener> listeners = new ArrayList<>();

  /**
   * Does nothing until registerNetReceiver or onReceive has set receiver. Any exception from
   * unregistering is ignored.
   */
  public static void unregisterNetReceiver(Context paramContext) {
    if (receiver != null)
      try {
        paramContext.getApplicationContext().unregisterReceiver(receiver);
        return;
      } catch (Exception exception) {
        return;
      }
  }

  private void notifyListeners() {
    if (!listeners.isEmpty()) {
      // Iterating a copy means listeners added or removed from inside a callback don't change
      // which listeners this pass calls.
      ArrayList<NetStateListener> snapshot = new ArrayList<>(listeners);
      int i = snapshot.size();
      for (int b = 0; b < i; b++) {
        NetStateListener netStateListener = snapshot.get(b);
        if (netStateListener != null)
          if (isConnected()) {
            netStateListener.onConnected(netInfo);
          } else {
            netStateListener.onDisconnected();
          }
      }
    }
  }

  public void onReceive(Context paramContext, Intent paramIntent) {
    // Records the instance that received the broadcast, so unregisterNetReceiver can remove it
    // even if it was not created by registerNetReceiver.
    receiver = this;
    if (paramIntent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")|| paramIntent.getAction().equalsIgnoreCase("com.zhanyun.api.netstatus.CONNECTIVITY_CHANGE")) {
      if (!NetworkUtils2.isNetworkAvailable(paramContext)) {
        Log.e(NetStateReceiver.class.getName(), "<--- network disconnected --->");
        connected = false;
      } else {
        Log.e( NetStateReceiver.class.getName(), "<--- network connected --->");
        connected = true;
        // Fetched only on the connected path; onConnected listeners receive this freshly read
        // value.
        netInfo = NetworkUtils2.getNetInfo(paramContext);
      }
      notifyListeners();
    }
  }

  public static boolean isConnected() {
    return connected;
  }

  /**
   * Registers a receiver for both connectivity actions with the application context. The second
   * action is not a system broadcast, so from Android 13 the receiver is registered as exported.
   */
  public static void registerNetReceiver(Context paramContext) {
    // Removing any earlier receiver first means repeated calls leave only one receiver registered.
    unregisterNetReceiver(paramContext);
    receiver = new NetStateReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    filter.addAction("com.zhanyun.api.netstatus.CONNECTIVITY_CHANGE");
    if (Build.VERSION.SDK_INT >= 33) {
      paramContext.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    } else {
      paramContext.getApplicationContext().registerReceiver(receiver, filter);
    }
  }

  public static void addListener(NetStateListener netStateListener) {
    // Null and duplicate listeners are rejected, so each listener is called once per change.
    if (netStateListener != null && !listeners.contains(netStateListener))
      listeners.add(netStateListener);
  }

  public static void removeListener(NetStateListener netStateListener) {
    if (listeners != null && listeners.contains(netStateListener))
      listeners.remove(netStateListener);
  }

}
