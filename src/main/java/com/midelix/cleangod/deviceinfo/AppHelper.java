package com.midelix.cleangod.deviceinfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.activity.HintActivity;
import com.midelix.cleangod.bean.cleaner.AppCacheInfo;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.cleaner.FileInfo;
import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.cleangod.callback.FileCallback;
import com.midelix.cleangod.callback2.ItemCallback;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.cg.permission.PermissionChecker;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.dialog.YesNoDialog;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.lib.gsyVideo.player_list.List_Video_Activity;
import com.midelix.cleangod.lib.gsyVideo.player_list.VideoItem;
import com.midelix.cleangod.model.AppInfo3;
import com.midelix.cleangod.model.CleanRecord;
import com.midelix.cleangod.model.Dimension;
import com.midelix.cleangod.model.JunkChild;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.cleangod.model.StringPair;
import com.midelix.cleangod.thread.ConditionThread;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.android.AndroidUtils;
import com.midelix.common.cache.EventBus;
import com.midelix.common.settings.AppConstants;
import com.midelix.common.utils2.SizeFormatter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import android.app.NotificationManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import com.midelix.cleangod.callback.ActionSelectCallback;
import com.midelix.cleangod.callback.ModelCallback;
import com.midelix.cleangod.cg.receiver.AppInstallUninstallReceiver;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.model.DeviceInfo;
import com.midelix.cleangod.model.NamedSize;
import com.midelix.cleangod.stats.PackageSizeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Helpers that send file-save results and failures back to the UI thread.
 */
public class AppHelper {

    /**
     * 在主线程执行
     */
    public static void runOnMainThread(Activity activity, Runnable runnable) {
        // Does nothing if either argument is null.
        if (activity != null && runnable != null) {
            activity.runOnUiThread(runnable);
        }
    }


    /**
     * 将文件交给回调，出错时在主线程提示失败
     */
    static final class FileSaveConsumer implements Consumer<File> {
        final FileCallback callback;
        final Activity activity;

