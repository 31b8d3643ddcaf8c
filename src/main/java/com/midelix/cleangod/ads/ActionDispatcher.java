/*
 * Routes a clicked ScanResult2 to an AppHelper screen or to a PermissionHelper request, chosen by
 * its integer category, and passes the Activity given at construction to every call.
 */
package com.midelix.cleangod.ads;

import android.app.Activity;
import android.content.Context;

import com.midelix.cleangod.callback.ActionClickCallback;
import com.midelix.cleangod.model.ScanResult2;
import com.midelix.cleangod.lib.float_window.permission.PermissionHelper;
import com.midelix.cleangod.deviceinfo.AppHelper;

public class ActionDispatcher implements ActionClickCallback {

    Activity activity = null;
    public ActionDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(ScanResult2 item) {
        // Categories 0, 2, 3, 4 and 5 each open their own AppHelper target. Categories 8 through
        // 13 share the app info page for this package. Category 20 asks the instance from
        // PermissionHelper.getInstance for permission. Any other value, such as 1, 6 or 7, does
        // nothing.
        switch (item.getCategory()) {
            case 0:
                AppHelper.openCategoryZero((Context) activity);
                break;
            case 2:
                AppHelper.openCategoryTwo(activity);
                break;
            case 3:
                AppHelper.openCategoryThree(activity);
                break;
            case 4:
                AppHelper.openCategoryFour(activity);
                break;
            case 5:
                AppHelper.openCategoryFive(activity);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                AppHelper.openAppInfo(activity, "com.midelix.cleangod");
                break;
            case 20://悬浮框授权
                PermissionHelper ph = PermissionHelper.getInstance();
                ph.requestPermission(activity);
                break;
        }
    }
}
