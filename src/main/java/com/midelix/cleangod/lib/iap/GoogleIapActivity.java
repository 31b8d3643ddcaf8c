/*
 * Shows the remove-ads purchase screen, with prices and owned or not-owned status for a permanent
 * product and a monthly subscription, and starts purchases through BillingManager. onCreate binds
 * the views and shows default prices and "not yet purchased" states. Each onResume, and the
 * refresh button, tears down any existing BillingManager, empties the cached SkuDetails and starts
 * a new manager. The manager reports product details through onInAppDetails and onSubsDetails,
 * which fill skuDetailsMap. It reports purchases through onPurchaseCompleted, which records them
 * in the PurchaseStore and updates the matching price and status row.
 */
package com.midelix.cleangod.lib.iap;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.utils.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class GoogleIapActivity extends AppCompatActivity
        implements BillingManager.PurchaseListener {
    @BindView(R.id.tv_remove_ad_permanently)
    TextView tvRemoveAdPermanently;
    @BindView(R.id.tv_remove_ad_permanently_status)
    TextView tvRemoveAdPermanentlyStatus;
    @BindView(R.id.tv_remove_ad_monthly)
    TextView tvRemoveAdMonthly;
    @BindView(R.id.tv_remove_ad_monthly_status)
    TextView tvRemoveAdMonthlyStatus;
    @BindView(R.id.tv_free_version)
    TextView tvFreeVersion;
    @BindView(R.id.tv_contact_email)
    TextView tvContactEmail;
    @BindView(R.id.btn_refresh)
    AppCompatButton btnRefresh;
    /**
     * Product id to SkuDetails, filled by both details callbacks and emptied on every billing
     * restart; launchPurchase and getSkuPrice read it, so a purchase click before details arrive
     * does nothing.
     */
    HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Singleton fetched in setupUi; every ownership check behind the buttons reads it and
     * handlePurchase adds to it.
     */
    PurchaseStore purchaseManager;
    /**
     * Replaced on each restartBilling and first created in onResume, which runs before any click,
     * so onRemoveAdMonthly can call it directly.
     */
    BillingManager billingHelper;

    public GoogleIapActivity() {
        Arrays.asList(new String[]{"nc_remove_ad_permanently"});
    }

    private void updatePermanentStatus(boolean status) {
        setStatusText(tvRemoveAdPermanentlyStatus, status);
    }

    private void setPermanentPrice(String price) {
        // The resource is a format string that receives the price; showDefaultPrices passes
        // "$5.99" until handlePurchase supplies the store price.
        String str = ResourceUtils.getString2(this, R.string.remove_ads_permanently_price);
        str = String.format(Locale.getDefault(), str, price);
        tvRemoveAdPermanently.setText(str);
    }


    /**
     * Must run after ButterKnife.bind because it writes to the bound TextViews; it also sets
     * purchaseManager before any click handler reads it.
     */
    private void setupUi() {
        purchaseManager = PurchaseStoreImpl.getInstance();

        showDefaultPrices();
        updatePermanentStatus(false);
        updateMonthlyStatus(false);

        AppHelper.underlineText(tvFreeVersion);
        AppHelper.underlineText(tvContactEmail);
    }

    private void reloadPurchases() {
        restartBilling();
    }

    /**
     * Fixed texts shown at startup; only handlePurchase replaces them, and only for an owned
     * product, with false selecting the non-subscription period text.
     */
    private void showDefaultPrices() {
        setPermanentPrice("$5.99");
        updateMonthlyPrice("$1.99",false);
    }

    private void showAlreadyOwnedMessage() {
        AppUtils.showToastById(this, R.string.pay_already_purchase_toast);
    }

    private void showRestoreMessage() {
        AppUtils.showToastById(this, R.string.pay_restore_toast);
    }

    private void showNotReadyMessage() {
        AppUtils.showToastById(this, R.string.pay_error_toast);
    }

    /**
     * Destroys the old connection and clears the cache before creating the new manager, so the map
     * starts empty for the new connection.
     */
    private void restartBilling() {
        disconnectBilling();
        clearSkuDetails();
        billingHelper = new BillingManager(GoogleIapActivity.this, this);
        billingHelper.start();
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        closeActivity();
    }

    @OnClick(R.id.ll_contact_email)
    public void onContactEmail() {
        AppHelper.sendEmail(this, "support@mail.example");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_iap);
        ButterKnife.bind(this);
        setupUi();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing connection so the manager does not outlive the screen.
        disconnectBilling();
    }

    @OnClick(R.id.tv_free_version)
    public void onFreeVersion() {
        // Both ownership branches only add a toast; the activity closes in every case.
        if (purchaseManager.isRemoveAdsPermanentlyPurchased()) {
            showAlreadyOwnedMessage();
        } else if (purchaseManager.isRemoveAdsMonthlyPurchased()) {
            showAlreadyOwnedMessage();
        }
        closeActivity();
    }


    @OnClick(R.id.btn_refresh)
    public void onRefresh() {
        reloadPurchases();
    }


    @OnClick(R.id.ll_remove_ad_monthly)
    public void onRemoveAdMonthly() {
        // If subscriptions are unsupported the user gets the error toast and neither the ownership
        // check nor a purchase follows.
        boolean isSubscriptionSupported = billingHelper.isSubscriptionSupported();
        if (!isSubscriptionSupported) {
            showNotReadyMessage();
            return;
        }

        // An existing subscriber sees the owned toast and a confirm dialog whose action relaunches
        // the monthly purchase; if isPurchased() is true instead, only the toast appears;
        // otherwise the purchase starts directly.
        boolean adMonthlyRemoved = purchaseManager.isRemoveAdsMonthlyPurchased();
        if (adMonthlyRemoved) {
            showAlreadyOwnedMessage();
            AppHelper.showConfirmDialog(this, new Runnable() {
                @Override
                public void run() {
                    launchPurchase("remove_ad_monthly");
                }
            });
        } else if (purchaseManager.isPurchased()) {
            showAlreadyOwnedMessage();
        } else {
            launchPurchase("remove_ad_monthly");
        }
    }


    @OnClick(R.id.ll_remove_ad_permanently)
    public void onRemoveAdPermanently() {
        boolean adRemoved = purchaseManager.isRemoveAdsPermanentlyPurchased();
        boolean adMonthlyRemoved = purchaseManager.isRemoveAdsMonthlyPurchased();
        // A permanent owner gets the owned toast; a monthly subscriber gets the restore toast and
        // dialog instead of a purchase; only a user with neither starts the permanent purchase.
        if (adRemoved) {
            showAlreadyOwnedMessage();
        } else {
            if (adMonthlyRemoved) {
                showRestoreMessage();
                AppHelper.showRestoreDialog(this);
            } else {
                launchPurchase("nc_remove_ad_permanently");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnecting on every resume gives each return to the screen a fresh BillingManager and
        // an empty detail cache.
        reloadPurchases();
    }

    /**
     * Synchronized like addSkuDetails, so a restart's clear and a callback's putAll do not
     * interleave on the map.
     */
    private synchronized void clearSkuDetails() {
        skuDetailsMap.clear();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Does nothing when the map is empty or lacks productId, for example on a click before
     * BillingManager has delivered details.
     */
    private void launchPurchase(String productId) {
        Logger.info("skuDetailsHashMap:" + skuDetailsMap.toString() + " size:" + skuDetailsMap.size());
        if (!skuDetailsMap.isEmpty() && productId != null) {
            SkuDetails skuDetails = skuDetailsMap.get(productId);
            if (skuDetails != null) {
                billingHelper.launchBillingFlow(skuDetails);
            }
        }
    }


    /**
     * Merges instead of replacing, so in-app and subscription details reported by separate
     * callbacks both stay; a null map is ignored.
     */
    private synchronized void addSkuDetails(HashMap<String, SkuDetails> skuDetails) {
        if (skuDetails != null) {
            skuDetailsMap.putAll(skuDetails);
        }
    }

    /**
     * Yields "0" for an empty id, an empty map or an unknown id, otherwise the store's formatted
     * price string.
     */
    public String getSkuPrice(String skuId) {
        String price = "0";
        if (!StringUtils.isEmptyChars(skuId)) {
            if (skuDetailsMap != null && !skuDetailsMap.isEmpty()) {
                SkuDetails skuDetails = skuDetailsMap.get(skuId);
                if (skuDetails != null) {
                    price = skuDetails.getPrice();
                }
            }
        }
        return price;
    }


    /**
     * Stores every purchase first, then refreshes only the row for a known product id; the test
     * ids and any other id are just stored.
     */
    private synchronized void handlePurchase(Purchase purchase) {
        purchaseManager.addPurchase(purchase);
        String skuId = purchase.getSku();
        String price = getSkuPrice(skuId);
        switch (skuId) {
            case "nc_remove_ad_permanently":
                setPermanentPrice(price);
                updatePermanentStatus(true);
                break;
            case "remove_ad_monthly":
                // isAutoRenewing picks the period text, so a renewing subscription and a
                // non-renewing one read differently.
                updateMonthlyPrice(price, purchase.isAutoRenewing());
                updateMonthlyStatus(true);
                break;

            // just for test
            case "android.test.purchased":
                break;
            case "android.test.canceled":
                break;
        }

    }

    private void updateMonthlyPrice(String price, boolean isSubscribe) {

        // The chosen period text goes into the monthly format string after the price, in that
        // order.
        String periodStr = isSubscribe ? ResourceUtils.getString2(this, R.string.pro_price_month) :
                ResourceUtils.getString2(this, R.string.pro_price_monthly);
        String str = ResourceUtils.getString2(this, R.string.remove_ads_monthly_price);
        str = String.format(Locale.getDefault(), str, price, periodStr);
        tvRemoveAdMonthly.setText(str);
    }


    @Override
    public void onInAppDetails(HashMap<String, SkuDetails> skuDetails) {
        addSkuDetails(skuDetails);

    }

    @Override
    public void onSubsDetails(HashMap<String, SkuDetails> skuDetails) {
        addSkuDetails(skuDetails);
    }

    @Override
    public synchronized void onPurchaseCompleted(Purchase purchase) {
        Logger.info("onPurchaseCompleted:" + purchase.toString());
        // Shows the success toast before the row update in handlePurchase.
        onPurchaseSuccess(purchase);
    }

    private void onPurchaseSuccess(Purchase purchase) {
        AppUtils.showToastById(this, R.string.purchase_success);
        handlePurchase(purchase);
    }

    private void updateMonthlyStatus(boolean status) {
        setStatusText(tvRemoveAdMonthlyStatus, status);
    }

    /**
     * Shared by both rows: true gives the purchased text in item_duplicate_colour, false the
     * not-yet-purchased text in progress_ring_color.
     */
    private void setStatusText(TextView statusTextView, boolean status) {
        int pendingColorId;
        int descRedId;
        if (status) {
            descRedId = R.string.purchased;
            pendingColorId = getResources().getColor(R.color.item_duplicate_colour);
        } else {
            descRedId = R.string.purchase_not_yet_purchased;
            pendingColorId = getResources().getColor(R.color.progress_ring_color);
        }
        String str = ResourceUtils.getString2(this, descRedId);
        statusTextView.setText(str);
        statusTextView.setTextColor(pendingColorId);
    }

    private void disconnectBilling() {
        // A null manager is skipped, and any exception from destroy is printed instead of thrown,
        // so onDestroy and restarts continue.
        try {
            if (billingHelper != null) {
                billingHelper.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
