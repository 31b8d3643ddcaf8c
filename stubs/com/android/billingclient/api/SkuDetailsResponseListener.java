package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing 3.x's SkuDetailsResponseListener: receives the products that a
 * query found.
 */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
