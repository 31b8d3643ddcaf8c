/*
 * Static helpers for an Android app, grouped around a few shared paths. Directory lookups trim the
 * requested subfolder, join it to a base taken from the context or Environment, and return the
 * path or null; most of them also create the directory when it is missing, and getCacheSubDir and
 * getStorageSubDir chain an external lookup to a fallback. Dialog helpers configure MaterialDialog
 * builders or drive the single shared LoadingDialog, while the activity launchers build an intent
 * and add a slide transition when the context is an Activity. The parsing and formatting helpers
 * return 0 or "" instead of throwing.
 */
package com.midelix.cleangod.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SDCardUtils;
import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.activity.base.AbstractActivity;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.common.android.AndroidUtils;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.util.helper.FileUtils;
import com.midelix.common.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * 替换fragment
     */
    public static void replaceFragment(FragmentActivity activity, int id, Fragment fragment){
        // commit() schedules the replace to run later on the main thread rather than at once; if
        // the activity has already saved its state it throws IllegalStateException, which the
        // catch only logs, leaving the old fragment in place.
        try {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(id, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示loading对话框。
     */
    public static void showLoadingDialog(Context context, BaseFragment callback) {
        // The dialog is the shared LoadingDialog instance, so while one exists for a live
        // activity, this context and callback are ignored and the existing dialog is shown again.
        try {
            LoadingDialog.getInstance(context, callback).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is the input trimmed, with null turned into an empty string.
     */
    public static String normalizeText(String str) {
        String result = trimOrEmpty(str);

        if (endsWithText(result, "")) {

        }

        return result;
    }

    /**
     * Null becomes "" so callers can concatenate or compare the result without a null check; " a b
     * " gives "a b".
     */
    public static String trimOrEmpty(String str) {
        if (null == str) {
            return "";
        }

        return str.trim();
    }

   /**
    * The context is not used; the result is whatever getExternalRootPath returns, the same as the
    * other root-path wrappers in this class.
    */
   public static String getStorageRootPath(Context context) {
      return getExternalRootPath();
   }

   public static String getSdcardRootPath(Context context) {
       return getExternalRootPath();
   }

   /**
    * Returns the class name of the first activity that answers ACTION_MAIN with CATEGORY_LAUNCHER
    * inside packageName, or "" when none is found.
    */
   public static String getLauncherActivityName(Context context, String packageName) {
       String result = "";

       try {
           Intent intent = new Intent(Intent.ACTION_MAIN, null);
           intent.addCategory(Intent.CATEGORY_LAUNCHER);

           // setPackage limits the query to that one package, so launcher activities of other apps
           // are not matched.
           intent.setPackage(packageName);

           List<ResolveInfo> rList = context.getPackageManager().queryIntentActivities(intent, 0);
           Iterator<ResolveInfo> iter = rList.iterator();

           // When the query finds no activity, next() throws NoSuchElementException and the catch
           // leaves result as the empty string.
           ResolveInfo info = iter.next();

           if (null != info) {
               result = info.activityInfo.name;
           }
       } catch (Exception e) {
           e.printStackTrace();
       }

       return result;
   }

   /**
    * 获取系统并优先使用系统提供的缓存功能目录，如果获取不到系统提供的
    * 缓存目录则会通过当前app内部调用的API获取。
    */
   public static String getCacheSubDir(Context context, String subDir) {
       // The external cache subdirectory is tried first; if it yields null or empty (no SD card,
       // no external cache dir, or mkdirs failing), the subdirectory under Context.getCacheDir is
       // used instead, which can itself be null.
       String path = getExternalCacheSubDir(context, subDir);

       if (!StringUtils.isEmpty(path)) {
           return path;
       }

       path = getInternalCacheSubDir(context, subDir);

       return path;
   }

    /**
     * 获取系统提供的外部存储目录，如果获取不到，则直接使用系统的根目录。
     */
   public static String getStorageSubDir(Context context, String subDir) {
       // The external storage root is tried first, then a subdirectory of the file-system root "/"
       // through getRootSubDir; the result is null if both fail.
       String path = getExternalStorageSubDir(context, subDir);

       if (!StringUtils.isEmpty(path)) {
           return path;
       }

       path = getRootSubDir(context, subDir);

       return path;
   }


    /**
     * 判断服务是否存在
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        // The match is on the full class name of each running service's component, so a simple
        // name without its package never matches.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(Integer.MAX_VALUE);

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    public static void showToast(Context context, String text) {
        ToastUtils.show(context, text);
    }

    /**
     * Cuts the external cache path just before the first occurrence of the package name; e.g.
     * "/storage/emulated/0/Android/data/com.example.app/cache" with package "com.example.app"
     * gives "/storage/emulated/0/Android/data/", trailing separator kept.
     */
    public static String getAppRootPath(Context context) {
        if (null == context) {
            return null;
        }

        File externalCacheDir = null;

        try {
            if (SDCardUtils.isSDCardEnableByEnvironment()) {
                String packageName = context.getPackageName();
                // A null external cache dir makes getAbsolutePath throw NullPointerException,
                // which the catch turns into a null result.
                externalCacheDir = context.getExternalCacheDir();

                String cachePath = externalCacheDir.getAbsolutePath();

                int index = cachePath.indexOf(packageName);
                // -1 means the package name is not in the path, so there is no prefix to cut and
                // null is returned.
                if (-1 != index) {
                    return cachePath.substring(0, index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获得内部缓存子目录
     */
    public static String getInternalCacheSubDir(Context context, String subDir) {
        if (null == context) {
            return null;
        }

        // An empty subDir yields the cache dir path plus a trailing separator, which already
        // exists and is returned as is.
        subDir = trimOrEmpty(subDir);

        File internalCacheDir = null;
        String cacheSubDir = null;

        try {
            internalCacheDir = context.getCacheDir();
            if (null == internalCacheDir) {
                return null;
            }

            String internalCachePath = internalCacheDir.getAbsolutePath();

            cacheSubDir = internalCachePath + File.separator + subDir;

            File firstCacheDir = new File(cacheSubDir);

            // mkdirs also creates missing parents; if it fails, null is returned rather than a
            // path to a directory that does not exist.
            if (!firstCacheDir.exists()) {
                if (firstCacheDir.mkdirs()) {
                    return cacheSubDir;
                }
                else {
                    return null;
                }
            }
            else {
                return cacheSubDir;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 获取root目录下的子目录
     */
    public static String getRootSubDir(Context context, String subDir) {
        if (null == context) {
            return null;
        }

        subDir = trimOrEmpty(subDir);

        try {
            // rootPath is "/", so the joined string starts with two separators: subDir "data"
            // returns "//data", while the File built from it resolves to "/data".
            File rootDir = new File("/");
            String rootPath = rootDir.getAbsolutePath();

            String subDirPath = rootPath + File.separator + subDir;
            File subDirFile = new File(subDirPath);
            // When the directory is missing and mkdirs fails, control falls through to the final
            // return null.
            if (!subDirFile.exists()) {
                if (subDirFile.mkdirs()) {
                    return subDirPath;
                }
            }
            else {
                return subDirPath;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 隐藏loading对话框
     */
    public static void dismissLoadingDialog(Context context, BaseFragment callback) {
        // getInstance builds a new dialog (inflating its layout and requesting an ad) when none
        // exists, so this call still creates one before dismissing it; LoadingDialog.dismiss then
        // clears the shared instance.
        try {
            LoadingDialog.getInstance(context, callback).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ColorStateList getButtonColorStates() {
        // ColorStateList uses the first row whose states all match the view's state, so order
        // matters: a pressed, enabled view takes the first color although it also matches the
        // third row, and the empty last row matches any state as the fallback.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled}, // pressed
                new int[] { android.R.attr.state_enabled, android.R.attr.state_focused}, // focused
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] { android.R.attr.state_focused}, // focused
                new int[] { android.R.attr.state_window_focused}, // window
                new int[] {} // empty state
        };

        // Colors pair with the state rows by index, so both arrays must keep the same length.
        int[] colors = new int[] {
                0xFFFFFF00,
                0xFFFFFF00,
                0xFFFF0000,
                0xFFFFFF00,
                0xFFFF0000,
                0xFFFF0000
        };

        ColorStateList stateList = new ColorStateList(states, colors);

        return stateList;
    }

    /**
     * Falls back to "/" whenever external storage is not in the MEDIA_MOUNTED state, which
     * includes storage mounted read-only.
     */
    public static String getExternalRootPath() {
        String result = "/";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
             result = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return result;
    }

    /**
     * A null listener leaves any listener already set on the current dialog in place; after
     * LoadingDialog.dismiss the dialog is rebuilt without one.
     */
    public static void showLoadingDialogWithListener(Context context,
                                                     BaseFragment callback, DialogInterface.OnDismissListener listener) {
        try {
            LoadingDialog loadingDialog = LoadingDialog.getInstance(context, callback);
            if (null != listener) {
                loadingDialog.setOnDismissListener(listener);
            }

            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getStorageBasePath(Context context) {
        return getExternalRootPath();
    }

    /**
     * True only for null or zero length; an array holding null or empty strings counts as
     * non-empty.
     */
    public static boolean isArrayEmpty(String[] array) {
        return (null == array || 0 == array.length);
    }

    /**
     * Joins the trimmed str to the path from getAppRootPath without creating anything; null when
     * the context is null, there is no SD card, or no app root can be derived.
     */
    public static String getExternalAppSubDir(Context context, String str) {
        if (null == context) {
            return null;
        }

        str = trimOrEmpty(str);

        try {
            if (SDCardUtils.isSDCardEnableByEnvironment()) {
                String appRootPath = getAppRootPath(context);
                if (null == appRootPath) {
                    return null;
                }

                return AndroidUtils.joinPath(appRootPath, str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses base 10 after trimming and returns 0 on any failure: " 42 " gives 42, "" or "4.2"
     * gives 0, and "9223372036854775808", one past Long.MAX_VALUE, also gives 0 because overflow
     * raises NumberFormatException, so 0 cannot be told apart from a failed parse.
     */
    public static long parseLongOrZero(String longString) {
        String dataSource = trimOrEmpty(longString);

        long result = 0L;
        try {
            result = Long.parseLong(dataSource, 10);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * Formats as "yyyy-MM-dd" in the device's default time zone, so 0L gives "1970-01-01" in UTC
     * but "1969-12-31" west of it; a new SimpleDateFormat per call avoids sharing that class,
     * which is not thread-safe, across threads.
     */
    public static String formatDate(long date) {
        String result = "";

        try {
            Date dateValue = new Date(date);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            result = sdf.format(dateValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The result is null when SDCardUtils.isSDCardEnableByEnvironment() is false, when external storage is unavailable, or when the
     * directory cannot be created.
     */
    public static String getExternalStorageSubDir(Context context, String subDir) {
        if (null == context) {
            return null;
        }

        subDir = trimOrEmpty(subDir);

        try {
            if (SDCardUtils.isSDCardEnableByEnvironment()) {
                File externalStorageRoot = Environment.getExternalStorageDirectory();
                if (null == externalStorageRoot) {
                    return null;
                }

                String sdcardPath = externalStorageRoot.getAbsolutePath();

                // An existing entry at this path is returned without mkdirs, and a blank subDir
                // returns the storage root followed by a trailing separator.
                String targetPath = sdcardPath + File.separator + subDir;

                File subDirFile = new File(targetPath);
                if (!subDirFile.exists()) {
                    if (subDirFile.mkdirs()) {
                        return targetPath;
                    }
                }
                else {
                    return targetPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The type bound makes the activity both the AbstractActivity host and the
     * FolderChooserDialog.FolderCallback that receives the chosen folder.
     */
    public static<ActivityType extends AbstractActivity & com.afollestad.materialdialogs.folderselector.FolderChooserDialog.FolderCallback> void showInputDialog(ActivityType activity,
                                                                                               String defaultPath,
                                                                                               String prompt) {
        // A null or blank default path falls back to SDCardUtils.getSDCardPathByEnvironment() when SDCardUtils.isSDCardEnableByEnvironment() is true, and to "/"
        // otherwise.
        String realDefaultPath = trimOrEmpty(defaultPath);

        boolean sdcardAvailable = SDCardUtils.isSDCardEnableByEnvironment();

        if (StringUtils.isEmpty(realDefaultPath)) {
            realDefaultPath = sdcardAvailable ? SDCardUtils.getSDCardPathByEnvironment() : "/";
        }

        com.afollestad.materialdialogs.folderselector.FolderChooserDialog.Builder builder = new com.afollestad.materialdialogs.folderselector.FolderChooserDialog.Builder(activity);
        builder.chooseButton(R.string.inputpathdialog_title);
        builder.initialPath(realDefaultPath);
        builder.tag(prompt);
        builder.goUpLabel(ResourceUtils.getString2(activity, R.string.cancel));
        builder.allowNewFolder(true, R.string.ok);

        builder.show(activity);
    }

    /**
     * With SINGLE_TOP plus CLEAR_TOP, if the target activity is already in the task, the
     * activities above it are finished and the existing instance gets the intent through
     * onNewIntent instead of being recreated.
     */
    public static void startActivityClearTop(Context context, Class activityClass, Bundle bundle) {
        startActivityWithFlags(context, activityClass, bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static String getStorageRoot(Context context) {
        return getExternalRootPath();
    }

    /**
     * The result is null when SDCardUtils.isSDCardEnableByEnvironment() is false, when the external cache directory is unavailable,
     * or when the directory cannot be created.
     */
    public static String getExternalCacheSubDir(Context context, String subDir) {
        if (null == context) {
            return null;
        }

        subDir = trimOrEmpty(subDir);

        try {
            if (SDCardUtils.isSDCardEnableByEnvironment()) {
                File externalCacheRoot = context.getExternalCacheDir();
                if (null == externalCacheRoot) {
                    return null;
                }

                String cacheRootPath = externalCacheRoot.getAbsolutePath();

                // The path is the external cache root, a separator and the trimmed subDir; an
                // existing entry is returned without mkdirs.
                String targetPath = cacheRootPath + File.separator + subDir;

                File subDirFile = new File(targetPath);
                if (!subDirFile.exists()) {
                    if (subDirFile.mkdirs()) {
                        return targetPath;
                    }
                }
                else {
                    return targetPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void showConfirmDialog(Context context,
                                         String title,
                                         String message,
                                         String okText,
                                         String cancelText,
                                         boolean cancelable,
                                         int minInputLength,
                                         int maxInputLength,
                                         int inputType,
                                         MaterialDialog.InputCallback callback) {
        // inputType is one of this class's codes 1 to 9, not an android InputType value; any other
        // code gives plain text.
        int realInputType = getInputTypeFlags(inputType);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(message);

        builder.inputRange(minInputLength, maxInputLength);

        builder.inputType(realInputType);

        // The callback receives the entered text when the user confirms.
        builder.input(okText, cancelText, cancelable, callback);

        builder.show();
    }

    /**
     * Same as formatDate but with a 24-hour "HH:mm" time, e.g. "2000-01-31 14:05".
     */
    public static String formatDateTime(long date) {
        String result = "";

        try {
            Date dateValue = new Date(date);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            result = sdf.format(dateValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Null or missing files give ""; otherwise lastModified, which is 0 on an I/O error, goes
     * through formatDateTime.
     */
    public static String formatFileTime(File file) {
        if (null == file || !file.exists()) {
            return "";
        }

        long lastModifiedTime = file.lastModified();
        String timeString = formatDateTime(lastModifiedTime);

        return timeString;
    }

    public static void showListDialog(Context context, String title, String message, List<String> items,
                                              int selectedIndex, MaterialDialog.ListCallbackSingleChoice callback) {
        // The state list colors only the negative button.
        ColorStateList colorStates = getButtonColorStates();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(message);
        builder.items(items);
        builder.negativeColor(colorStates);
        builder.canceledOnTouchOutside(true);
        // Without a positive button, a tap on an entry runs the callback and closes the dialog.
        builder.negativeText(ResourceUtils.getString2(context, 2131820770));
        // selectedIndex marks the entry that starts checked.
        builder.itemsCallbackSingleChoice(selectedIndex, callback);

        builder.show();
    }

    /**
     * 显示双按键对话框。
     */
    public static void showDoubleButtonDialog(Context context, String title,
                                              String message, String okStr, MaterialDialog.SingleButtonCallback okListener,
                                              String cancelStr, MaterialDialog.SingleButtonCallback cancelListener, boolean cancelable) {
        // Each optional text is set only when non-null, so a null okStr or cancelStr leaves that
        // button's text unset.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.backgroundColorRes(R.color.white);
        if (null != title) {
            builder.title(title);
        }
        if (null != message) {
            builder.content(message);
        }

        if (null != okStr) {
            builder.positiveText(okStr);
        }

        // Without a listener the positive button cancels the dialog, which also fires any cancel
        // listener, while the negative default only dismisses it.
        if (null != okListener) {
            builder.onPositive(okListener);
        } else {
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {

                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.cancel();
                }

            });
        }

        if (null != cancelStr) {
            builder.negativeText(cancelStr);
            // The theme color goes on the negative text only when a negative label is given.
            builder.negativeColorRes(R.color.theme_primary);
        }

        if (null != cancelListener) {
            builder.onNegative(cancelListener);
        } else {
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {

                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }

            });
        }

        // cancelable decides whether the back key can close the dialog.
        builder.cancelable(cancelable);

        builder.show();
    }

    /**
     * Returns a new mutable list with the same elements in order, nulls included; a null or empty
     * array gives an empty list, never null.
     */
    public static List<String> toStringList(String[] array) {
        List<String> result = new ArrayList<String>();
        if (isArrayEmpty(array)) {
            return result;
        }

        for (int i = 0; i < array.length; i++) {
            String str = array[i];
            result.add(str);
        }

        return result;
    }

    /**
     * Same rules as parseLongOrZero for int: "-7" gives -7, while "2147483648", one past
     * Integer.MAX_VALUE, gives 0.
     */
    public static int parseIntOrZero(String intString) {
        String dataSource = trimOrEmpty(intString);

        int result = 0;
        try {
            result = Integer.parseInt(dataSource, 10);
        } catch (NumberFormatException e) {
        }

        return result;
    }

    public static void showToastById(Context context, int id) {
        String toastMessage = ResourceUtils.getString2(context, id);
        showToast(context, toastMessage);
    }

    /**
     * The two strings are joined with no separator, so any spacing must come from the resources.
     */
    public static void showConcatToast(Context context, int id1, int id2) {
        String toastMessage = ResourceUtils.getString2(context, id1) + ResourceUtils.getString2(context, id2);
        showToast(context, toastMessage);
    }

    /**
     * Each call adds another decoration, so calling it twice on one RecyclerView draws dividers
     * twice; grid mode ignores isVertical and sets both directions.
     */
    public static void setupDivider(Context context, boolean useGrid, RecyclerView recyclerView, boolean isVertical) {
        ColorDrawable bgDrawable=new ColorDrawable(context.getResources().getColor(R.color.divider));
        if (useGrid) {
            com.dinuscxj.itemdecoration.GridDividerItemDecoration decoration = new com.dinuscxj.itemdecoration.GridDividerItemDecoration(context, 1);
            decoration.setVerticalDivider(bgDrawable);
            decoration.setHorizontalDivider(bgDrawable);

            recyclerView.addItemDecoration(decoration);
        }
        else {
            DividerItemDecoration decoration = new DividerItemDecoration(context, isVertical ? DividerItemDecoration.VERTICAL : DividerItemDecoration.HORIZONTAL);

            decoration.setDrawable(bgDrawable);
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * Returns the names from processList that appear neither as a running app process nor as the
     * process of a running service, in input order with duplicates kept.
     */
    public static List<String> getNotRunningProcesses(Context context, List<String> processList) {
        List<String> notRunningProcessList = new ArrayList<String>();

        if (null == context || CollectionUtils.isEmpty(processList)) {
            return notRunningProcessList;
        }

        try {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> runningAppPocesses = am.getRunningAppProcesses();
            List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);

            boolean isNameRunning = false;
            String currentName = "";

            // When getRunningAppProcesses returns null the loop is skipped and the list comes back
            // empty, so no name is reported as not running.
            if (null != runningAppPocesses) {
                for (int i = 0; i < processList.size(); ++i) {
                    currentName = processList.get(i);

                    isNameRunning = false;

                    for (ActivityManager.RunningAppProcessInfo info : runningAppPocesses) {
                        if (TextUtils.equals(info.processName, currentName)) {
                            isNameRunning = true;
                            break;
                        }
                    }

                    // Services are only scanned for names not found among the processes, matching
                    // on the process each service runs in.
                    if (!isNameRunning && null != runningServices) {
                        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                            if (TextUtils.equals(runningServiceInfo.process, currentName)) {
                                isNameRunning = true;

                                break;
                            }
                        }
                    }

                    if (!isNameRunning) {
                        notRunningProcessList.add(currentName);
                    }
                }

            }
        } catch (Exception e) {
            // On an exception, the names collected before it are still returned.
            e.printStackTrace();
        }

        return notRunningProcessList;
    }

    /**
     * 0 when the intent is null or has no "onNewIntentInitialIndexKey" extra.
     */
    public static int getInitialIndex(Intent intent) {
        if (null != intent) {
            return intent.getIntExtra("onNewIntentInitialIndexKey", 0);
        }

        return 0;
    }

    public static void exitApp() {
        try {
            // The event is posted first so it goes out while the process is still alive;
            // killProcess on the own pid ends the process, and System.exit(0) only runs if it
            // returns.
            EventBus.getInstance().post(10013, true);

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivity(Context context, Class activityClass) {
        startActivityWithBundle(context, activityClass, null);
    }

    /**
     * Null context or class does nothing; from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK startActivity throws, which the catch only logs.
     */
    public static void startActivityWithBundle(Context context, Class activityClass, Bundle bundle) {
        if (null == context || null == activityClass) {
            return;
        }

        try {
            Intent intent = new Intent(context, activityClass);
            if (null != bundle) {
                intent.putExtras(bundle);
            }

            context.startActivity(intent);

            // The slide transition can only be set on an Activity, so other contexts launch with
            // the default animation.
            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.activity_press_modrl_in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as startActivityWithBundle, except that addFlags ORs intentFlags into the intent before
     * the bundle is added.
     */
    public static void startActivityWithFlags(Context context, Class activityClass, Bundle bundle, int intentFlags) {
        if (null == context || null == activityClass) {
            return;
        }

        try {
            Intent intent = new Intent(context, activityClass);
            intent.addFlags(intentFlags);
            if (null != bundle) {
                intent.putExtras(bundle);
            }

            context.startActivity(intent);

            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.activity_press_modrl_in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断一段文字是否以某段文字结尾。
     */
    public static boolean endsWithText(String text, String pattern) {
        // Both sides are trimmed first. Null or blank text always gives false, while an empty
        // pattern with non-empty text gives true; e.g. ("abc ", " bc") compares "abc" with "bc"
        // and returns true.
        pattern = trimOrEmpty(pattern);
        text = trimOrEmpty(text);

        if (StringUtils.isEmpty(text)) {
            return false;
        }

        return text.endsWith(pattern);
    }

    /**
     * throttleFirst passes the first click and drops the rest for one second after it: clicks at 0
     * ms, 400 ms and 1200 ms run the callback at 0 and 1200 ms only, on the main thread; a null
     * view or callback registers nothing.
     */
    public static void setThrottledClickListener(View view, final Runnable callback) {
        if (null == view || null == callback) {
            return;
        }

        com.jakewharton.rxbinding2.view.RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        callback.run();
                    }
                });
    }

    public static String getDefaultRootPath(Context context) {
        return getExternalRootPath();
    }

    /**
     * A null subDir becomes empty, and "files" is always the last path segment. The directory is
     * created through FileUtils.createDirs, and null is returned if that fails or if SDCardUtils.isSDCardEnableByEnvironment() is
     * false.
     */
    public static String getFilesSubDir(Context context, String appRootPath, String subDir) {
        if (null == context) {
            return null;
        }

        try {
            if (SDCardUtils.isSDCardEnableByEnvironment()) {
                // appRootPath is treated as a segment below the derived app root and is trimmed by
                // getExternalAppSubDir, whereas subDir is not trimmed.
                String appSubDir = getExternalAppSubDir(context, appRootPath);
                if (null == subDir) {
                    subDir = "";
                }

                String filesDirPath = AndroidUtils.joinPath(appSubDir, subDir);

                filesDirPath = AndroidUtils.joinPath(filesDirPath, "files");

                // The path is kept only if createDirs reports success; otherwise the method falls
                // through to null.
                if (FileUtils.createDirs(filesDirPath)) {
                    return filesDirPath;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the path of a "cache" folder under subDir below the app root without creating it;
     * subDir "img" is joined as "img" + separator + "cache".
     */
    public static String getAppCacheSubDir(Context context, String subDir) {
        if (null == context) {
            return null;
        }

        subDir = AppUtils.trimOrEmpty(subDir);

        try {
            if (SDCardUtils.isSDCardEnableByEnvironment()) {
                String appRootPath = AppUtils.getAppRootPath(context);
                if (null == appRootPath) {
                    return null;
                }

                return AndroidUtils.joinPath(appRootPath, subDir + File.separator + "cache");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps this class's codes to android InputType flags: 1 to 3 are date and time classes, 4 to 8
     * numeric variants, 9 a phone number; 0, negatives and anything above 9 give TYPE_CLASS_TEXT.
     */
    public static int getInputTypeFlags(int type) {
        int result = InputType.TYPE_CLASS_TEXT;
        switch (type) {
            case 1:
                result = InputType.TYPE_CLASS_DATETIME;
                break;

            case 2:
                result = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
                break;

            case 3:
                result = InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
                break;

            case 4:
                result = InputType.TYPE_CLASS_NUMBER;
                break;
            case 5:
                result = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case 6:
                result = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case 7:
                result = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;

            case 8:
                // Code 8 is a numeric password field, whose digits are masked.
                result = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;

            case 9:
                result = InputType.TYPE_CLASS_PHONE;
                break;
            default:
                break;
        }

        return result;
    }
}
