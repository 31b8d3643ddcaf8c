/*
 * Receives three lists of AppInfo together in a single call.
 */
package com.midelix.cleangod.listener.applist;

import com.midelix.cleangod.bean.cleaner.AppInfo;

import java.util.List;

public interface AppInfoListener {
    void onAppInfoResult(List<AppInfo> appList, List<AppInfo> list2, List<AppInfo> list3);
}
