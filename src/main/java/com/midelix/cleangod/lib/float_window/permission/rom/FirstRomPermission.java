package com.midelix.cleangod.lib.float_window.permission.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on the first ROM of RomChecker.
 */
public class FirstRomPermission {

    public static boolean checkPermission(Context context) {
        return RomChecker.checkOverlayOp(context);
    }

    /**
     * Opens the ROM's own permission page, or the app's details page where it has none.
     */
    public static void applyPermission(Context context) {
        Intent page = new Intent("miui.intent.action.APP_PERM_EDITOR");
        page.putExtra("extra_pkgname", context.getPackageName());
        RomChecker.openPermissionPage(context, page);
    }
}
