package com.midelix.cleangod.lib.float_window.permission.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Floating-window permission on the second ROM of RomChecker.
 */
public class SecondRomPermission {

    public static boolean checkPermission(Context context) {
        return RomChecker.checkOverlayOp(context);
    }

    /**
     * Opens the ROM's own permission page, or the app's details page where it has none.
     */
    public static void applyPermission(Context context) {
        Intent page = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        page.putExtra("packageName", context.getPackageName());
        if (Build.VERSION.SDK_INT >= 23) {
            // This ROM keeps its own flow from Android 6.0 on too; the platform's page comes next.
            RomChecker.openPermissionPage(context, page, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        } else {
            RomChecker.openPermissionPage(context, page);
        }
    }
}
