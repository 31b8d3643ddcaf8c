package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's AcknowledgePurchaseResponseListener: told the outcome of
 * acknowledging a purchase.
 */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