        FileSaveConsumer(FileCallback callback, Activity activity) {
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void accept(File file) throws Exception {
            // Only an exception thrown by onFile leads to the failure message. The file is passed
            // on without any check.
            try {
                if (callback != null) {
                    callback.onFile(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // onFile may run off the main thread. The failure message is posted through
                // runOnUiThread so that onMessage always runs on the main thread.
                runOnMainThread(activity, new FileSaveErrorRunnable(this));
            }
        }

        class FileSaveErrorRunnable implements Runnable {
            final FileSaveConsumer consumer;

            FileSaveErrorRunnable(FileSaveConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                if (consumer.callback != null) {
                    consumer.callback.onMessage(cn.hzw.doodle.util.ResUtil.getString(consumer.activity,
                      R.string.doodle_save_fail));
                }
            }
        }
    }

    /**
     * A stream error ends in the same save-failure message as a failed onFile in FileSaveConsumer.
     */
    static final class ErrorConsumer implements Consumer<Throwable> {
        final Activity activity;
        final FileCallback callback;

        ErrorConsumer(Activity activity, FileCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            runOnMainThread(activity, new ErrorRunnable(this));
        }

        class ErrorRunnable implements Runnable {
            final ErrorConsumer consumer;

            ErrorRunnable(ErrorConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                if (consumer.callback != null) {
                    consumer.callback.onMessage(cn.hzw.doodle.util.ResUtil.getString(consumer.activity,
                      R.string.doodle_save_fail));
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Threading and lifecycle guards
    // ---------------------------------------------------------------------------------------------

    /**
     * True while the activity can still take UI work: it exists, is not finishing and, from API 17
     * on, is not destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    /**
     * Cancels a task that has not finished yet, interrupting it if it runs. A null task is ignored.
     */
    public static void cancelTask(AsyncTask<?, ?, ?> task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    /**
     * Stops a worker thread: a ConditionThread is also marked as no longer running, so a loop that
     * checks the flag ends even when it is not waiting.
     */
    public static void interruptThread(Thread thread) {
        if (thread == null) {
            return;
        }
        if (thread instanceof ConditionThread) {
            ((ConditionThread) thread).setRunning(false);
        }
        thread.interrupt();
    }

    /**
     * Runs the task on the main thread after the given number of seconds.
     */
    public static void runDelayed(int seconds, Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).postDelayed(runnable, seconds * 1000L);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Dialogs, toasts and loading
    // ---------------------------------------------------------------------------------------------

    /**
     * Two-button dialog (YesNoDialog). The confirming button reports onHide to the callback and the
     * other one onShow. Empty button texts keep the layout's labels. The fragment, when given, is
     * the one whose native ad the dialog shows.
     */
    public static void showConfirmDialog(Activity activity, BaseFragment fragment, String title,
                                         String content, VisibilityCallback callback,
                                         String yesText, String noText) {
        if (!isActivityAlive(activity)) {
            return;
        }
        try {
            YesNoDialog dialog = new YesNoDialog(activity, fragment, callback, yesText, noText);
            // The dialog binds its views when it is shown, so the texts are set afterwards.
            dialog.show();
            dialog.setTitle(title);
            dialog.setContent(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm and runs the action only on the confirming button.
     */
    public static void showConfirmDialog(Activity activity, final Runnable onConfirm) {
        showConfirmDialog(activity, null, ResourceUtils.getString2(activity, 2131820934),
                ResourceUtils.getString2(activity, 2131820814), new VisibilityCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    }
                }, ResourceUtils.getString2(activity, 2131820814),
                ResourceUtils.getString2(activity, 2131820770));
    }

    /**
     * Toast telling the user that a selection is needed first.
     */
    public static void showNothingSelected(Activity activity) {
        if (activity != null) {
            AppUtils.showToastById(activity, 2131821519);
        }
    }

    /**
     * Dismisses the shared loading dialog (LoadingDialog) once the work it covered has ended.
     */
    public static void hideLoadingDialog(Activity activity) {
        if (activity != null) {
            AppUtils.dismissLoadingDialog(activity, null);
        }
    }

    /**
     * Ends a clean: the result page (HintActivity, screen 200) opens with the "clean finished"
     * text and the cleaning screen closes.
     */
    public static void finishClean(Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", 200);
        bundle.putString("hint_text_key", ResourceUtils.getString2(activity, 2131820935));
        AppUtils.startActivityWithBundle(activity, HintActivity.class, bundle);
        activity.finish();
    }

    /**
     * Clears the shared loading dialog before another dialog comes up, so the new one is not left
     * behind it.
     */
    public static void beforeShowDialog(Context context) {
        if (context instanceof Activity) {
            hideLoadingDialog((Activity) context);
        }
    }

    /**
     * Asks whether to leave the app; confirming exits through AppUtils.exitApp.
     */
    public static void showExitPrompt(Activity activity, BaseFragment fragment) {
        showConfirmDialog(activity, fragment, ResourceUtils.getString2(activity, 2131820934),
                ResourceUtils.getString2(activity, 2131820821), new VisibilityCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                        AppUtils.exitApp();
                    }
                }, ResourceUtils.getString2(activity, 2131820909),
                ResourceUtils.getString2(activity, 2131820770));
    }

    /**
     * The app follows the system language, so the language entry opens the system's language
     * settings.
     */
    public static void showLanguageDialog(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }

    /**
     * The drawer keeps the repeat-mode entry of the player template it came from, but this app has
     * no play queue to repeat: the user is told so.
     */
    public static void showRepeatModeDialog(Activity activity, Object mode) {
        if (activity != null) {
            AppUtils.showToastById(activity, 2131821090);
        }
    }

    /**
     * Like showRepeatModeDialog, for the auto-play entry.
     */
    public static void showAutoPlayModeDialog(Activity activity) {
        showRepeatModeDialog(activity, null);
    }

    /**
     * The "more" button of a video row shares the video.
     */
    public static void showMoreMenu(Context context, VideoItem item) {
        if (item != null) {
            shareFile(getActivity(context), item.getUrl());
        }
    }

    /**
     * Offers the store's subscription page, where an owned monthly plan is managed or cancelled
     * before the permanent item is bought.
     */
    public static void showRestoreDialog(final Activity activity) {
        showConfirmDialog(activity, null, ResourceUtils.getString2(activity, 2131820934),
                ResourceUtils.getString2(activity, 2131820948), new VisibilityCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                        startPage(activity, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/account/subscriptions")));
                    }
                }, ResourceUtils.getString2(activity, 2131820814),
                ResourceUtils.getString2(activity, 2131820770));
    }

    /**
     * Tells the user the purchase is already owned and closes the screen.
     */
    public static void showToastAndClose(Activity activity) {
        if (activity == null) {
            return;
        }
        AppUtils.showToastById(activity, R.string.pay_already_purchase_toast);
        activity.finish();
    }

    // ---------------------------------------------------------------------------------------------
    // Entry hooks
    // ---------------------------------------------------------------------------------------------

    /**
     * Called before a feature page or tool opens. The interstitial ad that the app shows at this
     * point needs the ad network, which this build does not reach, so nothing happens here.
     */
    public static void onFeatureSelected() {
    }

    // ---------------------------------------------------------------------------------------------
    // Formatting and text
    // ---------------------------------------------------------------------------------------------

    /**
     * Byte count as text, in steps of 1024 (SizeFormatter).
     */
    public static String formatSize(Context context, long size) {
        return SizeFormatter.format(size);
    }

    /**
     * Milliseconds as text in days, hours, minutes and seconds, for example "1 minute 30 second";
     * under a second the milliseconds are shown. Integer.MAX_VALUE and more stands for "never".
     */
    public static String formatDuration(Context context, long millis) {
        if (millis >= Integer.MAX_VALUE) {
            return ResourceUtils.getString2(context, 2131821075);
        }
        if (millis < 1000) {
            return Math.max(millis, 0) + " " + ResourceUtils.getString2(context, 2131821056);
        }
        long seconds = millis / 1000;
        long[] amounts = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        int[] units = {2131820857, 2131820939, 2131821058, 2131821322};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < amounts.length; i++) {
            if (amounts[i] > 0) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(amounts[i]).append(' ').append(ResourceUtils.getString2(context, units[i]));
            }
        }
        return text.toString();
    }

    /**
     * Search form of a text: trimmed, upper case, and blanks replaced by "_" as in the device-info
     * keys, so "near field" becomes "NEAR_FIELD".
     */
    public static String normalize(String text) {
        return AppUtils.trimOrEmpty(text).toUpperCase(Locale.ROOT).replaceAll("\\s+", "_");
    }

    private static final String[] CATEGORY_TITLES = {"DOC", "XLS", "PPT", "PDF", "TXT", "APK", "ZIP"};

    /**
     * Title of a file category row: 0 to 4 are the document kinds, 5 installer packages and 6
     * archives. Other indexes give an empty title.
     */
    public static String getCategoryTitle(int index) {
        return index >= 0 && index < CATEGORY_TITLES.length ? CATEGORY_TITLES[index] : "";
    }

    /**
     * Media details as "label: value" lines, in the order given.
     */
    public static String formatMediaInfo(Context context, List<StringPair> info) {
        StringBuilder text = new StringBuilder();
        if (info != null) {
            for (StringPair pair : info) {
                if (pair == null) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append(AppConstants.lineSeparator);
                }
                text.append(AppUtils.trimOrEmpty(pair.getFirst())).append(": ")
                        .append(AppUtils.trimOrEmpty(pair.getSecond()));
            }
        }
        return text.toString();
    }

    /**
     * State of a radio feature as text: negative is "not supported", 0 "closed", positive "open".
     */
    public static String formatState(Activity activity, int state) {
        int resId = state < 0 ? 2131821091 : (state == 0 ? 2131820796 : 2131821104);
        return ResourceUtils.getString2(activity, resId);
    }

    public static void underlineText(TextView textView) {
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * The search words of the device-info keys: each key split at "_", each word once, in the
     * order first met. "NFC_SUPPORT_支持" gives "NFC", "SUPPORT" and "支持".
     */
    public static List<String> buildSearchKeys(List<String> keys) {
        Set<String> words = new LinkedHashSet<>();
        if (keys != null) {
            for (String key : keys) {
                if (key == null) {
                    continue;
                }
                for (String word : key.split("_")) {
                    if (word.trim().length() > 0) {
                        words.add(word.trim());
                    }
                }
            }
        }
        return new ArrayList<>(words);
    }

    /**
     * Every place where the keyword occurs in the text, ignoring case. Each range holds the start
     * as width and the exclusive end as height. An empty keyword matches nothing.
     */
    public static List<Dimension> findKeywordRanges(String text, String keyword) {
        List<Dimension> ranges = new ArrayList<>();
        if (text == null || keyword == null || keyword.length() == 0) {
            return ranges;
        }
        String source = text.toUpperCase(Locale.ROOT);
        String target = keyword.toUpperCase(Locale.ROOT);
        int start = source.indexOf(target);
        while (start >= 0) {
            ranges.add(new Dimension(start, start + target.length()));
            start = source.indexOf(target, start + target.length());
        }
        return ranges;
    }

    /**
     * The keyword a popup highlights: its title without surrounding blanks, "" for null.
     */
    public static String formatKeyword(String title) {
        return AppUtils.trimOrEmpty(title);
    }

    /**
     * A speed in KiB/s with two decimals, for example 150.0 gives "150.00".
     */
    public static String formatSpeed(double kiloBytesPerSecond) {
        return String.format(Locale.US, "%.2f", kiloBytesPerSecond);
    }

    /**
     * Text of a single-text page: null becomes "" and surrounding blanks are dropped.
     */
    public static String formatText(String text) {
        return AppUtils.trimOrEmpty(text);
    }

    public static String getAvailableRamText(Activity activity) {
        return formatSize(activity, readMemoryInfo(activity).availMem);
    }

    public static String getTotalRamText(Activity activity) {
        return formatSize(activity, readMemoryInfo(activity).totalMem);
    }

    private static ActivityManager.MemoryInfo readMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static String getCopyright() {
        return AppConstants.copyrightText;
    }

    /**
     * Outline color of a screenshot crop: 16000 red, 16005 green, 16010 blue; white otherwise.
     */
    public static int getOutlineColor(int code) {
        switch (code) {
            case 16000:
                return Color.RED;
            case 16005:
                return Color.GREEN;
            case 16010:
                return Color.BLUE;
            default:
                return Color.WHITE;
        }
    }

    /**
     * Title of the by-date file list: 0 pictures, 1 videos, 2 audio, 3 big files, 4 installer
     * packages; any other type is the deep clean.
     */
    public static String getTitleForDisplayType(Activity activity, int displayType) {
        int[] titles = {2131820783, 2131820791, 2131820777, 2131820780, 2131820775};
        int resId = displayType >= 0 && displayType < titles.length ? titles[displayType] : 2131820858;
        return ResourceUtils.getString2(activity, resId);
    }

    /**
     * Arguments for a one-value size template: the size as text.
     */
    public static Object[] normalizeSize(long size) {
        return new Object[]{SizeFormatter.format(size)};
    }

    /**
     * Each keyword as a SpannableString, in the same order.
     */
    public static List<SpannableString> toSpannableList(List<String> keywords) {
        List<SpannableString> spans = new ArrayList<>();
        if (keywords != null) {
            for (String keyword : keywords) {
                spans.add(new SpannableString(AppUtils.trimOrEmpty(keyword)));
            }
        }
        return spans;
    }

    // ---------------------------------------------------------------------------------------------
    // Sorting and comparators
    // ---------------------------------------------------------------------------------------------

    public static int compareLong(long left, long right) {
        return Long.compare(left, right);
    }

    /**
     * The file comparators take FileInfo, FileBean, CleanRecord, JunkChild or File items. Names
     * compare without case; a missing name sorts first.
     */
    public static <T> Comparator<T> getNameAscComparator() {
        return new Comparator<T>() {
            @Override
            public int compare(T left, T right) {
                return compareNames(nameOf(left), nameOf(right));
            }
        };
    }

    public static <T> Comparator<T> getNameDescComparator() {
        return Collections.reverseOrder(AppHelper.<T>getNameAscComparator());
    }

    public static <T> Comparator<T> getSizeAscComparator() {
        return new Comparator<T>() {
            @Override
            public int compare(T left, T right) {
                return compareLong(sizeOf(left), sizeOf(right));
            }
        };
    }

    public static <T> Comparator<T> getSizeDescComparator() {
        return Collections.reverseOrder(AppHelper.<T>getSizeAscComparator());
    }

    /**
     * Oldest first, by modification time.
     */
    public static <T> Comparator<T> getTimeAscComparator() {
        return new Comparator<T>() {
            @Override
            public int compare(T left, T right) {
                return compareLong(timeOf(left), timeOf(right));
            }
        };
    }

    /**
     * Newest first, by modification time.
     */
    public static <T> Comparator<T> getTimeDescComparator() {
        return Collections.reverseOrder(AppHelper.<T>getTimeAscComparator());
    }

    private static int compareNames(String left, String right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(left, right);
    }

    private static String nameOf(Object item) {
        if (item instanceof FileInfo) {
            return ((FileInfo) item).getName();
        } else if (item instanceof FileBean) {
            return ((FileBean) item).getName();
        } else if (item instanceof CleanRecord) {
            return ((CleanRecord) item).getTitle();
        } else if (item instanceof JunkChild) {
            return ((JunkChild) item).getName();
        } else if (item instanceof File) {
            return ((File) item).getName();
        }
        return item == null ? null : item.toString();
    }

    private static long sizeOf(Object item) {
        if (item instanceof FileInfo) {
            return ((FileInfo) item).getSize();
        } else if (item instanceof FileBean) {
            return ((FileBean) item).getSize();
        } else if (item instanceof CleanRecord) {
            return ((CleanRecord) item).getSize();
        } else if (item instanceof File) {
            return ((File) item).length();
        }
        String path = pathOf(item);
        return path == null ? 0L : new File(path).length();
    }

    private static long timeOf(Object item) {
        if (item instanceof FileInfo) {
            return ((FileInfo) item).getModifiedTime();
        } else if (item instanceof FileBean) {
            return ((FileBean) item).getLastModified();
        } else if (item instanceof CleanRecord) {
            return ((CleanRecord) item).getDate();
        } else if (item instanceof File) {
            return ((File) item).lastModified();
        }
        String path = pathOf(item);
        return path == null ? 0L : new File(path).lastModified();
    }

    /**
     * The file path an item stands for, or null when it has none.
     */
    private static String pathOf(Object item) {
        if (item instanceof String) {
            return (String) item;
        } else if (item instanceof FileInfo) {
            return ((FileInfo) item).getPath();
        } else if (item instanceof FileBean) {
            return ((FileBean) item).getPath();
        } else if (item instanceof CleanRecord) {
            return ((CleanRecord) item).getPath();
        } else if (item instanceof JunkChild) {
            return ((JunkChild) item).getPath();
        } else if (item instanceof File) {
            return ((File) item).getAbsolutePath();
        }
        return null;
    }

    /**
     * Default order of the traffic lists: most bytes (cache and data together) first, then by
     * label.
     */
    public static void sortByDefault(List<AppCacheInfo> apps) {
        if (apps == null) {
            return;
        }
        Collections.sort(apps, new Comparator<AppCacheInfo>() {
            @Override
            public int compare(AppCacheInfo left, AppCacheInfo right) {
                int bySize = compareLong(right.getCacheSize() + right.getDataSize(),
                        left.getCacheSize() + left.getDataSize());
                return bySize != 0 ? bySize : compareNames(left.getLabel(), right.getLabel());
            }
        });
    }

    /**
     * Most recently used first. For these items cacheSize holds the last time used.
     */
    public static void sortByRecentUse(List<AppInfo3> apps) {
        if (apps == null) {
            return;
        }
        Collections.sort(apps, new Comparator<AppInfo3>() {
            @Override
            public int compare(AppInfo3 left, AppInfo3 right) {
                return compareLong(right.getCacheSize(), left.getCacheSize());
            }
        });
    }

    /**
     * Most used first. For these items appSize holds the total time in the foreground.
     */
    public static void sortByRecentUseReversed(List<AppInfo3> apps) {
        if (apps == null) {
            return;
        }
        Collections.sort(apps, new Comparator<AppInfo3>() {
            @Override
            public int compare(AppInfo3 left, AppInfo3 right) {
                return compareLong(right.getAppSize(), left.getAppSize());
            }
        });
    }

    public static void sortList(List<String> list) {
        if (list != null) {
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String left, String right) {
                    return compareNames(left, right);
                }
            });
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Adapter and view setup
    // ---------------------------------------------------------------------------------------------

    /**
     * Shows the view (VISIBLE) or removes it from the layout (GONE). A null view is ignored.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Common setup of a list adapter, called before it is attached. The row load animation that the
     * list library offers is not part of the adapter stand-in, so nothing is left to set.
     */
    public static void setupAdapter(RecyclerView.Adapter<?> adapter) {
    }

    /**
     * Starts or stops the pull-to-refresh spinner on the main thread.
     */
    public static void setRefreshing(Activity activity, final SwipeRefreshLayout layout,
                                     final boolean refreshing) {
        if (layout == null) {
            return;
        }
        runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Runs the action after every change of the text.
     */
    public static void addTextWatcher(EditText editText, final Runnable action) {
        if (editText == null || action == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.run();
            }
        });
    }

    /**
     * Runs the action when the keyboard's action key (search, done, go, send) or Enter is pressed.
     */
    public static void setImeActionListener(EditText editText, final Runnable action) {
        if (editText == null || action == null) {
            return;
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (enter || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
                    action.run();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs the action on each tap on the text field.
     */
    public static void setOnEditTextClick(EditText editText, final Runnable action) {
        if (editText == null || action == null) {
            return;
        }
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Even spacing of the given size in dp around the cells of a grid list.
     */
    public static void addItemDecoration(Activity activity, RecyclerView recyclerView, int spacingDp) {
        if (activity == null || recyclerView == null) {
            return;
        }
        final int half = Math.round(spacingDp * activity.getResources().getDisplayMetrics().density / 2f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(half, half, half, half);
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        View target = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * True while the content scrolls downwards, toward the input line at its end.
     */
    public static boolean isScrollAtBottom(int scrollY, int oldScrollY) {
        return scrollY > oldScrollY;
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Prepares the clean result page: the loading dialog of the clean is closed.
     */
    public static void setupActivity(Activity activity) {
        hideLoadingDialog(activity);
    }

    /**
     * The drawer shows its menu icons in their own colors rather than tinted.
     */
    public static void setupNavigationView(NavigationView navigationView) {
        if (navigationView != null) {
            navigationView.setItemIconTintList(null);
        }
    }

    /**
     * After new output, scrolls the shell page to its end, where the command line is, and gives
     * that line the focus. Nothing happens once the fragment has left its activity.
     */
    public static void setupScrollBehavior(TextView result, final EditText command,
                                           final NestedScrollView scrollView, final Fragment fragment) {
        if (scrollView == null) {
            return;
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null && !fragment.isAdded()) {
                    return;
                }
                scrollView.fullScroll(View.FOCUS_DOWN);
                if (command != null) {
                    command.requestFocus();
                }
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Settings, feature flags and preferences
    // ---------------------------------------------------------------------------------------------

    private static final String KEY_PRIVACY_POLICY_AGREED = "privacy_policy_agreed_key";
    private static final String KEY_FLOAT_WINDOW_SWITCH = "float_window_switch_key";
    private static final String KEY_CANCEL_NOTIFICATION = "cancel_notification_key";

    private static SharedPreferences preferences(Context context) {
        Context source = context != null ? context : DaggerApplication.appContext;
        return PreferenceManager.getDefaultSharedPreferences(source);
    }

    /**
     * Called once from the application's onCreate. The helpers that need a context without being
     * given one read DaggerApplication.appContext, which is set before this call, so nothing is
     * left to prepare.
     */
    public static void init() {
    }

    /**
     * Follows the system's auto-rotate setting.
     */
    public static boolean isAutoRotateEnabled(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The drawer's language entry is offered: it leads to the system language settings.
     */
    public static boolean isLanguageMenuEnabled() {
        return true;
    }

    public static boolean isShareMenuEnabled() {
        return true;
    }

    /**
     * Whether leaving the toolbox only moves the task to the back. It is not: the toolbox closes
     * like any other screen.
     */
    public static boolean isToolsExitEnabled() {
        return false;
    }

    public static boolean isPrivacyPolicyShown(Activity activity) {
        return preferences(activity).getBoolean(KEY_PRIVACY_POLICY_AGREED, false);
    }

    public static void setPrivacyPolicyAgreed(Activity activity, boolean agreed) {
        preferences(activity).edit().putBoolean(KEY_PRIVACY_POLICY_AGREED, agreed).apply();
    }

    /**
     * The settings list starts with "remove ads" while ads are still shown.
     */
    public static boolean shouldShowFirstTool() {
        return isAdEnabled();
    }

    /**
     * The result page always offers the "rate 5 stars" row.
     */
    public static boolean shouldShowRate5Star() {
        return true;
    }

    /**
     * Whether the user keeps the floating window on.
     */
    public static boolean isSwitchEnabled(Activity activity) {
        return preferences(activity).getBoolean(KEY_FLOAT_WINDOW_SWITCH, false);
    }

    public static void setSwitchEnabled(Activity activity, boolean enabled) {
        preferences(activity).edit().putBoolean(KEY_FLOAT_WINDOW_SWITCH, enabled).apply();
    }

    /**
     * Whether "cancel all notifications" stays on; any failure on its way turns it off.
     */
    public static void setCancelNotificationEnabled(Activity activity, boolean enabled) {
        preferences(activity).edit().putBoolean(KEY_CANCEL_NOTIFICATION, enabled).apply();
    }

    /**
     * Turns "cancel all notifications" on before notification access is asked for.
     */
    public static void prepareCancelNotification() {
        setCancelNotificationEnabled(null, true);
    }

    /**
     * Root is used when the device has an su binary.
     */
    public static boolean isRootEnabled() {
        String[] places = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
                "/system/sbin/su", "/vendor/bin/su"};
        for (String place : places) {
            if (new File(place).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wi-Fi on or off. From API 29 apps may no longer switch it, so the system's Wi-Fi panel opens
     * instead.
     */
    public static void setFunction4000Enabled(Activity activity, boolean enabled) {
        try {
            if (Build.VERSION.SDK_INT < 29) {
                WifiManager wifi = (WifiManager) activity.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifi != null && wifi.setWifiEnabled(enabled)) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPage(activity, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Mobile data is switched by the user only, on the system's data settings page.
     */
    public static void setFunction4002Enabled(Activity activity, boolean enabled) {
        startPage(activity, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    /**
     * Bluetooth on or off through the default adapter. From API 33 only the system may switch it,
     * so its settings page opens instead.
     */
    public static void setFunction4004Enabled(boolean enabled) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && Build.VERSION.SDK_INT < 33) {
                if (enabled ? adapter.enable() : adapter.disable()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPage(DaggerApplication.appContext, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    /**
     * Location (GPS) is switched by the user on the system's location page.
     */
    public static void setFunction4150Enabled(Activity activity, boolean enabled) {
        startPage(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Airplane mode is switched by the user on the system's airplane mode page.
     */
    public static void setFunction4160Enabled(Activity activity, boolean enabled) {
        startPage(activity, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    /**
     * Back flashlight on or off.
     */
    public static void setFunction4006Enabled(Activity activity, boolean enabled) {
        setTorch(activity, CameraCharacteristics.LENS_FACING_BACK, enabled);
    }

    /**
     * Front flashlight on or off.
     */
    public static void setFunction4100Enabled(Activity activity, boolean enabled) {
        setTorch(activity, CameraCharacteristics.LENS_FACING_FRONT, enabled);
    }

    private static void setTorch(Activity activity, int lensFacing, boolean enabled) {
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (facing != null && facing == lensFacing && Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, enabled);
                    return;
                }
            }
            AppUtils.showToastById(activity, 2131821091);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(activity, 2131821091);
        }
    }

    /**
     * Starts the intent's screen; when nothing handles it, the user is told the page cannot be
     * opened.
     */
    private static void startPage(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(context, 2131821120);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Ads (stand-in: this build reaches no ad network)
    // ---------------------------------------------------------------------------------------------

    /**
     * Ads are shown until the user has bought their removal, monthly or for good.
     */
    public static boolean isAdEnabled() {
        DaggerApplication app = DaggerApplication.getInstance();
        return app == null || !(app.isAdRemovedMonthly() || app.isAdRemovedPermanently());
    }

    /**
     * Native ad slot of a page. No ad network is reachable from this build, so no ad ever fills
     * the slot, and the template stays hidden as it does after a failed load or once ads are
     * removed.
     */
    public static void loadNativeAd(Activity activity, BaseFragment fragment, View template) {
        setViewVisible(template, false);
    }

    /**
     * As loadNativeAd, for a slot with its own ad unit id (a string resource).
     */
    public static void loadNativeAd(Activity activity, BaseFragment fragment, View template, int adUnitIdRes) {
        loadNativeAd(activity, fragment, template);
    }

    // ---------------------------------------------------------------------------------------------
    // Apps
    // ---------------------------------------------------------------------------------------------

    /**
     * The app's own details page (screen 34, AppBaseInfoFragment) for the package.
     */
    public static void openAppDetail(Context context, String packageName) {
        if (context == null || packageName == null) {
            return;
        }
        CommonActivity.packageName = packageName;
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", 34);
        AppUtils.startActivityWithBundle(context, CommonActivity.class, bundle);
    }

    public static void openAppDetail(Activity activity, BaseFragment fragment, AppInfo info) {
        if (info != null) {
            openAppDetail(activity, info.getPackageName());
        }
    }

    /**
     * The system's "App info" page of the package, where it can be stopped, cleared or disabled.
     */
    public static void openAppInfo(Context context, String packageName) {
        if (packageName == null) {
            return;
        }
        startPage(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName)));
    }

    /**
     * This app's cache is deleted directly. Another app's cache can only be cleared by the user,
     * on its system "App info" page, which opens instead.
     */
    public static void clearCache(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return;
        }
        if (packageName.equals(activity.getPackageName())) {
            boolean cleared = deleteRecursively(activity.getCacheDir());
            File externalCache = activity.getExternalCacheDir();
            if (externalCache != null) {
                cleared &= deleteRecursively(externalCache);
            }
            AppUtils.showToastById(activity, cleared ? 2131820995 : 2131820996);
        } else {
            openAppInfo(activity, packageName);
        }
    }

    /**
     * Stops the package's background processes (ActivityManager.killBackgroundProcesses).
     */
    public static void forceStop(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the package's launcher activity; a package without one is reported as not opened.
     */
    public static void launchApp(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            AppUtils.showToastById(activity, 2131821120);
            return;
        }
        startPage(activity, intent);
    }

    /**
     * Asks the system to uninstall the package.
     */
    public static void uninstallApp(Activity activity, String packageName) {
        if (packageName == null) {
            return;
        }
        startPage(activity, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /**
     * Removes every app of the package from the list.
     */
    public static void removeAppByPackage(List<AppInfo> apps, String packageName) {
        if (apps == null) {
            return;
        }
        Iterator<AppInfo> iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo app = iterator.next();
            if (app != null && TextUtils.equals(app.getPackageName(), packageName)) {
                iterator.remove();
            }
        }
    }

    /**
     * Shares this app's store link.
     */
    public static void shareApp(Activity activity) {
        if (activity != null) {
            shareApp(activity, activity.getPackageName());
        }
    }

    /**
     * Shares the store link of the package.
     */
    public static void shareApp(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        startPage(activity, Intent.createChooser(intent, ResourceUtils.getString2(activity, 2131821345)));
    }

    /**
     * Puts the text on the clipboard; false when that fails.
     */
    public static boolean copyPackageName(Context context, String text) {
        if (context == null || text == null) {
            return false;
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Files
    // ---------------------------------------------------------------------------------------------

    /**
     * Total and available bytes of the shared storage, in that order.
     */
    public static long[] getStorageSizes(Activity activity) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        try {
            StatFs stat = new StatFs(root.getAbsolutePath());
            return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
        } catch (Exception e) {
            e.printStackTrace();
            return new long[]{0L, 0L};
        }
    }

    /**
     * getStorageSizes as text: total, then available.
     */
    public static String[] getStorageSizeTexts(Activity activity) {
        long[] sizes = getStorageSizes(activity);
        return new String[]{formatSize(activity, sizes[0]), formatSize(activity, sizes[1])};
    }

    /**
     * Deletes the files of the items (paths, or FileInfo, FileBean, CleanRecord, JunkChild, File
     * items), folders with their content. The work starts at once on an io thread; the stream
     * delivers one result per item (true when the file is gone) to every subscriber, after the
     * deletion has ended. Each deleted file is posted as event 30015 (NamedSize2 with its path and
     * size) and handed to the media scanner.
     */
    public static Flowable<List<Boolean>> deleteFiles(final Activity activity, List<?> items) {
        final List<String> paths = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                paths.add(pathOf(item));
            }
        }
        final Context context = activity != null ? activity.getApplicationContext() : null;
        Flowable<List<Boolean>> deletion = Flowable.fromCallable(new Callable<List<Boolean>>() {
            @Override
            public List<Boolean> call() {
                List<Boolean> results = new ArrayList<>();
                for (String path : paths) {
                    results.add(deletePath(context, path));
                }
                return results;
            }
        }).subscribeOn(Schedulers.io()).cache();
        deletion.subscribe(new Consumer<List<Boolean>>() {
            @Override
            public void accept(List<Boolean> results) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        return deletion;
    }

    private static boolean deletePath(Context context, String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        long size = file.isDirectory() ? 0L : file.length();
        boolean deleted = deleteRecursively(file);
        if (deleted) {
            EventBus.getInstance().post(30015, new NamedSize2(path, size));
            if (context != null) {
                AndroidUtils.scanMediaFile(context, path);
            }
        }
        return deleted;
    }

    private static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean deleted = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursively(child);
            }
        }
        return file.delete() && deleted;
    }

    /**
     * Content URI of a file for other apps: through the app's FileProvider
     * (authority package + ".fileprovider") when the manifest declares it, else the file URI.
     */
    private static Uri shareableUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    private static String mimeTypeOf(String path, int type) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mime = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        if (mime != null) {
            return mime;
        }
        switch (type) {
            case 0:
                return "image/*";
            case 1:
                return "video/*";
            case 2:
                return "audio/*";
            default:
                return "*/*";
        }
    }

    /**
     * Hands the file to another app through the share sheet.
     */
    public static void shareFile(Activity activity, String path) {
        if (activity == null || path == null || !new File(path).exists()) {
            if (activity != null) {
                AppUtils.showToastById(activity, 2131821343);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeTypeOf(path, -1));
        intent.putExtra(Intent.EXTRA_STREAM, shareableUri(activity, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startPage(activity, Intent.createChooser(intent, ResourceUtils.getString2(activity, 2131821345)));
    }

    /**
     * Opens the file in an app that views its type, judged by its extension.
     */
    public static void openFile(Activity activity, String path) {
        openFile(activity, path, -1);
    }

    /**
     * As openFile(Activity, String); when the extension tells nothing, the list's file type does:
     * 0 image, 1 video, 2 audio.
     */
    public static void openFile(Activity activity, String path, int type) {
        if (activity == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareableUri(activity, new File(path)), mimeTypeOf(path, type));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startPage(activity, intent);
    }

    /**
     * The media list page (List_Video_Activity) over the paths, scrolled to the position. The flag
     * shows the rows' compress button.
     */
    public static void openDetail(Activity activity, int position, ArrayList<String> paths, boolean showCompress) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("scroller_position_key", position);
        bundle.putStringArrayList("video_list_key", paths != null ? paths : new ArrayList<String>());
        bundle.putBoolean("video_list_show_compress_key", showCompress);
        AppUtils.startActivityWithBundle(activity, List_Video_Activity.class, bundle);
    }

    /**
     * As above, with the compress button shown.
     */
    public static void openDetail(Activity activity, int position, ArrayList<String> paths) {
        openDetail(activity, position, paths, true);
    }

    // ---------------------------------------------------------------------------------------------
    // Permissions
    // ---------------------------------------------------------------------------------------------

    /**
     * Whether the app may read usage statistics (needed for app sizes, traffic and recent use).
     * Without it, and when asked to, the user is offered the usage-access settings page.
     */
    public static boolean checkPermission(final Activity activity, BaseFragment fragment, boolean ask) {
        if (activity == null) {
            return false;
        }
        if (hasUsageAccess(activity)) {
            return true;
        }
        if (ask) {
            showConfirmDialog(activity, fragment, ResourceUtils.getString2(activity, 2131820934),
                    ResourceUtils.getString2(activity, 2131821414), new VisibilityCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onHide() {
                            startPage(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                        }
                    }, ResourceUtils.getString2(activity, 2131820814),
                    ResourceUtils.getString2(activity, 2131820770));
        }
        return false;
    }

    private static boolean hasUsageAccess(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks for the runtime permissions. The callback gets onItemDismissed with the permissions when
     * all are granted and onItemSelected with the refused ones otherwise. extraCheck, when given,
     * runs after the system has granted everything and returns the permissions that some ROMs
     * still refuse (name to reason); a non-empty answer counts as refused.
     */
    public static void requestPermissions(Activity activity, String[] permissions, ItemCallback callback,
                                          Callable<Map<String, String>> extraCheck) {
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (PermissionChecker.hasPermission(activity, permission)) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty() || !(activity instanceof FragmentActivity)) {
            deliverPermissionResult(missing, permissions, callback, extraCheck);
            return;
        }
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        fragment.extraCheck = extraCheck;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionRequestFragment.TAG).commitAllowingStateLoss();
    }

    private static void deliverPermissionResult(List<String> refused, String[] asked, ItemCallback callback,
                                                Callable<Map<String, String>> extraCheck) {
        if (callback == null) {
            return;
        }
        Object stillRefused = null;
        if (refused.isEmpty() && extraCheck != null) {
            try {
                Map<String, String> result = extraCheck.call();
                if (result != null && !result.isEmpty()) {
                    stillRefused = new ArrayList<>(result.keySet());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!refused.isEmpty()) {
            callback.onItemSelected(refused);
        } else if (stillRefused != null) {
            callback.onItemSelected(stillRefused);
        } else {
            callback.onItemDismissed(asked);
        }
    }

    /**
     * Window-less fragment that asks for the permissions and reports the answer once.
     */
    public static class PermissionRequestFragment extends Fragment {
        static final String TAG = "app_helper_permission_request";
        private static final int REQUEST_CODE = 4711;
        String[] permissions;
        ItemCallback callback;
        Callable<Map<String, String>> extraCheck;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask any more.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(asked[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            deliverPermissionResult(refused, permissions, callback, extraCheck);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // App lists: package watcher, sizes, batch actions
    // ---------------------------------------------------------------------------------------------

    /**
     * Event on which the app lists learn that a package was removed; the payload is its name.
     */
    private static final int EVENT_PACKAGE_REMOVED = 11000;

    /**
     * Registers the receiver for package installs, updates and removals.
     */
    public static void registerPackageReceiver(Context context, AppInstallUninstallReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        filter.addDataScheme("package");
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the receiver; one that was never registered is ignored.
     */
    public static void unregisterPackageReceiver(Context context, AppInstallUninstallReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the shown app lists that the package is gone.
     */
    public static void onPackageRemoved(String packageName) {
        if (packageName != null) {
            EventBus.getInstance().post(EVENT_PACKAGE_REMOVED, packageName);
        }
    }

    /**
     * Code, data and cache sizes of the package, or null when the platform does not give them
     * (no usage access, unknown package). Blocks until the answer is there.
     */
    private static PackageStats readPackageStats(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName,
                        android.os.Process.myUserHandle());
                PackageStats result = new PackageStats(packageName);
                result.codeSize = stats.getAppBytes();
                result.cacheSize = stats.getCacheBytes();
                // The data bytes include the cache.
                result.dataSize = Math.max(0L, stats.getDataBytes() - stats.getCacheBytes());
                return result;
            }
            final PackageStats[] answer = new PackageStats[1];
            final CountDownLatch latch = new CountDownLatch(1);
            PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class)
                    .invoke(context.getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                            answer[0] = succeeded ? stats : null;
                            latch.countDown();
                        }
                    });
            latch.await(5, TimeUnit.SECONDS);
            return answer[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands the package's total size (code, data and cache) to the listener through a
     * PackageSizeObserver. Called on the main thread, the query runs on an io thread and the
     * listener is called there; a package without sizes gets no call.
     */
    public static void queryPackageSize(final Context context, final String packageName,
                                        final PackageSizeObserver.SizeListener listener) {
        Runnable query = new Runnable() {
            @Override
            public void run() {
                PackageStats stats = readPackageStats(context, packageName);
                if (stats == null) {
                    return;
                }
                PackageSizeObserver observer = new PackageSizeObserver();
                observer.setPackageName(packageName);
                observer.setListener(listener);
                try {
                    observer.onGetStatsCompleted(stats, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Schedulers.io().scheduleDirect(query);
        } else {
            query.run();
        }
    }

    /**
     * Waits, unless the task is cancelled, until the scan begun at start has lasted the given
     * milliseconds, so its progress dialog does not just flash.
     */
    private static void waitForMinimumDuration(long start, int minimumMillis, AsyncTask<?, ?, ?> task) {
        try {
            while (SystemClock.elapsedRealtime() - start < minimumMillis) {
                if (task != null && task.isCancelled()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Cache size of every installed package, as (package name, cache bytes), each also handed to
     * the callback as it is read. A cancelled task ends the scan with what it has; otherwise the
     * scan lasts at least minimumMillis. Runs on the caller's (background) thread.
     */
    public static List<NamedSize> scanApps(Activity activity, int minimumMillis, CallbackAsyncTask task,
                                           com.midelix.cleangod.callback.ItemCallback callback) {
        List<NamedSize> results = new ArrayList<>();
        if (activity == null) {
            return results;
        }
        long start = SystemClock.elapsedRealtime();
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (task != null && task.isCancelled()) {
                return results;
            }
            PackageStats stats = readPackageStats(activity, info.packageName);
            if (stats == null) {
                continue;
            }
            NamedSize item = new NamedSize();
            item.setName(info.packageName);
            item.setSize(stats.cacheSize);
            results.add(item);
            if (callback != null) {
                callback.onItem(item);
            }
        }
        waitForMinimumDuration(start, minimumMillis, task);
        return results;
    }

    /**
     * This app's data is cleared directly (which ends the app). Another app's data can only be
     * cleared by the user, on its system "App info" page, which opens instead.
     */
    public static void clearData(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return;
        }
        if (packageName.equals(activity.getPackageName())) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null || !am.clearApplicationUserData()) {
                AppUtils.showToastById(activity, 2131820996);
            }
        } else {
            openAppInfo(activity, packageName);
        }
    }

    /**
     * The package's page in the app store; without a store app, its web page.
     */
    public static void openInStore(Context context, String packageName) {
        if (context == null || packageName == null) {
            return;
        }
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (market.resolveActivity(context.getPackageManager()) == null) {
            market = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        startPage(context, market);
    }

    /**
     * Asks the system to uninstall each app; the system asks the user once per app.
     */
    public static void uninstallApps(Activity activity, List<AppInfo> apps) {
        if (apps == null) {
            return;
        }
        for (AppInfo app : apps) {
            if (app != null) {
                uninstallApp(activity, app.getPackageName());
            }
        }
    }

    /**
     * Uninstall request as a stream: true when the system's uninstall screen was started.
     */
    public static Flowable<Boolean> uninstallAsync(Activity activity, String packageName) {
        boolean started = false;
        if (activity != null && packageName != null) {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            started = intent.resolveActivity(activity.getPackageManager()) != null;
            uninstallApp(activity, packageName);
        }
        return Flowable.just(started);
    }

    /**
     * Requests a home-screen shortcut that launches each app. Apps without a launcher activity are
     * skipped; the user is told whether any shortcut was requested.
     */
    public static void forbidApps(Activity activity, List<AppInfo> apps) {
        if (activity == null || apps == null) {
            return;
        }
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            AppUtils.showToastById(activity, R.string.cg_create_shortcut_unsupported);
            return;
        }
        PackageManager pm = activity.getPackageManager();
        int requested = 0;
        for (AppInfo app : apps) {
            String packageName = app == null ? null : app.getPackageName();
            Intent launch = packageName == null ? null : pm.getLaunchIntentForPackage(packageName);
            if (launch == null) {
                continue;
            }
            String label = TextUtils.isEmpty(app.getName()) ? packageName : app.getName();
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(activity, "app_shortcut_" + packageName)
                    .setShortLabel(label)
                    .setIntent(launch);
            Drawable icon = app.getIcon();
            try {
                if (icon == null) {
                    icon = pm.getApplicationIcon(packageName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (icon != null) {
                builder.setIcon(IconCompat.createWithBitmap(toBitmap(icon)));
            }
            try {
                if (ShortcutManagerCompat.requestPinShortcut(activity, builder.build(), null)) {
                    requested++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppUtils.showToastById(activity, requested > 0 ? R.string.cg_create_shortcut_requested
                : R.string.cg_create_shortcut_unsupported);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The user apps with names, icons and sizes, read when the stream is subscribed to; null
     * never, an empty list when nothing is installed.
     */
    public static Flowable<List<AppInfo>> loadAppsAsync(final Activity activity) {
        return Flowable.fromCallable(new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                com.midelix.cleangod.bean.cleaner.ScanResult2 scan = ItemCatalog.scanInstalledApps(activity, 1);
                List<AppInfo> apps = scan.getAppInfos();
                List<PackageInfo> packages = scan.getPackageInfos();
                PackageManager pm = activity.getPackageManager();
                for (int i = 0; i < apps.size() && i < packages.size(); i++) {
                    AppInfo app = apps.get(i);
                    ApplicationInfo info = packages.get(i).applicationInfo;
                    app.setName(info.loadLabel(pm).toString());
                    app.setIcon(info.loadIcon(pm));
                    PackageStats stats = readPackageStats(activity, app.getPackageName());
                    if (stats != null) {
                        app.setSize(stats.codeSize + stats.dataSize + stats.cacheSize);
                        app.setCacheSize(stats.cacheSize);
                    }
                }
                return apps;
            }
        });
    }

    /**
     * "Show info": a dialog with the app's name, version, package and size.
     */
    public static void confirmAppDelete(Activity activity, BaseFragment fragment, AppInfo info) {
        if (!isActivityAlive(activity) || info == null) {
            return;
        }
        AppUtils.showDoubleButtonDialog(activity, info.getName(), ItemCatalog.describeApp(activity, info),
                ResourceUtils.getString2(activity, 2131820814), null, null, null, true);
    }

    // ---------------------------------------------------------------------------------------------
    // Clean whitelist
    // ---------------------------------------------------------------------------------------------

    /**
     * Key of the clean whitelist (the protected package names) in ListPreferenceStore.
     */
    private static final String KEY_CLEAN_PROTECTION_LIST = "list_data_save_clean_protection_list_key";

    /**
     * Adds the package to the clean whitelist.
     */
    public static void saveProtectionList(Activity activity, String packageName) {
        if (activity != null && packageName != null) {
            ListPreferenceStore.getInstance().addItem(activity, KEY_CLEAN_PROTECTION_LIST, packageName);
        }
    }

    /**
     * Removes the package from the clean whitelist.
     */
    public static void saveCleanProtectionList(Activity activity, String packageName) {
        if (activity != null && packageName != null) {
            ListPreferenceStore.getInstance().removeItem(activity, KEY_CLEAN_PROTECTION_LIST, packageName);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // App details
    // ---------------------------------------------------------------------------------------------

    private static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Hex digest of the data, bytes separated by ":", for example "AB:01:…".
     */
    private static String digest(String algorithm, byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder text = new StringBuilder();
            for (byte b : hash) {
                if (text.length() > 0) {
                    text.append(':');
                }
                text.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return text.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String joinNames(ComponentInfo[] components) {
        StringBuilder text = new StringBuilder();
        if (components != null) {
            for (ComponentInfo component : components) {
                text.append(component.name).append(AppConstants.LINE_SEPARATOR);
            }
        }
        return text.toString();
    }

    /**
     * The details of an installed package, in the DeviceInfo fields that AppBaseInfoFragment shows
     * under its labels: deviceName package, brand version name, androidVersion version code,
     * cpuCores min SDK, ramSize target SDK, model uid, manufacturer APK path, imei data path,
     * serialNumber/macAddress/ipAddress the MD5/SHA-1/SHA-256 of the signing certificate,
     * resolution first install time, kernelVersion last update time, buildId system app flag,
     * fingerprint native library path, hardware launcher activity, board Application class,
     * processor primary ABI, and locale/timezone/carrier/networkType/bootTime the permissions,
     * activities, services, receivers and providers one a line. Null for an unknown package.
     */
    @SuppressWarnings("deprecation")
    public static DeviceInfo getDeviceInfo(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = activity.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS
                    | PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        DeviceInfo details = new DeviceInfo();
        details.setDeviceName(info.packageName);
        details.setBrand(info.versionName);
        details.setAndroidVersion(info.versionCode);
        if (app == null) {
            return details;
        }
        details.setCpuCores(Build.VERSION.SDK_INT >= 24 ? app.minSdkVersion : 0);
        details.setRamSize(app.targetSdkVersion);
        details.setModel(String.valueOf(app.uid));
        details.setManufacturer(app.sourceDir);
        details.setImei(app.dataDir);
        byte[] certificate = info.signatures != null && info.signatures.length > 0
                ? info.signatures[0].toByteArray() : null;
        details.setSerialNumber(certificate == null ? "" : digest("MD5", certificate));
        details.setMacAddress(certificate == null ? "" : digest("SHA-1", certificate));
        details.setIpAddress(certificate == null ? "" : digest("SHA-256", certificate));
        details.setResolution(formatTime(info.firstInstallTime));
        details.setKernelVersion(formatTime(info.lastUpdateTime));
        details.setBuildId(String.valueOf((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
        details.setFingerprint(app.nativeLibraryDir);
        Intent launch = pm.getLaunchIntentForPackage(packageName);
        ComponentName launcher = launch == null ? null : launch.getComponent();
        details.setHardware(launcher == null ? "" : launcher.getClassName());
        details.setBoard(app.className == null ? "" : app.className);
        String abi = null;
        try {
            abi = (String) ApplicationInfo.class.getField("primaryCpuAbi").get(app);
        } catch (Exception e) {
            // Not readable on this platform: the device's own ABI is the one the app runs with.
        }
        details.setProcessor(abi != null ? abi : (Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : ""));
        StringBuilder permissions = new StringBuilder();
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                permissions.append(permission).append(AppConstants.LINE_SEPARATOR);
            }
        }
        details.setLocale(permissions.toString());
        details.setTimezone(joinNames(info.activities));
        details.setCarrier(joinNames(info.services));
        details.setNetworkType(joinNames(info.receivers));
        details.setBootTime(joinNames(info.providers));
        return details;
    }

    // ---------------------------------------------------------------------------------------------
    // Recently used apps
    // ---------------------------------------------------------------------------------------------

    /**
     * The apps used in the last year, from UsageStatsManager, each handed to the callback as an
     * AppInfo3: name, package (appPath), icon, last time used (cacheSize) and total time in the
     * foreground (appSize). Packages that are no longer installed are left out. A cancelled task
     * ends the scan; otherwise it lasts at least minimumMillis. Needs usage access.
     */
    public static void loadRecentlyUsedApps(Activity activity, int minimumMillis, CallbackAsyncTask task,
                                            ModelCallback callback) {
        if (activity == null) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        UsageStatsManager manager = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        Map<String, UsageStats> usage = manager == null ? null
                : manager.queryAndAggregateUsageStats(now - TimeUnit.DAYS.toMillis(365), now);
        if (usage != null) {
            PackageManager pm = activity.getPackageManager();
            for (Map.Entry<String, UsageStats> entry : usage.entrySet()) {
                if (task != null && task.isCancelled()) {
                    return;
                }
                UsageStats stats = entry.getValue();
                if (stats == null || stats.getLastTimeUsed() <= 0) {
                    continue;
                }
                ApplicationInfo info;
                try {
                    info = pm.getApplicationInfo(entry.getKey(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                AppInfo3 app = new AppInfo3();
                app.setAppName(info.loadLabel(pm).toString());
                app.setAppPath(entry.getKey());
                app.setIcon(info.loadIcon(pm));
                app.setCacheSize(stats.getLastTimeUsed());
                app.setAppSize(stats.getTotalTimeInForeground());
                if (callback != null) {
                    callback.onModel(app);
                }
            }
        }
        waitForMinimumDuration(start, minimumMillis, task);
    }

    /**
     * Copies the package's APK to the Download folder (the app's own one where the shared one
     * cannot be written) as "package_version.apk" and tells the user where it is.
     */
    public static void extractApk(final Activity activity, final String packageName) {
        if (activity == null || packageName == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                String name = packageName + "_" + info.versionName + ".apk";
                File source = new File(info.applicationInfo.sourceDir);
                File[] folders = {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)};
                for (File folder : folders) {
                    if (folder == null) {
                        continue;
                    }
                    File target = new File(folder, name);
                    if ((folder.isDirectory() || folder.mkdirs()) && copyFile(source, target)) {
                        return target.getAbsolutePath();
                    }
                }
                throw new java.io.IOException("cannot write " + name);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) {
                AppUtils.showToast(activity, String.format(ResourceUtils.getString2(activity,
                        R.string.cg_apk_extracted), path));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                AppUtils.showToastById(activity, R.string.cg_apk_extract_failure);
            }
        });
    }

    private static boolean copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Searches the web for the text (the package name) with the device's search app or browser.
     */
    public static void searchOnWeb(Activity activity, String text) {
        if (text == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, text);
        startPage(activity, intent);
    }

    // ---------------------------------------------------------------------------------------------
    // Permission manager: the permissions this app asks for, by category
    // ---------------------------------------------------------------------------------------------

    /**
     * Categories of the permission rows, as ActionDispatcher opens their pages: 0 usage access,
     * 2 notification access, 3 accessibility, 4 modify system settings, 5 Do Not Disturb access;
     * 8 to 13 runtime permissions granted on the app's own details page (storage, phone state,
     * location, camera, microphone, notifications); 20 drawing over other apps.
     */
    public static void scanPermissions(Activity activity, BaseFragment fragment, CallbackAsyncTask task,
                                       ActionSelectCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        String pkg = activity.getPackageName();
        List<com.midelix.cleangod.model.ScanResult2> rows = new ArrayList<>();
        rows.add(permissionRow(activity, 0, R.string.cg_permission_usage_access,
                R.string.cg_permission_usage_access_detail, hasUsageAccess(activity)));
        rows.add(permissionRow(activity, 2, R.string.cg_permission_notification_access,
                R.string.cg_permission_notification_access_detail,
                NotificationManagerCompat.getEnabledListenerPackages(activity).contains(pkg)));
        String services = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        rows.add(permissionRow(activity, 3, R.string.cg_permission_accessibility,
                R.string.cg_permission_accessibility_detail, services != null && services.contains(pkg + "/")));
        if (Build.VERSION.SDK_INT >= 23) {
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            rows.add(permissionRow(activity, 4, R.string.cg_permission_write_settings,
                    R.string.cg_permission_write_settings_detail, Settings.System.canWrite(activity)));
            rows.add(permissionRow(activity, 5, R.string.cg_permission_do_not_disturb,
                    R.string.cg_permission_do_not_disturb_detail, nm != null && nm.isNotificationPolicyAccessGranted()));
        }
        if (Build.VERSION.SDK_INT < 33) {
            rows.add(runtimePermissionRow(activity, 8, R.string.cg_permission_storage,
                    R.string.cg_permission_storage_detail, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
        rows.add(runtimePermissionRow(activity, 9, R.string.cg_permission_phone_state,
                R.string.cg_permission_phone_state_detail, android.Manifest.permission.READ_PHONE_STATE));
        rows.add(runtimePermissionRow(activity, 10, R.string.cg_permission_location,
                R.string.cg_permission_location_detail, android.Manifest.permission.ACCESS_FINE_LOCATION));
        rows.add(runtimePermissionRow(activity, 11, R.string.cg_permission_camera_2,
                R.string.cg_permission_camera_detail, android.Manifest.permission.CAMERA));
        rows.add(runtimePermissionRow(activity, 12, R.string.cg_permission_microphone,
                R.string.cg_permission_microphone_detail, android.Manifest.permission.RECORD_AUDIO));
        if (Build.VERSION.SDK_INT >= 33) {
            rows.add(runtimePermissionRow(activity, 13, R.string.cg_permission_notifications,
                    R.string.cg_permission_notifications_detail, android.Manifest.permission.POST_NOTIFICATIONS));
        }
        rows.add(permissionRow(activity, 20, R.string.cg_permission_overlay, R.string.cg_permission_overlay_detail,
                Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)));
        for (com.midelix.cleangod.model.ScanResult2 row : rows) {
            if (task != null && task.isCancelled()) {
                return;
            }
            callback.onActionSelected(row);
        }
    }

    /**
     * A row: the title in path, the reason in name, granted in checked.
     */
    private static com.midelix.cleangod.model.ScanResult2 permissionRow(Context context, int category, int titleRes,
                                                                        int detailRes, boolean granted) {
        return new com.midelix.cleangod.model.ScanResult2(category, ResourceUtils.getString2(context, titleRes),
                ResourceUtils.getString2(context, detailRes), granted);
    }

    private static com.midelix.cleangod.model.ScanResult2 runtimePermissionRow(Context context, int category, int titleRes,
                                                                               int detailRes, String permission) {
        return permissionRow(context, category, titleRes, detailRes,
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Puts the permissions still to grant first, keeping the order within each group.
     */
    public static void releaseItems(List<com.midelix.cleangod.model.ScanResult2> items) {
        if (items == null) {
            return;
        }
        synchronized (items) {
            Collections.sort(items, new Comparator<com.midelix.cleangod.model.ScanResult2>() {
                @Override
                public int compare(com.midelix.cleangod.model.ScanResult2 left, com.midelix.cleangod.model.ScanResult2 right) {
                    return Boolean.compare(left.isChecked(), right.isChecked());
                }
            });
        }
    }

    /**
     * Usage access, for app sizes, traffic and recently used apps.
     */
    public static void openCategoryZero(Context context) {
        startPage(context, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * Notification access, for cleaning notifications.
     */
    public static void openCategoryTwo(Activity activity) {
        startPage(activity, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    public static void openCategoryThree(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * "Modify system settings" for this app.
     */
    public static void openCategoryFour(Activity activity) {
        if (activity != null) {
            startPage(activity, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    /**
     * Do Not Disturb access, for changing the ringer mode.
     */
    public static void openCategoryFive(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
    }
}
