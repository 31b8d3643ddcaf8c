package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing 3.x's SkuDetailsParams: which products of which type a query
 * asks for.
 */
public class SkuDetailsParams {

    private String skuType;

    private List<String> skusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
