package com.alibaba.android.arouter.launcher;

import android.app.Application;

/**
 * Stand-in for ARouter's launcher (the served arouter-api scans the APK's dex files at init and is
 * built on android.support). init must come first; getInstance fails before it. inject fills a
 * screen's @Autowired fields, and the app declares none, so it has nothing to fill.
 */
public class ARouter {

    private static volatile ARouter instance;

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new ARouter();
        }
    }

    public static ARouter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ARouter::init(application) must be called first");
        }
        return instance;
    }

    public void inject(Object target) {
    }
}
