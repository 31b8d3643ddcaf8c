package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's ConsumeResponseListener: told the outcome of consuming a
 * purchase, with its token.
 */
public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
