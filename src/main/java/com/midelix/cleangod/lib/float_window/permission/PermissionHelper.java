/*
 * Checks and requests the permission to draw over other apps, choosing a route by API level and by
 * which of five ROM checks matches. Below API 23, checks and requests go to the first matching
 * ROM-specific class. Otherwise the check uses AppHelper.canDrawOverlays, and the request opens
 * the system overlay settings, except on the second ROM. Each request first shows one shared
 * confirm dialog, and only its positive button proceeds. Opening system settings also arms a
 * one-shot lifecycle callback that handles the permission state when the matching activity
 * resumes.
 */
package com.midelix.cleangod.lib.float_window.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.ads.ListAdInserter;
import com.midelix.cleangod.fragment.PermissionManagerFragment;
import com.midelix.cleangod.lib.float_window.permission.rom.FifthRomPermission;
import com.midelix.cleangod.lib.float_window.permission.rom.FirstRomPermission;
import com.midelix.cleangod.lib.float_window.permission.rom.FourthRomPermission;
import com.midelix.cleangod.lib.float_window.permission.rom.RomChecker;
import com.midelix.cleangod.lib.float_window.permission.rom.SecondRomPermission;
import com.midelix.cleangod.lib.float_window.permission.rom.ThirdRomPermission;
import com.midelix.cleangod.deviceinfo.AppHelper;

import java.lang.reflect.Field;

public class PermissionHelper {
    /**
     * Lazily created singleton; volatile lets the double-checked lock in getInstance publish a
     * fully built instance.
     */
    private static volatile PermissionHelper instance;
    /**
     * The one dialog this helper keeps; each new confirm dismisses the previous one if it is still
     * showing.
     */
    private Dialog dialog;

    /**
     * Only a call that still sees null inside the lock constructs; later calls return without
     * locking.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    public boolean hasPermission(Context context) {
        // Below API 23 the first matching ROM check decides. A ROM matching none of them, and
        // every device on API 23 or later, falls back to AppHelper.canDrawOverlays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomChecker.isFirstCheckedRom()) {
                return hasFirstRomPermission(context);
            } else if (RomChecker.isSecondCheckedRom()) {
                return hasSecondRomPermission(context);
            } else if (RomChecker.isThirdCheckedRom()) {
                return hasThirdRomPermission(context);
            } else if (RomChecker.isFourthCheckedRom()) {
                return hasFourthRomPermission(context);
            } else if (RomChecker.isFifthCheckedRom()) {
                return hasFifthRomPermission(context);
            }
        }
        return AppHelper.canDrawOverlays(context);

    }


    public void requestPermission(Context context) {
        // Mirrors the dispatch in hasPermission, but below API 23 a device matching no ROM check
        // gets no dialog and nothing happens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomChecker.isFirstCheckedRom()) {
                requestFirstRomPermission(context);
            } else if (RomChecker.isSecondCheckedRom()) {
                requestSecondRomPermission(context);
            } else if (RomChecker.isThirdCheckedRom()) {
                requestThirdRomPermission(context);
            } else if (RomChecker.isFourthCheckedRom()) {
                requestFourthRomPermission(context);
            } else if (RomChecker.isFifthCheckedRom()) {
                requestFifthRomPermission(context);
            }
        } else {
            requestOverlayPermission(context);
        }
    }

    private void requestFourthRomPermission(Context context) {
        // Every ROM request follows this pattern: confirm first, then apply only after the
        // positive button. An apply that throws is printed and dropped.
        showRequestDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    try {
                        FourthRomPermission.applyPermission(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private boolean hasFourthRomPermission(Context context) {
        return FourthRomPermission.checkPermission(context);
    }

    private void requestOverlayPermission(Context context) {
        // On API 23 and later the second ROM still uses its own request path instead of the system
        // overlay screen.
        if (RomChecker.isSecondCheckedRom()) {
            requestSecondRomPermission(context);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                showRequestDialog(context, new PermissionCallback() {
                    @Override
                    public void onResult(boolean hasPermission) {
                        if (hasPermission) {
                            try {
                                openOverlaySettings(context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    public static void openOverlaySettings(final Context context) throws NoSuchFieldException,
            IllegalAccessException {
        // Reads the action constant by name through reflection. A missing field throws, and
        // requestOverlayPermission logs the exception.
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        String action = field.get(null).toString();
        Intent intent = new Intent(action);
        // The new-task flag lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));

        // The flag and the lifecycle callback are set before startActivity so that the resume
        // after returning from settings is seen.
        PermissionManagerFragment.setLoadEnabled(true);
        AppHelper.registerLifecycleCallback(context, new ListAdInserter() {
            @Override
            public void onCreated() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onSaveState() {

            }

            @Override
            public void onDestroyed() {

            }

            // Acts once per request: the flag is cleared before handling, so later resumes pass by
            // until openOverlaySettings runs again.
            @Override
            public void onActivityResumed(Activity activity) {
                String activityName = AppHelper.getPendingPermissionKey(activity);
                // Only a resume whose pending key is the overlay key is handled, and only while
                // the load flag is still set.
                if (PermissionManagerFragment.getLoadEnabled() &&
                        "permission_manager_overlay_value".equals(activityName) &&
                        activity != null) {
                    String permissionState = AppHelper.getPermissionState(activity);
                    PermissionManagerFragment.setLoadEnabled(false);
                    AppHelper.handlePermissionState(activity, permissionState);
                }
            }

        });

        context.startActivity(intent);
    }


    private boolean hasThirdRomPermission(Context context) {
        return ThirdRomPermission.checkPermission(context);
    }

    private void requestThirdRomPermission(Context context) {
        showRequestDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    try {
                        ThirdRomPermission.applyPermission(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private boolean hasSecondRomPermission(Context context) {
        return SecondRomPermission.checkPermission(context);
    }

    private void requestSecondRomPermission(Context context) {
        showRequestDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    try {
                        SecondRomPermission.applyPermission(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private boolean hasFirstRomPermission(Context context) {
        return FirstRomPermission.checkPermission(context);
    }

    private void requestFirstRomPermission(Context context) {
        showRequestDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    try {
                        FirstRomPermission.applyPermission(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    private void requestFifthRomPermission(Context context) {
        showRequestDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    try {
                        FifthRomPermission.applyPermission(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private boolean hasFifthRomPermission(Context context) {
        return FifthRomPermission.checkPermission(context);
    }


    /**
     * The message is a string resource looked up by id.
     */
    private void showRequestDialog(Context context, PermissionCallback onResultCallback) {
        showConfirmDialog(context,
                ResourceUtils.getString(context, 2131821175),
                onResultCallback);
    }

    private void showConfirmDialog(Context context, String message,
                                   final PermissionCallback callback) {

        // Runs before any dialog is dismissed or built.
        AppHelper.beforeShowDialog(context);

        // Dismissing first keeps at most one confirm dialog from this helper on screen.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Cancelable: back or an outside tap closes the dialog without calling either button
        // listener, so the callback never runs and nothing is requested.
        this.dialog = new AlertDialog.Builder(context).setCancelable(true).setTitle("").
                setMessage(message)
                .setPositiveButton(ResourceUtils.getString(context, 2131821117), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(ResourceUtils.getString(context, 2131820884), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                        dialog.dismiss();
                    }
                })
                .create();
        this.dialog.show();
    }

    /**
     * Result of the confirm dialog: true for the positive button, false for the negative one.
     */
    private interface PermissionCallback {
        void onResult(boolean hasPermission);
    }
}
