package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTFullScreenVideoAd, a loaded full-screen video ad. No ad service runs on
 * this host, so none is ever loaded.
 */
public interface TTFullScreenVideoAd {
}
