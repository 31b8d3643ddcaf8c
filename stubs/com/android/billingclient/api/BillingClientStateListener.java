package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's BillingClientStateListener: told how connecting ended, and
 * when the connection is lost.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
