package com.midelix.cleangod.callback2;

import com.midelix.cleangod.bean.cleaner.AppInfo;

import java.util.List;

/**
 * Delivers the loaded apps once AppLoadTask has finished.
 */
public interface AppListCallback {
    void onAppsLoaded(List<AppInfo> apps);
}
