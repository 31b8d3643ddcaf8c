package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest: one request for an ad. No ad service runs here, so every request
 * ends without an ad (ERROR_CODE_NO_FILL).
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
