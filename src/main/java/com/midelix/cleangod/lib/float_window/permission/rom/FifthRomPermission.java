package com.midelix.cleangod.lib.float_window.permission.rom;

import android.content.Context;

/**
 * Floating-window permission on the fifth ROM of RomChecker.
 */
public class FifthRomPermission {

    public static boolean checkPermission(Context context) {
        return RomChecker.checkOverlayOp(context);
    }

    /**
     * Opens the ROM's own permission page, or the app's details page where it has none.
     */
    public static void applyPermission(Context context) {
        RomChecker.openPermissionPage(context);
    }
}
