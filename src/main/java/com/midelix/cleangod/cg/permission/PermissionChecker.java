/*
 * Reports whether runtime permissions are missing: lacksAnyPermission walks the given names and
 * returns true at the first one that lacksPermission, via ContextCompat.checkSelfPermission, finds
 * not granted.
 */
package com.midelix.cleangod.cg.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检查器
 */
public class PermissionChecker {
    public PermissionChecker(Context context) {
        context.getApplicationContext();
    }

    /**
     * 检查多个权限，只要有一个权限未授予即返回true
     */
    public static boolean lacksAnyPermission(Context context, String... permissions) {
        // A null varargs array and an empty one both fall through to false, meaning nothing is
        // missing.
        if (permissions != null) {
            for (String permission : permissions) {
                if (lacksPermission(context, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 某个权限是否未授予
     *
     * @param permission 单个权限
     */
    public static boolean lacksPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
