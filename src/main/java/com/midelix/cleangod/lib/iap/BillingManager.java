/*
 * Wraps the Play Billing client for two ad-removal products: a one-time item and a monthly
 * subscription. start builds the client with a purchase-update listener and connects, and once
 * setup reports OK it loads owned purchases and product details, which reach the PurchaseListener
 * through onInAppDetails and onSubsDetails. Purchases from the billing flow or from queryPurchases
 * go through handlePurchases, which acknowledges known products, consumes unknown ones and routes
 * pending ones, each gated by signature verification, before onPurchaseCompleted fires. Every
 * public call returns early until start has created the client, and destroy releases it.
 */
package com.midelix.cleangod.lib.iap;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.midelix.cleangod.R;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BillingManager {
    /**
     * Log tag passed to Logger.info; the Logger.debug calls in this class take no tag.
     */
    private String tag = "jdoe";
    /**
     * Used to build the client, show toasts and look up the signing key, and cast to Activity in
     * launchBillingFlow, so it must be an Activity for a purchase flow to start.
     */
    private Context context;
    /**
     * Null until start finds billing supported, and again after destroy; the public methods check
     * it and return early while it is null.
     */
    private BillingClient billingClient;
    /**
     * May be null; each place that calls it checks first.
     */
    private PurchaseListener listener;

    /**
     * Receives results from the billing client's asynchronous listeners; each SkuDetails map is
     * keyed by SKU and built fresh for every query.
     */
    public interface PurchaseListener {
        void onInAppDetails(HashMap<String, SkuDetails> skuDetails);

        void onSubsDetails(HashMap<String, SkuDetails> skuDetails);

        void onPurchaseCompleted(Purchase purchase);
    }

    /**
     * Only stores its arguments; nothing is built or connected until start is called.
     */
    public BillingManager(Context context, PurchaseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * If AppHelper reports billing unsupported, no client is built and the manager stays inert.
     * Otherwise the client is built with pending purchases enabled and with the update listener
     * that feeds handlePurchases.
     */
    public void start() {
        boolean isPlayServicesAvailable = AppHelper.isBillingSupported(context);

        Logger.debug("isPlayServicesAvailable:" + isPlayServicesAvailable);
        if (isPlayServicesAvailable) {
            BillingClient.Builder builder = BillingClient.newBuilder(context);
            builder.enablePendingPurchases();
            builder.setListener(createPurchaseUpdatedListener());
            billingClient = builder.build();
            Logger.debug("mBillingClient.isReady:" + billingClient.isReady());

            // A freshly built client has not connected yet, so this branch normally runs; setup
            // completion then triggers the first queries.
            if (!billingClient.isReady()) {
                Logger.info(tag, "BillingClient: Start connection...");
                startConnection();
            }
        }
    }

    /**
     * Receives the results of launchBillingFlow. Only OK with a non-null list is processed; every
     * other code shows a toast, and two codes also start a recovery step.
     */
    private PurchasesUpdatedListener createPurchaseUpdatedListener() {
        return (billingResult, purchases) -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            Logger.debug("getPurchaseUpdatedListener responseCode:" + responseCode + " debugMesssage:" + debugMessage);
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                handlePurchases(purchases);
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                AppUtils.showToastById(context, R.string.iap_payment_canceled);
                Logger.info(tag, "user cancelled");
            } else if (responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                AppUtils.showToastById(context, R.string.iap_payment_feature_not_supported);
                Logger.info(tag, "feature not supported");
            } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                AppUtils.showToastById(context, R.string.iap_payment_billing_unavailable);
                Logger.info(tag, "billing unavailable");
            } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                AppUtils.showToastById(context, R.string.iap_payment_service_disconnected);
                Logger.info(tag, "service disconnected");
                // Reconnects; if setup then reports OK, the connection listener re-runs
                // queryPurchases and queryAllSkuDetails.
                startConnection();
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                AppUtils.showToastById(context, R.string.iap_payment_item_already_owned);
                Logger.info(tag, "onPurchasesUpdated: The user already owns this item");
                // Re-reads owned purchases so the already-owned item still goes through
                // handlePurchases and can reach onPurchaseCompleted.
                queryPurchases();
            } else if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                AppUtils.showToastById(context, R.string.iap_payment_error);
                Logger.info(tag, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
            } else {
                AppUtils.showToastById(context, R.string.iap_payment_error);
            }
        };
    }

    /**
     * Requests details for the single one-time product. There is no null check on billingClient
     * because this is reached only through queryAllSkuDetails, which has already checked.
     */
    private void queryInAppSkuDetails() {
        final List<String> skuList = new ArrayList<>();

        skuList.add("nc_remove_ad_permanently");

        final HashMap<String, SkuDetails> skuDetails = new HashMap<>();

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setType(BillingClient.SkuType.INAPP);
        builder.setSkusList(skuList);
        SkuDetailsParams params = builder.build();

        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Logger.info(tag, "inapp onSkuDetailsResponse: " + responseCode + " " + debugMessage);

                // On a failure code or a null list the listener hears nothing; an OK result with
                // an empty list delivers an empty map.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetail : skuDetailsList) {
                        skuDetails.put(skuDetail.getSku(), skuDetail);
                        Logger.debug("inapp skuDetail:" + skuDetail.toString());
                    }
                    if (listener != null) {
                        listener.onInAppDetails(skuDetails);
                    }
                }
            }
        });
    }

    /**
     * Connects asynchronously, with the outcome arriving in onBillingSetupFinished. Returns
     * silently before start has built a client or after destroy has cleared it.
     */
    private void startConnection() {
        Logger.debug("mBillingClient:" + billingClient);
        if (billingClient == null) {
            return;
        }

        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        AppUtils.showToastById(context, R.string.iap_payment_service_connected);
                        Logger.info(tag, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

                        // Only an OK setup goes on to load owned purchases and product details;
                        // other codes are only logged.
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            Logger.debug("getPurchasedItems getSKUDetails");
                            queryPurchases();
                            queryAllSkuDetails();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        AppUtils.showToastById(context, R.string.iap_billing_service_disconnected);
                        Logger.info(tag, "onBillingServiceDisconnected: ");
                    }
                });
    }

    /**
     * Starts two separate asynchronous requests; onInAppDetails and onSubsDetails are delivered
     * separately, each only if its own request succeeds.
     */
    public void queryAllSkuDetails() {
        if (billingClient == null) {
            return;
        }
        queryInAppSkuDetails();
        querySubsSkuDetails();
    }

    /**
     * Synchronous check where only an OK response yields true. SERVICE_DISCONNECTED also starts a
     * reconnect but still returns false, so queryPurchases leaves subscriptions out on that pass.
     */
    public boolean isSubscriptionSupported() {
        if (billingClient == null) {
            return false;
        }

        boolean result = false;
        BillingResult billingResult =
                billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        Logger.debug("isSubscriptionSupported:" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        int subsResponseCode = billingResult.getResponseCode();
        switch (subsResponseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                startConnection();
                break;
            case BillingClient.BillingResponseCode.OK:
                result = true;
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                break;
        }

        return result;
    }

    public void querySubsSkuDetails() {
        if (billingClient == null) {
            return;
        }
        final List<String> skuList = new ArrayList<>();

        skuList.add("remove_ad_monthly");

        final HashMap<String, SkuDetails> skuDetails = new HashMap<>();

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setType(BillingClient.SkuType.SUBS);
        builder.setSkusList(skuList);
        SkuDetailsParams params = builder.build();

        // Mirrors the in-app query for the monthly subscription SKU, with results going to
        // onSubsDetails instead.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Logger.info(tag, "subs onSkuDetailsResponse: " + responseCode + " " + debugMessage);

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetail : skuDetailsList) {
                        skuDetails.put(skuDetail.getSku(), skuDetail);
                        Logger.debug("subs skuDetail:" + skuDetail.toString());
                    }

                    if (listener != null) {
                        listener.onSubsDetails(skuDetails);
                    }
                }
            }
        });
    }

    /**
     * Queries in-app purchases and, when supported, subscription purchases and handles each of them.
     */
    public void queryPurchases() {
        if (billingClient == null) {
            return;
        }

        // Synchronous call returning a PurchasesResult whose list may be null; a null list is
        // skipped rather than added.
        Purchase.PurchasesResult purchasesResultInApp = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // In-app items and subscriptions are merged so that handlePurchases sees every owned
        // purchase in one pass.
        List<Purchase> purchasesList = new LinkedList<>();
        List<Purchase> inAppPurchases = purchasesResultInApp.getPurchasesList();
        if (inAppPurchases != null) {
            purchasesList.addAll(inAppPurchases);
            for (Purchase purchasedItem : inAppPurchases) {
                Logger.debug("inapp purchasedItem purchaseState:" + purchasedItem.getPurchaseState());
                Logger.debug("inapp purchasedItem:" + purchasedItem.toString());
            }
        }

        // May start a reconnect as a side effect; when it returns false only the in-app purchases
        // are handled.
        if (isSubscriptionSupported()) {
            Purchase.PurchasesResult purchasesResultSubs = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

            List<Purchase> subsPurchases = purchasesResultSubs.getPurchasesList();
            if (subsPurchases != null) {
                purchasesList.addAll(subsPurchases);
                for (Purchase purchasedItem : subsPurchases) {
                    Logger.debug("subs purchasedItem purchaseState:" + purchasedItem.getPurchaseState());
                    Logger.debug("subs purchasedItem:" + purchasedItem.toString());
                }
            }
        }

        handlePurchases(purchasesList);
    }

    /**
     * Null or empty input is a no-op; otherwise each purchase is handled on its own, in list
     * order.
     */
    private void handlePurchases(List<Purchase> purchases) {
        if (CollectionUtils.isEmpty(purchases)) {
            return;
        }
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    /**
     * Routes by state: a PURCHASED item with one of the two product SKUs or the two test SKUs is
     * acknowledged through addPurchase, any other PURCHASED SKU is consumed, PENDING goes to
     * handlePendingPurchase, and other states are ignored. Example: a PURCHASED
     * "remove_ad_monthly" is acknowledged and kept, while an unlisted SKU is consumed and so can
     * be bought again.
     */
    private void handlePurchase(Purchase purchase) {
        if (billingClient == null || purchase == null) {
            return;
        }

        String sku = purchase.getSku();
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if ("nc_remove_ad_permanently".equals(sku)) {
                addPurchase(purchase);
            } else if ("remove_ad_monthly".equals(sku)) {
                addPurchase(purchase);
            } else if ("android.test.purchased".equals(sku)) {
                addPurchase(purchase);
            } else if ("android.test.canceled".equals(sku)) {
                addPurchase(purchase);
            } else {
                consumePurchase(purchase);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            handlePendingPurchase(purchase);
        }
    }

    /**
     * Repeats the null and PENDING checks, so it does nothing for any other input. Once the
     * signature verifies, either ad-removal SKU calls AppHelper.onPermanentPurchased; other SKUs
     * are ignored.
     */
    private void handlePendingPurchase(Purchase purchase) {
        if (billingClient != null && purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            if (!verifySignature(purchase)) {
                return;
            }

            String sku = purchase.getSku();
            if ("nc_remove_ad_permanently".equals(sku)) {
                AppHelper.onPermanentPurchased(context);
            } else if ("remove_ad_monthly".equals(sku)) {
                AppHelper.onPermanentPurchased(context);
            }
        }
    }

    /**
     * Ignores null, non-PURCHASED and unverified purchases. An unacknowledged purchase is
     * acknowledged first, and onPurchaseCompleted fires only if that returns OK, otherwise a toast
     * is shown; an already acknowledged purchase completes at once.
     */
    public void addPurchase(Purchase purchase) {
        if (billingClient == null || purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        if (!verifySignature(purchase)) {
            return;
        }

        Logger.debug("purchase sku:" + purchase.getSku() + " isAcknowledged:" + purchase.isAcknowledged() + " detail:" + purchase.toString());
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams params = builder.build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Logger.info("purchase", "Purchase Acknowledged");
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();

                    Logger.info(tag, "onAcknowledgePurchaseResponse: " + responseCode + " " + debugMessage);

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        if (listener != null) {
                            listener.onPurchaseCompleted(purchase);
                        }
                    } else {
                        AppUtils.showToastById(context, R.string.iap_payment_confirm_failed);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onPurchaseCompleted(purchase);
            }
        }
    }

    /**
     * Expects a non-null purchase, since its state is read without a null check; handlePurchase
     * only passes non-null ones. Only PURCHASED, verified purchases are consumed, and
     * onPurchaseCompleted follows only an OK consume result.
     */
    public void consumePurchase(Purchase purchase) {
        if (billingClient == null) {
            return;
        }

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!verifySignature(purchase)) {
                return;
            }
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams params = builder.build();
            billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Logger.info("purchase", "Purchase Consumed");
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    Logger.info(tag, "onConsumeResponse: " + responseCode + " " + debugMessage);

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        if (listener != null) {
                            listener.onPurchaseCompleted(purchase);
                        }
                    } else {
                        AppUtils.showToastById(context, R.string.iap_payment_confirm_failed);
                    }
                }
            });
        }
    }

    /**
     * Only a ready client is disconnected and cleared; a client that is not ready keeps its field
     * value.
     */
    public void destroy() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Does nothing when the client is missing or not yet ready. The outcome arrives later in the
     * purchase update listener, not through a return value here.
     */
    public void launchBillingFlow(SkuDetails skuDetails) {
        if (billingClient == null) {
            return;
        }

        if (billingClient.isReady()) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(skuDetails);
            BillingFlowParams params = builder.build();
            billingClient.launchBillingFlow((Activity) context, params);
        }
    }

    /**
     * Reads the app's public key through Security and checks the purchase's original JSON against
     * its signature; the result gates addPurchase, consumePurchase and handlePendingPurchase.
     */
    private boolean verifySignature(Purchase purchase) {
        String publicKey = Security.getEncodedPublicKey(context);
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        Logger.debug("publicKey:" + publicKey + " signedData:" + signedData + " signature:" + signature);

        boolean isSignatureValid = Security.verifyPurchase(publicKey, signedData, signature);
        Logger.debug("isSignatureValid:" + isSignatureValid);
        // Only purchases whose signature matches the public key are accepted.
        return isSignatureValid;
    }
}
