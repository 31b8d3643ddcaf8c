package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network from ConnectivityManager.
 */
public class NetworkUtils2 {

  /**
   * The kind of the active network, e.g. type 1 named "WIFI".
   */
  public static class NetInfo {
    private final int type;
    private final String typeName;

    NetInfo(int type, String typeName) {
      this.type = type;
      this.typeName = typeName;
    }

    @Override
    public String toString() {
      return "NetInfo{type=" + type + ", typeName='" + typeName + "'}";
    }
  }

  private static NetworkInfo getActiveNetworkInfo(Context context) {
    try {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      return manager == null ? null : manager.getActiveNetworkInfo();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * True when there is an active network and it is connected.
   */
  public static boolean isNetworkAvailable(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    return info != null && info.isConnected();
  }

  /**
   * The active network's kind, or null without one.
   */
  public static NetInfo getNetInfo(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    return info == null ? null : new NetInfo(info.getType(), info.getTypeName());
  }
}
