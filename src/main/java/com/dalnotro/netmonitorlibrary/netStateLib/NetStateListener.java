package com.dalnotro.netmonitorlibrary.netStateLib;

/**
 * Told by NetStateReceiver of each connectivity change it receives.
 */
public interface NetStateListener {
  void onConnected(NetworkUtils2.NetInfo netInfo);

  void onDisconnected();
}
