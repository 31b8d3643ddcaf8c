package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's AcknowledgePurchaseParams: the token of the purchase to
 * acknowledge.
 */
public class AcknowledgePurchaseParams {

    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
