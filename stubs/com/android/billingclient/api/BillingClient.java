package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing 3.x's BillingClient. No store runs on this host, so billing
 * answers unpaid: the connection comes up, but the client holds no purchase (queryPurchases gives
 * an empty list), finds no product (querySkuDetailsAsync answers OK with an empty list), has
 * nothing to acknowledge or consume (ITEM_NOT_OWNED), and a purchase flow ends at once with
 * BILLING_UNAVAILABLE, reported to the PurchasesUpdatedListener as well. Listeners are called on
 * the main thread after the call returns, as the store's answers would arrive.
 */
public class BillingClient {

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    private BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        return ready ? result(BillingResponseCode.OK, "") : disconnected();
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<Purchase>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result = ready ? result(BillingResponseCode.OK, "") : disconnected();
        final List<SkuDetails> found = ready ? new ArrayList<SkuDetails>() : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, found);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = ready ? result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase") : disconnected();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult result = ready ? result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase") : disconnected();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = result(BillingResponseCode.BILLING_UNAVAILABLE, "no store on this device");
        if (purchasesUpdatedListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    purchasesUpdatedListener.onPurchasesUpdated(result, null);
                }
            });
        }
        return result;
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {

        public static final int SERVICE_DISCONNECTED = -1;

        public static final int FEATURE_NOT_SUPPORTED = -2;

        public static final int OK = 0;

        public static final int USER_CANCELED = 1;

        public static final int SERVICE_UNAVAILABLE = 2;

        public static final int BILLING_UNAVAILABLE = 3;

        public static final int ITEM_UNAVAILABLE = 4;

        public static final int DEVELOPER_ERROR = 5;

        public static final int ERROR = 6;

        public static final int ITEM_ALREADY_OWNED = 7;

        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {

        public static final String INAPP = "inapp";

        public static final String SUBS = "subs";
    }

    public static final class FeatureType {

        public static final String SUBSCRIPTIONS = "subscriptions";
    }
}
