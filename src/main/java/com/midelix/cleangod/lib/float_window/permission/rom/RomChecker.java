package com.midelix.cleangod.lib.float_window.permission.rom;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Tells which of the ROMs with their own floating-window permission the device runs. Before
 * Android 6.0 these ROMs kept that permission outside the platform's settings, so PermissionHelper
 * asks them first, in the order first to fifth. A device matches by its manufacturer.
 */
public class RomChecker {
    private static final String[] FIRST = {"xiaomi"};
    private static final String[] SECOND = {"meizu"};
    private static final String[] THIRD = {"huawei", "honor"};
    private static final String[] FOURTH = {"qiku", "360"};
    private static final String[] FIFTH = {"oppo"};

    public static boolean isFirstCheckedRom() {
        return manufacturerIs(FIRST);
    }

    public static boolean isSecondCheckedRom() {
        return manufacturerIs(SECOND);
    }

    public static boolean isThirdCheckedRom() {
        return manufacturerIs(THIRD);
    }

    public static boolean isFourthCheckedRom() {
        return manufacturerIs(FOURTH);
    }

    public static boolean isFifthCheckedRom() {
        return manufacturerIs(FIFTH);
    }

    private static boolean manufacturerIs(String[] names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the app may draw over other apps. From Android 6.0 the platform answers; before, the
     * ROMs keep it as app op 24 (SYSTEM_ALERT_WINDOW), read through the hidden checkOp. Before
     * Android 4.4 there is no such op and the permission is granted at install.
     */
    @TargetApi(19)
    static boolean checkOverlayOp(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the first page that the device can show, ending with the app's details page, where
     * these ROMs list the floating-window permission.
     */
    static void openPermissionPage(Context context, Intent... pages) {
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        for (Intent page : pages) {
            if (page.resolveActivity(context.getPackageManager()) != null) {
                start(context, page);
                return;
            }
        }
        start(context, details);
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
