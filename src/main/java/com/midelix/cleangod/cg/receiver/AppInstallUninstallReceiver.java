/*
 * Shows a toast for package broadcasts, made of a localized message plus the package name. New
 * installs and removals are handled only when EXTRA_REPLACING is false, so the remove/add pair
 * sent during an update is skipped and only the replaced branch reports it. Removals also notify
 * AppHelper before the toast. Any exception in the handler is printed and turned into a generic
 * error toast.
 */
package com.midelix.cleangod.cg.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;

public class AppInstallUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handlePackageEvent(context, intent);
    }

    private void handlePackageEvent(Context context, Intent intent) {
        try {
            context.getPackageManager();

            // A null action throws NullPointerException here, which the catch below turns into the
            // error toast.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // The data URI has the form "package:<name>", so for "package:com.example.app" the
                // scheme-specific part is "com.example.app".
                String pkgName = intent.getData().getSchemeSpecificPart();
                Toast.makeText(context, ResourceUtils.getString2(context, R.string.app_installed_new) + ":" + pkgName, Toast.LENGTH_LONG).show();
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                String pkgName = intent.getData().getSchemeSpecificPart();

                // EXTRA_REPLACING is checked above, so this does not run while a package is being
                // updated. If it throws, the toast below is skipped and the error toast is shown.
                AppHelper.onPackageRemoved(pkgName);
                Toast.makeText(context, ResourceUtils.getString2(context, R.string.app_uninstalled) + ":" + pkgName, Toast.LENGTH_LONG).show();
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                String pkgName = intent.getData().getSchemeSpecificPart();
                Toast.makeText(context, ResourceUtils.getString2(context, R.string.app_installed_updated) + ":" + pkgName, Toast.LENGTH_LONG).show();
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
                String pkgName = intent.getData().getSchemeSpecificPart();
                Toast.makeText(context, ResourceUtils.getString2(context, R.string.app_install_updated_removed) + ":" + pkgName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same catch covers a missing data URI and a failure in
            // AppHelper.onPackageRemoved, so the user sees one generic message for all of them.
            AppUtils.showToast(context, ResourceUtils.getString2(context, R.string.error));
        }
    }
}
