/*
 * Keeps an in-memory list of purchases in a lazily created singleton and derives two cached flags
 * from it, one for each ad-removal product. addPurchase accepts only PURCHASED purchases not
 * already stored and then recomputes both flags, so the is...Purchased getters only read cached
 * values. Lookups filter the list by SKU and sort the matches newest first, so when several
 * purchases share a SKU the latest one decides the flag.
 */
package com.midelix.cleangod.lib.iap;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.midelix.base.StringUtils;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PurchaseStoreImpl implements PurchaseStore {

    /**
     * Volatile so that an instance built inside the lock is visible to threads that take the
     * unlocked fast path in getInstance.
     */
    private static volatile PurchaseStoreImpl instance;
    /**
     * Only grows: entries are added by addPurchase and never removed.
     */
    private List<Purchase> purchases = new ArrayList<>();
    /**
     * Cached results of the last refresh; both stay false until a matching PURCHASED item has been
     * added.
     */
    private boolean permanentPurchased = false;
    private boolean monthlyPurchased = false;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static PurchaseStoreImpl getInstance() {
        if (instance == null) {
            synchronized (PurchaseStoreImpl.class) {
                if (instance == null) {
                    instance = new PurchaseStoreImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void addPurchase(Purchase purchase) {
        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !containsPurchase(purchase)) {
            purchases.add(purchase);
            Logger.debug("addPurchasedItem:" + purchase.toString());
            refreshPurchaseStatus();
        }
    }

    @Override
    public boolean isRemoveAdsMonthlyPurchased() {
        Logger.debug("isRemoveAdsMonthlyPurchased:" + monthlyPurchased);
        return monthlyPurchased;
    }

    @Override
    public boolean isRemoveAdsPermanentlyPurchased() {
        Logger.debug("isRemoveAdsPermanentlyPurchased:" + permanentPurchased);
        return permanentPurchased;
    }

    @Override
    public boolean isPurchased() {
        boolean isRemovePermanentPurchased = isRemoveAdsPermanentlyPurchased();
        boolean isRemoveMonthlyPurchased = isRemoveAdsMonthlyPurchased();

        boolean result = isRemovePermanentPurchased || isRemoveMonthlyPurchased;
        Logger.debug("isPurchased:" + result);
        return result;
    }

    public Purchase getMonthlyPurchase() {
        // Returns the newest purchase with this SKU, or null when none is stored.
        Purchase purchase = findPurchase(purchases, "remove_ad_monthly");
        Logger.debug("getRemoveAdMonthlyPurchase:" + purchase);
        return purchase;
    }

    public Purchase getPermanentPurchase() {
        Purchase purchase = findPurchase(purchases, "nc_remove_ad_permanently");
        Logger.debug("getRemoveAdPermanentlyPurchase:" + purchase);
        return purchase;
    }

    /**
     * A missing purchase counts as pending, so this returns true both before any monthly purchase
     * is recorded and when the newest one is not PURCHASED.
     */
    public boolean isMonthlyPending() {
        Purchase purchase = getMonthlyPurchase();
        if (purchase == null) {
            return true;
        }

        boolean result = purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED;
        Logger.debug("isRemoveAdMonthlylyPurchasePending:" + result);
        return result;
    }

    public boolean isPermanentPending() {
        Purchase purchase = getPermanentPurchase();
        if (purchase == null) {
            return true;
        }

        boolean result = purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED;
        Logger.debug("isRemoveAdPermanentlylyPurchasePending:" + result);
        return result;
    }

    /**
     * Two purchases match when both SKU and token are equal; TextUtils.equals also treats two null
     * values as equal.
     */
    public boolean containsPurchase(Purchase purchase) {
        if (purchase == null || purchases == null) {
            return false;
        }
        for (Purchase purchase1 : purchases) {
            String sku1 = purchase1.getSku();
            String token1 = purchase1.getPurchaseToken();
            if (TextUtils.equals(sku1, purchase.getSku()) && TextUtils.equals(token1, purchase.getPurchaseToken())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns a new list, never null, that keeps the input order; an empty product id or
     * list gives an empty result.
     */
    private List<Purchase> filterByProductId(List<Purchase> purchases, String productId) {
        List<Purchase> filteredPurchases = new LinkedList<>();
        if (StringUtils.isEmptyChars(productId) || CollectionUtils.isEmpty(purchases)) {
            return filteredPurchases;
        }

        for (Purchase purchase : purchases) {
            if (TextUtils.equals(productId, purchase.getSku())) {
                filteredPurchases.add(purchase);
            }
        }
        return filteredPurchases;
    }

    /**
     * Sorts the given list in place; negating AppHelper.compareLong reverses its order on purchase
     * time.
     */
    private List<Purchase> sortByTime(List<Purchase> purchases) {
        if (CollectionUtils.isEmpty(purchases)) {
            return purchases;
        }
        // Newest purchase first
        Collections.sort(purchases, new Comparator<Purchase>() {
            @Override
            public int compare(Purchase lhs, Purchase rhs) {
                return -AppHelper.compareLong(lhs.getPurchaseTime(), rhs.getPurchaseTime());
            }
        });
        return purchases;
    }

    /**
     * Sorting runs on the filtered copy, so the order of the stored list is left unchanged; the
     * first element after sorting is the newest match.
     */
    private Purchase findPurchase(List<Purchase> purchases, String productId) {
        if (CollectionUtils.isEmpty(purchases)) {
            return null;
        }
        if (StringUtils.isEmptyChars(productId)) {
            return null;
        }

        List<Purchase> filteredPurchases = filterByProductId(purchases, productId);
        sortByTime(filteredPurchases);

        if (!CollectionUtils.isEmpty(filteredPurchases)) {
            return filteredPurchases.get(0);
        }
        return null;
    }

    /**
     * Stores the flag and also returns it; an empty list leaves the flag false.
     */
    private boolean refreshMonthlyPurchased() {
        boolean result = false;
        if (purchases != null) {
            Purchase purchase = findPurchase(purchases, "remove_ad_monthly");
            result = purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        }
        Logger.debug("isRemoveAdsMonthlyPurchased:" + result);
        monthlyPurchased = result;
        return result;
    }

    private boolean refreshPermanentPurchased() {
        boolean result = false;
        if (purchases != null) {
            Purchase purchase = findPurchase(purchases, "nc_remove_ad_permanently");
            result = purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        }
        Logger.debug("isRemoveAdsPermanentlyPurchased:" + result);
        permanentPurchased = result;
        return result;
    }

    /**
     * Runs inside addPurchase's lock, so both flags are recomputed from the same list state.
     */
    private void refreshPurchaseStatus() {
        refreshPermanentPurchased();
        refreshMonthlyPurchased();
    }
}
