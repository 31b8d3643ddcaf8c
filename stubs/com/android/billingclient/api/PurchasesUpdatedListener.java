package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing 3.x's PurchasesUpdatedListener: told the outcome of a purchase
 * flow, with the purchases it made.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
