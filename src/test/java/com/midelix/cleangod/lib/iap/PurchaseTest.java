package com.midelix.cleangod.lib.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.midelix.cleangod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Remove-ads purchase against the billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static Purchase purchase(String sku, int state) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + sku + "\",\"purchaseTime\":1}", "signature");
    }

    @Test
    public void purchaseScreenStaysUnpaid() {
        GoogleIapActivity activity = Robolectric.buildActivity(GoogleIapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.ll_remove_ad_permanently).performClick();
        ShadowLooper.idleMainLooper();

        String notYet = activity.getString(R.string.purchase_not_yet_purchased);
        assertEquals(notYet, ((TextView) activity.findViewById(R.id.tv_remove_ad_permanently_status)).getText().toString());
        assertEquals(notYet, ((TextView) activity.findViewById(R.id.tv_remove_ad_monthly_status)).getText().toString());
        assertFalse(activity.purchaseManager.isPurchased());

        assertEquals("Close", ((TextView) activity.findViewById(R.id.btn_close)).getText().toString());
        TextView freeVersion = activity.findViewById(R.id.tv_free_version);
        assertEquals("Continue with the free version", freeVersion.getText().toString());
        freeVersion.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedPurchaseIsAnsweredUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Purchase> completed = new ArrayList<>();
        BillingManager manager = new BillingManager(activity, new BillingManager.PurchaseListener() {
            @Override
            public void onInAppDetails(HashMap<String, SkuDetails> skuDetails) {
            }

            @Override
            public void onSubsDetails(HashMap<String, SkuDetails> skuDetails) {
            }

            @Override
            public void onPurchaseCompleted(Purchase purchase) {
                completed.add(purchase);
            }
        });
        manager.start();
        ShadowLooper.idleMainLooper();

        manager.launchBillingFlow(new SkuDetails("{\"productId\":\"nc_remove_ad_permanently\"}"));
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.iap_payment_billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(completed.isEmpty());
    }

    @Test
    public void onlyCompletedPurchasesRemoveAds() throws Exception {
        PurchaseStoreImpl store = new PurchaseStoreImpl();
        store.addPurchase(purchase("remove_ad_monthly", Purchase.PurchaseState.PENDING));
        assertFalse(store.isPurchased());
        assertTrue(store.isMonthlyPending());

        store.addPurchase(purchase("remove_ad_monthly", Purchase.PurchaseState.PURCHASED));
        assertTrue(store.isRemoveAdsMonthlyPurchased());
        assertFalse(store.isRemoveAdsPermanentlyPurchased());
        assertTrue(store.isPermanentPending());
    }
}
