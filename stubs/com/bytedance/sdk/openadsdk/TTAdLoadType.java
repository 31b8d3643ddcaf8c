package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTAdLoadType: how an ad request is meant, here LOAD for an ad to show now.
 */
public enum TTAdLoadType {
    LOAD
}
