/*
 * Contract for recording purchases and asking whether either ad-removal product is owned.
 */
package com.midelix.cleangod.lib.iap;

import com.android.billingclient.api.Purchase;

public interface PurchaseStore {
    void addPurchase(Purchase purchase);

    boolean isRemoveAdsMonthlyPurchased();

    boolean isRemoveAdsPermanentlyPurchased();

    boolean isPurchased();
}
