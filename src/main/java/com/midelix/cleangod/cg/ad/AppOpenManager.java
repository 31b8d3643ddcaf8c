package com.midelix.cleangod.cg.ad;

import com.midelix.cleangod.di_app.DaggerApplication;

/**
 * App-open ad of the application, made once in DaggerApplication.onCreate. The app-open format
 * needs the ad network, an outside service that this build does not reach (the ad stand-ins in
 * stubs/ load nothing), so no app-open ad is loaded and no screen is ever covered.
 */
public class AppOpenManager {

    private final DaggerApplication application;

    public AppOpenManager(DaggerApplication application) {
        this.application = application;
    }
}
