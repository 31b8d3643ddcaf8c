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
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.midelix.cleangod.callback.CgItemCallback;
import com.midelix.cleangod.provider.UrlProvider;
import com.midelix.cleangod.view.custom.ImageViewerOverlay;
import com.midelix.common.util.helper.FileUtils;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;
import java.io.IOException;
import android.service.notification.NotificationListenerService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.midelix.cleangod.lib.float_window.permission.PermissionHelper;
import com.midelix.cleangod.lib.iap.GoogleIapActivity;
import com.midelix.cleangod.lifecycle.Initializer;
import com.midelix.cleangod.service.MyNotificationListenerService;
import java.util.LinkedHashMap;
import android.os.Parcelable;
import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.cleangod.callback.ActionRangeCallback;
import com.midelix.cleangod.filter.AudioExtensionFilter;
import com.midelix.cleangod.filter.VideoExtensionFilter;
import com.midelix.cleangod.filter.VideoFileFilter;
import com.midelix.cleangod.filter.size.FileMatcher;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.service.MyAccessibilityService;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TreeMap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.media.projection.MediaProjectionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.midelix.cleangod.geometry.StartEndPoint;
import java.util.HashMap;
import android.app.Application;
import android.view.inputmethod.InputMethodInfo;
import java.util.HashSet;
import com.midelix.cleangod.ads.ListAdInserter;
import com.midelix.cleangod.bean.cleaner.ProcessInfo;
import com.midelix.cleangod.callback.ProcessCallback;
import com.midelix.cleangod.scan.junk.JunkScanner;
import com.midelix.cleangod.view.custom.CleanProcessesLayout;
import com.midelix.common.utils.Logger;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import androidx.core.app.ActivityCompat;
import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.regex.Pattern;
import android.Manifest;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import com.afollestad.materialdialogs.DialogAction;
import com.midelix.cleangod.callback.BeanCallback;
import com.midelix.cleangod.callback.ToggleCallback;
import com.midelix.cleangod.model.ArpAttackerInfo;
import com.midelix.cleangod.model.CategoryInfo;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import com.midelix.cleangod.lib.float_window.permission.AVCallFloatView;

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
                      R.string.cg_compress_image_failure));
                }
            }
        }
    }

    /**
     * A stream error ends in the same compress-failure message as a failed onFile in FileSaveConsumer.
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
                      R.string.cg_compress_image_failure));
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
     * under a second the milliseconds are shown. Integer.MAX_VALUE stands for "never", the lock-time
     * list's last entry; a longer time is a duration like any other.
     */
    public static String formatDuration(Context context, long millis) {
        if (millis == Integer.MAX_VALUE) {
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
        long[] sizes = readMemorySizes(activity);
        return sizes[0] > 0 ? formatSize(activity, sizes[1]) : unknownText();
    }

    public static String getTotalRamText(Activity activity) {
        long[] sizes = readMemorySizes(activity);
        return sizes[0] > 0 ? formatSize(activity, sizes[0]) : unknownText();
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
            return ((FileBean) item).getPath();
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
            // FileBean keeps the byte size in lastModified and the time in size (see FileBean).
            return ((FileBean) item).getLastModified();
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
            return ((FileBean) item).getSize();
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
            // The file manager keeps the full path as the name and the file name as the path.
            return ((FileInfo) item).getName();
        } else if (item instanceof FileBean) {
            return ((FileBean) item).getName();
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
        if (sizes[0] <= 0) {
            return new String[]{unknownText(), unknownText()};
        }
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

    public static boolean deletePath(Context context, String path) {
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
                if (PermissionChecker.lacksPermission(activity, permission)) {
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
        } catch (PackageManager.NameNotFoundException e) {
            return null;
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
     * The apps of the type (1 user, 2 system, else all) with names, icons and sizes, read when the
     * stream is subscribed to; null never, an empty list when nothing is installed.
     */
    public static Flowable<List<AppInfo>> loadAppsAsync(final Activity activity, final int appType) {
        return Flowable.fromCallable(new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                com.midelix.cleangod.bean.cleaner.ScanResult2 scan = ItemCatalog.scanInstalledApps(activity, appType);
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
    public static void releaseItems(final List<com.midelix.cleangod.model.ScanResult2> items) {
        if (items == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // the rows are added on the main thread: sort after those already posted
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    releaseItems(items);
                }
            });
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

    // ---------------------------------------------------------------------------------------------
    // Files: file manager, pictures, media details, pager items
    // ---------------------------------------------------------------------------------------------

    /**
     * The folder above path, as the file manager goes up: "/a/b/" gives "/a", "/a" gives "/", and
     * the root stays at "/".
     */
    public static String getParentPath(String path) {
        String parent = new File(AppUtils.trimOrEmpty(path)).getParent();
        return parent == null ? "/" : parent;
    }

    /**
     * Adds one FileInfo per entry of the folder to items and hands each to the callback. The name
     * is the full path and the path the entry's own name; checked marks a folder, which also gets
     * its number of entries; a file gets its MIME type and its size as text (thumbnailPath). An
     * unreadable folder adds nothing.
     */
    public static void listFiles(String path, CgItemCallback callback, List<FileInfo> items) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            FileInfo info = new FileInfo();
            info.setName(file.getAbsolutePath());
            info.setPath(file.getName());
            info.setModifiedTime(file.lastModified());
            info.setChecked(file.isDirectory());
            if (file.isDirectory()) {
                String[] children = file.list();
                info.setFileCount(children == null ? 0 : children.length);
            } else {
                info.setSize(file.length());
                String extension = FileUtils.getFileExtension(file.getName()).toLowerCase(Locale.ROOT);
                info.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                info.setThumbnailPath(SizeFormatter.format(file.length()));
            }
            items.add(info);
            if (callback != null) {
                callback.onCgItem(info);
            }
        }
    }

    /**
     * The path bar's crumbs for path, from the root down: a crumb's name is the folder it opens and
     * its path that folder's own name. A crumb already in oldItems is kept, with the list position
     * saved on it.
     */
    public static List<FileInfo> buildPathItems(String path, List<FileInfo> oldItems) {
        List<FileInfo> items = new ArrayList<>();
        for (File dir = new File(AppUtils.trimOrEmpty(path)); dir != null; dir = dir.getParentFile()) {
            FileInfo crumb = null;
            if (oldItems != null) {
                for (FileInfo old : oldItems) {
                    if (TextUtils.equals(old.getName(), dir.getPath())) {
                        crumb = old;
                        break;
                    }
                }
            }
            if (crumb == null) {
                crumb = new FileInfo();
                crumb.setName(dir.getPath());
                crumb.setPath(dir.getName());
                crumb.setChecked(true);
            }
            items.add(0, crumb);
        }
        return items;
    }

    /**
     * Runs the action that creates or renames to path at once, or, when something is there
     * already, after the user has agreed to replace it.
     */
    public static void checkPathAndRun(Activity activity, BaseFragment fragment, String path, final Runnable action) {
        if (!new File(path).exists()) {
            action.run();
            return;
        }
        showConfirmDialog(activity, fragment, ResourceUtils.getString2(activity, 2131820934),
                activity.getString(R.string.files_replace_existing, FileUtils.getFileName(path)), new VisibilityCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                        action.run();
                    }
                }, ResourceUtils.getString2(activity, 2131820814), ResourceUtils.getString2(activity, 2131820770));
    }

    /**
     * The paths as image viewer items, each indexed by its position.
     */
    public static List<IndexedName> buildImageItems(List<String> paths) {
        List<IndexedName> items = new ArrayList<>();
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                items.add(new IndexedName(i, paths.get(i)));
            }
        }
        return items;
    }

    /**
     * The full-screen picture viewer over the items (their names are the pictures' paths), opened
     * at position, with the overlay showing the current picture's name, share and delete.
     */
    public static void showImageViewer(Activity activity, List<IndexedName> items, int position,
                                       OnImageChangeListener listener, ImageViewerOverlay overlay) {
        if (!isActivityAlive(activity) || items == null || items.isEmpty()) {
            return;
        }
        int start = Math.max(0, Math.min(items.size() - 1, position));
        StfalconImageViewer<IndexedName> viewer = new StfalconImageViewer.Builder<IndexedName>(activity, items,
                new ImageLoader<IndexedName>() {
                    @Override
                    public void loadImage(ImageView imageView, IndexedName image) {
                        Glide.with(imageView).load(image.getName()).into(imageView);
                    }
                }).withStartPosition(start).withImageChangeListener(listener).withOverlayView(overlay).show();
        if (overlay != null) {
            overlay.setImageViewer(viewer);
            overlay.update(items.get(start));
        }
    }

    /**
     * Tells the lists that showed the file that it was deleted (event 30015).
     */
    public static void notifyFileDeleted(NamedSize2 file) {
        EventBus.getInstance().post(30015, file);
    }

    /**
     * The picture at path, decoded, or null when it is none.
     */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The cover picture stored in a music file, or null when it has none.
     */
    public static Bitmap getBitmapWithContext(Activity activity, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, Uri.fromFile(new File(path)));
            byte[] picture = retriever.getEmbeddedPicture();
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * A frame of a video file, or null when the file gives none.
     */
    public static Bitmap getBitmapFromPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Details of a music file for formatMediaInfo: name, path, size and time, then the duration,
     * title, artist and album that its tags hold.
     */
    public static List<StringPair> getMusicInfo(Context context, String path) {
        return readMediaInfo(context, path, false);
    }

    /**
     * Details of a video file for formatMediaInfo: name, path, size and time, then the duration and
     * the resolution.
     */
    public static List<StringPair> getVideoInfo(Context context, String path) {
        return readMediaInfo(context, path, true);
    }

    /**
     * A file that the platform can't read as media keeps its own details only.
     */
    private static List<StringPair> readMediaInfo(Context context, String path, boolean video) {
        List<StringPair> info = getFileDetails(context, path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                info.add(new StringPair(ResourceUtils.getString2(context, R.string.files_duration),
                        formatDuration(context, Long.parseLong(duration))));
            }
            if (video) {
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (width != null && height != null) {
                    info.add(new StringPair(ResourceUtils.getString2(context, R.string.cg_resolution), width + "x" + height));
                }
                return info;
            }
            int[] keys = {MediaMetadataRetriever.METADATA_KEY_TITLE, MediaMetadataRetriever.METADATA_KEY_ARTIST,
                    MediaMetadataRetriever.METADATA_KEY_ALBUM};
            int[] labels = {R.string.files_title, R.string.files_artist, R.string.files_album};
            for (int i = 0; i < keys.length; i++) {
                String value = retriever.extractMetadata(keys[i]);
                if (value != null) {
                    info.add(new StringPair(ResourceUtils.getString2(context, labels[i]), value));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
        return info;
    }

    private static List<StringPair> getFileDetails(Context context, String path) {
        File file = new File(AppUtils.trimOrEmpty(path));
        List<StringPair> info = new ArrayList<>();
        info.add(new StringPair(ResourceUtils.getString2(context, R.string.files_name), file.getName()));
        info.add(new StringPair(ResourceUtils.getString2(context, R.string.cg_path), file.getPath()));
        info.add(new StringPair(ResourceUtils.getString2(context, R.string.cg_size), SizeFormatter.format(file.length())));
        info.add(new StringPair(ResourceUtils.getString2(context, R.string.cg_time), AppUtils.formatFileTime(file)));
        return info;
    }

    /**
     * The details page of a pager item (CommonActivity 600): for a file its name, path, size and
     * time; for an address the address itself.
     */
    public static void openDetailsPage(Activity activity, UrlProvider item) {
        if (activity == null || item == null) {
            return;
        }
        String url = AppUtils.trimOrEmpty(item.getUrl());
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", 600);
        bundle.putString("single_text_title_key", FileUtils.getFileName(url));
        bundle.putString("single_text_key", new File(url).exists()
                ? formatMediaInfo(activity, getFileDetails(activity, url)) : url);
        AppUtils.startActivityWithBundle(activity, CommonActivity.class, bundle);
    }

    /**
     * Picture compress: writes the picture at path as a JPEG of quality 60 to a new file in the
     * app's cache folder, on an io thread, and hands that file to the callback there
     * (FileSaveConsumer); the caller then puts it in place. A picture that can't be read or written
     * ends in the callback's onMessage on the main thread (ErrorConsumer).
     */
    public static void selectDestination(final Activity activity, final String path, FileCallback callback) {
        Flowable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    throw new IOException("not a picture: " + path);
                }
                File target = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(target);
                try {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
                        throw new IOException("cannot compress " + path);
                    }
                } finally {
                    out.close();
                    bitmap.recycle();
                }
                return target;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new FileSaveConsumer(callback, activity), new ErrorConsumer(activity, callback));
    }

    // ---------------------------------------------------------------------------------------------
    // Main screen, settings, purchase and ads
    // ---------------------------------------------------------------------------------------------

    public static long getAvailableRam(Activity activity) {
        return readMemoryInfo(activity).availMem;
    }

    public static long getTotalRam(Activity activity) {
        return readMemoryInfo(activity).totalMem;
    }

    /**
     * The device's storage details: the system's storage settings page.
     */
    public static void showStorageInfo(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }

    /**
     * Opens the CommonActivity screen of the code (its "uitype_key").
     */
    private static void openScreen(Context context, int uiType) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", uiType);
        AppUtils.startActivityWithBundle(context, CommonActivity.class, bundle);
    }

    /**
     * The toolbox (screen 90).
     */
    public static void openFeaturePage(Activity activity) {
        openScreen(activity, 90);
    }

    /**
     * The notepad of the toolbox: the list of notes (screen 900).
     */
    public static void openToolPage(Activity activity) {
        openScreen(activity, 900);
    }

    /**
     * The system's wireless and network settings.
     */
    public static void openNetworkPage(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void openSecuritySettings(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    public static void openPrivacySettings(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_PRIVACY_SETTINGS));
    }

    /**
     * The privacy policy as a text page (screen 600).
     */
    public static void openPrivacyPolicyTerms(Activity activity) {
        openTextPage(activity, R.string.cg_privacy_policy, R.string.cg_privacy_policy_text);
    }

    /**
     * The user terms as a text page (screen 600).
     */
    public static void openUserTerms(Activity activity) {
        openTextPage(activity, R.string.cg_user_terms, R.string.cg_user_terms_text);
    }

    /**
     * Screen 600 with the title and the text, whose only argument is the app name.
     */
    private static void openTextPage(Activity activity, int titleRes, int textRes) {
        if (activity == null) {
            return;
        }
        String appName = activity.getString(R.string.app_name);
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", 600);
        bundle.putString("single_text_title_key", activity.getString(titleRes));
        bundle.putString("single_text_key", activity.getString(textRes, appName));
        AppUtils.startActivityWithBundle(activity, CommonActivity.class, bundle);
    }

    /**
     * Opens the address in a browser or the app that handles it; a file path (no scheme) opens in
     * the app that views its type.
     */
    public static void openUrl(Activity activity, String url) {
        if (url != null && Uri.parse(url).getScheme() == null) {
            openFile(activity, url);
        } else if (url != null) {
            startPage(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * The publisher's page in the app store, with its other apps.
     */
    public static void openMoreApps(Activity activity) {
        if (activity != null) {
            openUrl(activity, "https://play.google.com/store/apps/developer?id="
                    + activity.getString(R.string.store_developer_id));
        }
    }

    /**
     * A new mail to the address, with the app name as subject, in the user's mail app.
     */
    public static void sendEmail(Activity activity, String address) {
        if (activity == null || address == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        startPage(activity, intent);
    }

    /**
     * Feedback goes by mail to the app's support address.
     */
    public static void openFeedback(Activity activity) {
        if (activity != null) {
            sendEmail(activity, activity.getString(R.string.feedback_email));
        }
    }

    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The purchase screen of the ad removal.
     */
    public static void openRemoveAds(Activity activity) {
        if (activity != null) {
            AppUtils.startActivity(activity, GoogleIapActivity.class);
        }
    }

    /**
     * In-app billing needs the store's billing permission in the manifest.
     */
    public static boolean isBillingSupported(Context context) {
        return context != null && context.getPackageManager().checkPermission(
                "com.android.vending.BILLING", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The ad removal is on sale, so billing starts with the application.
     */
    public static boolean isBillingEnabled() {
        return true;
    }

    /**
     * A purchase of the ad removal that the store reports as pending: the user is told that ads go
     * once the payment completes.
     */
    public static void onPermanentPurchased(Context context) {
        if (context != null) {
            AppUtils.showToastById(context, R.string.iap_payment_pending);
        }
    }

    public static void loadBannerAd(Activity activity, AdView adView) {
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void destroyBannerAd(AdView adView) {
        if (adView != null) {
            adView.destroy();
        }
    }

    public static void pauseBannerAd(AdView adView) {
        if (adView != null) {
            adView.pause();
        }
    }

    public static void resumeBannerAd(AdView adView) {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Runs the initializer once the app may read notifications. Without that access the setting is
     * turned off and the system's notification-access page opens, to be granted before the next
     * try.
     */
    public static void requestNotificationAccess(Activity activity, Initializer initializer) {
        if (activity == null) {
            return;
        }
        if (hasNotificationAccess(activity)) {
            if (initializer != null) {
                initializer.init(activity);
            }
            return;
        }
        setCancelNotificationEnabled(activity, false);
        AppUtils.showToast(activity, activity.getString(R.string.cg_notification_access_needed,
                activity.getString(R.string.app_name)));
        startPage(activity, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /**
     * With notification access granted, asks the system to connect the app's listener again (from
     * API 24), so that it can cancel notifications once bound.
     */
    public static void checkNotificationAccess(Context context) {
        if (context != null && Build.VERSION.SDK_INT >= 24 && hasNotificationAccess(context)) {
            NotificationListenerService.requestRebind(new ComponentName(context, MyNotificationListenerService.class));
        }
    }

    private static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The check that requestPermissions runs once the system has granted every permission of the
     * screen (CommonActivity.permissions): some ROMs still refuse a granted permission through its
     * app-op. The answer maps each such permission to its app-op.
     */
    public static Callable<Map<String, String>> createPermissionCallable() {
        return new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                Map<String, String> refused = new LinkedHashMap<>();
                Context context = DaggerApplication.appContext;
                String[] permissions = CommonActivity.permissions;
                if (context == null || permissions == null || Build.VERSION.SDK_INT < 23) {
                    return refused;
                }
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                for (String permission : permissions) {
                    String op = AppOpsManager.permissionToOp(permission);
                    if (op == null) {
                        continue;
                    }
                    int mode = appOps.checkOpNoThrow(op, android.os.Process.myUid(), context.getPackageName());
                    if (mode == AppOpsManager.MODE_IGNORED || mode == AppOpsManager.MODE_ERRORED) {
                        refused.put(permission, op);
                    }
                }
                return refused;
            }
        };
    }

    /**
     * Turns the floating window of the tag on and runs the task when the app may draw over other
     * apps; otherwise runs the other task, which asks the user.
     */
    public static void runFloatWindowTask(Activity activity, String tag, Runnable task, Runnable withoutPermission) {
        if (activity == null) {
            return;
        }
        if (PermissionHelper.getInstance().hasPermission(activity)) {
            setSwitchEnabled(activity, true);
            if (task != null) {
                task.run();
            }
        } else if (withoutPermission != null) {
            withoutPermission.run();
        }
    }

    /**
     * The system page where the app is allowed to draw over other apps.
     */
    public static void openFloatWindowSettings(Activity activity, String tag) {
        if (activity != null) {
            startPage(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Clean files: instant clean, media lists, files by date, deep, integrated and cache clean
    // ---------------------------------------------------------------------------------------------

    /**
     * Extensions of the file categories of getCategoryTitle: DOC, XLS, PPT, PDF, TXT, APK, ZIP.
     */
    private static final String[][] CATEGORY_EXTENSIONS = {{"doc", "docx"}, {"xls", "xlsx"}, {"ppt", "pptx"},
            {"pdf"}, {"txt"}, {"apk"}, {"zip", "rar", "7z", "tar", "gz"}};

    /**
     * Icons of the record types: 0 picture, 1 audio, 2 video, 3 document, 4 APK, 5 archive.
     */
    private static final int[] RECORD_TYPE_ICONS = {2131623999, 2131623946, 2131624041, 2131623975, 2131623942,
            2131624046};

    private static boolean isOfCategory(File file, int category) {
        if (category < 0 || category >= CATEGORY_EXTENSIONS.length || !file.isFile()) {
            return false;
        }
        String extension = FileUtils.getFileExtension(file.getName()).toLowerCase(Locale.ROOT);
        for (String candidate : CATEGORY_EXTENSIONS[category]) {
            if (candidate.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Files of a record type: 0 picture, 1 audio, 2 video, 3 document (categories 0 to 4), 4 APK, 5
     * archive. Another type takes no file.
     */
    private static FileMatcher recordTypeMatcher(final int type) {
        return new FileMatcher() {
            @Override
            public boolean accept(File file) {
                switch (type) {
                    case 0:
                        return new VideoFileFilter().accept(file);
                    case 1:
                        return new AudioExtensionFilter().accept(file);
                    case 2:
                        return new VideoExtensionFilter().accept(file);
                    case 3:
                        for (int category = 0; category < 5; category++) {
                            if (isOfCategory(file, category)) {
                                return true;
                            }
                        }
                        return false;
                    case 4:
                        return isOfCategory(file, 5);
                    case 5:
                        return isOfCategory(file, 6);
                    default:
                        return false;
                }
            }
        };
    }

    /**
     * The files under the folder, at any depth, that the matcher takes, folder by folder. A
     * cancelled task ends the walk with what it has found.
     */
    private static List<File> findFiles(File folder, AsyncTask<?, ?, ?> task, FileMatcher matcher) {
        List<File> found = new ArrayList<>();
        LinkedList<File> folders = new LinkedList<>();
        folders.add(folder);
        while (!folders.isEmpty()) {
            if (task != null && task.isCancelled()) {
                break;
            }
            File[] children = folders.poll().listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child);
                } else if (matcher.accept(child)) {
                    found.add(child);
                }
            }
        }
        return found;
    }

    private static File storageRoot() {
        return new File(AppUtils.getExternalRootPath());
    }

    /**
     * The folder's bucket id as the media store gives it: the hash of its lower-case path.
     */
    private static int bucketIdOf(String folderPath) {
        return folderPath.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Count of one instant-clean tile (ui type 22 pictures, 23 audio, 24 videos, 25 documents, 26
     * APK, 27 archives) on the shared storage.
     */
    public static Integer countFilesOfUiType(Activity activity, AsyncTask<?, ?, ?> task, int uiType) {
        return findFiles(storageRoot(), task, recordTypeMatcher(uiType - 22)).size();
    }

    /**
     * Count of the files of one category of getCategoryTitle on the shared storage.
     */
    public static int countCategoryFiles(Activity activity, AsyncTask<?, ?, ?> task, final int category) {
        return findFiles(storageRoot(), task, new FileMatcher() {
            @Override
            public boolean accept(File file) {
                return isOfCategory(file, category);
            }
        }).size();
    }

    /**
     * The folders that hold files of the record type (0 pictures, 1 audio, 2 videos), in path
     * order, one record per folder with its bucket id as position, its file count and size. Each is
     * handed to the callback as well.
     */
    public static List<CleanRecord> scanMediaFolders(Activity activity, int type, ActionRangeCallback callback,
                                                     AsyncTask<?, ?, ?> task) {
        TreeMap<String, List<File>> byFolder = new TreeMap<>();
        for (File file : findFiles(storageRoot(), task, recordTypeMatcher(type))) {
            String folder = file.getParent();
            if (!byFolder.containsKey(folder)) {
                byFolder.put(folder, new ArrayList<File>());
            }
            byFolder.get(folder).add(file);
        }
        List<CleanRecord> records = new ArrayList<>();
        for (Map.Entry<String, List<File>> entry : byFolder.entrySet()) {
            long size = 0L;
            for (File file : entry.getValue()) {
                size += file.length();
            }
            CleanRecord record = new CleanRecord();
            record.setType(type);
            record.setPosition(bucketIdOf(entry.getKey()));
            record.setTitle(new File(entry.getKey()).getName());
            record.setPath(entry.getKey());
            record.setCount(entry.getValue().size());
            record.setSize(size);
            record.setMime(SizeFormatter.format(size));
            record.setVisible(false);
            records.add(record);
            if (callback != null) {
                callback.onStart(record);
                callback.onStop(record);
            }
        }
        return records;
    }

    /**
     * The files of one list of the instant clean, each also handed to the callback: for the record
     * types 0 to 2 the files of that kind in the folder whose bucket id is given, for 3 to 5 the
     * files of the category given in its place (getCategoryTitle).
     */
    public static List<CleanRecord> loadRecordsByType(Activity activity, ActionRangeCallback callback,
                                                      AsyncTask<?, ?, ?> task, final int bucketId, final int type) {
        final FileMatcher kind = recordTypeMatcher(type);
        List<File> files = findFiles(storageRoot(), task, new FileMatcher() {
            @Override
            public boolean accept(File file) {
                if (type >= 3) {
                    return isOfCategory(file, bucketId);
                }
                return kind.accept(file) && bucketIdOf(file.getParent()) == bucketId;
            }
        });
        List<CleanRecord> records = new ArrayList<>();
        for (File file : files) {
            CleanRecord record = new CleanRecord();
            record.setType(type);
            record.setPosition(bucketId);
            record.setTitle(file.getName());
            record.setPath(file.getAbsolutePath());
            // The video rows show the frame of the file itself.
            record.setSummary(file.getAbsolutePath());
            record.setSize(file.length());
            record.setMime(SizeFormatter.format(file.length()));
            record.setDate(file.lastModified());
            record.setDescription(getMimeType(file.getAbsolutePath()));
            record.setVisible(false);
            records.add(record);
            if (callback != null) {
                callback.onStart(record);
                callback.onStop(record);
            }
        }
        return records;
    }

    public static int getIconRes(CleanRecord record) {
        int type = record.getType();
        return type >= 0 && type < RECORD_TYPE_ICONS.length ? RECORD_TYPE_ICONS[type] : RECORD_TYPE_ICONS[3];
    }

    /**
     * MIME type of the file, judged by its extension; the any-type pattern when that tells nothing.
     */
    public static String getMimeType(String path) {
        return mimeTypeOf(path, -1);
    }

    /**
     * A file name stem made from the current time, for example "IMG_20240131_154502_123".
     */
    public static String generateFileStem() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * Compresses each picture, on the subscriber's thread, into a new JPEG file of quality 60 in
     * its folder, and delivers the new paths in order; a picture that can't be read or written
     * gives null in its place.
     */
    public static Flowable<List<String>> compressPictures(Activity activity, final List<String> paths) {
        return Flowable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> results = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    String source = paths.get(i);
                    File target = new File(FileUtils.getParentPath(source), generateFileStem() + "_" + i + ".jpg");
                    results.add(compressPicture(source, target) ? target.getAbsolutePath() : null);
                }
                return results;
            }
        });
    }

    private static boolean compressPicture(String source, File target) {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * True when no result is missing or false: each is Boolean.TRUE, or a path (a String).
     */
    public static boolean allTrue(List<?> results) {
        if (results == null) {
            return false;
        }
        for (Object result : results) {
            if (result == null || Boolean.FALSE.equals(result)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The file's or folder's details (path, size of all it holds, last change) in a dialog titled
     * with its name.
     */
    public static void showFileInfo(Activity activity, String path) {
        if (!isActivityAlive(activity) || path == null) {
            return;
        }
        File file = new File(path);
        String text = activity.getString(R.string.clean_file_info_path, file.getAbsolutePath()) + "\n"
                + activity.getString(R.string.clean_file_info_size, SizeFormatter.format(sizeOfPath(file))) + "\n"
                + activity.getString(R.string.clean_file_info_time, AppUtils.formatFileTime(file));
        AppUtils.showDoubleButtonDialog(activity, file.getName(), text, ResourceUtils.getString2(activity, 2131820814),
                null, null, null, true);
    }

    /**
     * Shows the folder of the file (or the folder itself) in a file manager app.
     */
    public static void openFolder(Activity activity, String path) {
        if (activity == null || path == null) {
            return;
        }
        File file = new File(path);
        File folder = file.isDirectory() ? file : file.getParentFile();
        if (folder == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(folder), "resource/folder");
        startPage(activity, Intent.createChooser(intent, folder.getAbsolutePath()));
    }

    /**
     * Lets the user pick the app that opens the file (an APK goes to the installer).
     */
    public static void openWithApp(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareableUri(context, new File(path)), mimeTypeOf(path, -1));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startPage(context, Intent.createChooser(intent, FileUtils.getFileName(path)));
    }

    /**
     * Asks for a new name and renames the file in its folder.
     */
    public static void renameFile(final Activity activity, final String path) {
        if (!isActivityAlive(activity) || path == null) {
            return;
        }
        AppUtils.showConfirmDialog(activity, ResourceUtils.getString2(activity, 2131820934),
                ResourceUtils.getString2(activity, 2131821182), ResourceUtils.getString2(activity, 2131820814),
                ResourceUtils.getString2(activity, 2131820770), true, 1, 255, 0, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        try {
                            FileUtils.renameFile(activity, path,
                                    AndroidUtils.appendPath(FileUtils.getParentPath(path), input.toString().trim()));
                            AppUtils.showToastById(activity, 2131821265);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToastById(activity, 2131821264);
                        }
                    }
                });
    }

    public static boolean isSameDay(long first, long second) {
        Calendar one = Calendar.getInstance();
        one.setTimeInMillis(first);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(second);
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The moment the given amount of the Calendar field ago, for example (Calendar.MONTH, 3) three
     * months back from now.
     */
    public static Date thresholdDate(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        return calendar.getTime();
    }

    /**
     * A list row of the file as the scanner makes it (see FileBean), or null when there is no file.
     */
    public static FileBean createFileBean(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        FileBean bean = new FileBean();
        bean.setHash("0");
        bean.setPath(file.getName());
        bean.setName(file.getAbsolutePath());
        bean.setSize(file.lastModified());
        bean.setThumbnailPath(AppUtils.formatFileTime(file));
        bean.setLastModified(file.length());
        bean.setExtension(SizeFormatter.format(file.length()));
        return bean;
    }

    /**
     * Screen 810: the files grouped by date, for the list type (0 pictures, 1 videos, 2 audio, 3
     * big files, 4 APK).
     */
    public static void openFileList(Activity activity, List<FileBean> files, int displayType) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", 810);
        bundle.putInt("displaytype_key", displayType);
        bundle.putParcelableArrayList("filtered_file_list_key",
                files == null ? new ArrayList<FileBean>() : new ArrayList<>(files));
        AppUtils.startActivityWithBundle(activity, CommonActivity.class, bundle);
    }

    /**
     * Opens a clean screen by its code (21 instant, 32 integrated, 700 deep, 10 pictures, 6 videos,
     * 7 audio, 8 big files, 9 APK, 1 apps, 11 processes), with the files or, for 1, the apps it
     * already has; null lets the screen find them itself.
     */
    public static void openCleanPage(Activity activity, int uiType, List<? extends Parcelable> items) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", uiType);
        if (items != null) {
            bundle.putParcelableArrayList(uiType == 1 ? "app_info_list_key" : "filtered_file_list_key",
                    new ArrayList<Parcelable>(items));
        }
        AppUtils.startActivityWithBundle(activity, CommonActivity.class, bundle);
    }

    public static void openStorageDetail(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }

    /**
     * The deep-clean list a path belongs to: 0 picture, 1 video, 2 audio, 4 APK, and 3 (big files)
     * for any other file.
     */
    public static int fileType(String path) {
        File file = new File(path);
        if (new VideoFileFilter().acceptPath(path)) {
            return 0;
        } else if (new VideoExtensionFilter().acceptPath(path)) {
            return 1;
        } else if (new AudioExtensionFilter().acceptPath(path)) {
            return 2;
        } else if (isOfCategory(file, 5) || path.toLowerCase(Locale.ROOT).endsWith(".apk")) {
            return 4;
        }
        return 3;
    }

    /**
     * Adds the row unless the list has one for its path already.
     */
    public static void addFileBean(List<FileBean> files, FileBean bean) {
        if (files == null || bean == null) {
            return;
        }
        for (FileBean file : files) {
            if (TextUtils.equals(file.getName(), bean.getName())) {
                return;
            }
        }
        files.add(bean);
    }

    public static void removeFileByPath(List<FileBean> files, String path) {
        if (files == null) {
            return;
        }
        Iterator<FileBean> iterator = files.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getName(), path)) {
                iterator.remove();
            }
        }
    }

    /**
     * Size of the file, or of everything in the folder.
     */
    private static long sizeOfPath(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOfPath(child);
            }
        }
        return size;
    }

    /**
     * Adds a checked row for the non-empty file or folder, with the package's icon and name when it
     * is installed, and posts it (event 12000, on the main thread) for the running total.
     */
    private static void addCleanChild(Activity activity, List<CleanChild> children, File file, String packageName) {
        long size = sizeOfPath(file);
        if (size <= 0L) {
            return;
        }
        Drawable icon;
        String label = packageName;
        PackageManager pm = activity.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            icon = pm.getApplicationIcon(info);
            label = String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            icon = activity.getResources().getDrawable(R.drawable.icon_file);
        }
        final CleanChild child = new CleanChild(file.getAbsolutePath(), icon, label, size, true);
        children.add(child);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post(12000, child);
            }
        });
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Cache files: the cache folder of each app on the shared storage (Android/data/PACKAGE/cache)
     * and this app's own cache folder.
     */
    public static Flowable<List<CleanChild>> scanFirstGroup(final Activity activity) {
        return Flowable.fromCallable(new Callable<List<CleanChild>>() {
            @Override
            public List<CleanChild> call() {
                List<CleanChild> children = new ArrayList<>();
                File[] packages = new File(storageRoot(), "Android/data").listFiles();
                if (packages != null) {
                    for (File folder : packages) {
                        addCleanChild(activity, children, new File(folder, "cache"), folder.getName());
                    }
                }
                addCleanChild(activity, children, activity.getCacheDir(), activity.getPackageName());
                return children;
            }
        });
    }

    /**
     * Residue files: the folders that apps no longer installed left on the shared storage
     * (Android/data/PACKAGE and Android/obb/PACKAGE).
     */
    public static Flowable<List<CleanChild>> scanSecondGroup(final Activity activity) {
        return Flowable.fromCallable(new Callable<List<CleanChild>>() {
            @Override
            public List<CleanChild> call() {
                List<CleanChild> children = new ArrayList<>();
                for (String parent : new String[]{"Android/data", "Android/obb"}) {
                    File[] packages = new File(storageRoot(), parent).listFiles();
                    if (packages == null) {
                        continue;
                    }
                    for (File folder : packages) {
                        if (folder.isDirectory() && !isInstalled(activity, folder.getName())) {
                            addCleanChild(activity, children, folder, folder.getName());
                        }
                    }
                }
                return children;
            }
        });
    }

    /**
     * Installation packages: the APK files on the shared storage.
     */
    public static Flowable<List<CleanChild>> scanThirdGroup(final Activity activity) {
        return Flowable.fromCallable(new Callable<List<CleanChild>>() {
            @Override
            public List<CleanChild> call() {
                List<CleanChild> children = new ArrayList<>();
                for (File file : findFiles(storageRoot(), null, recordTypeMatcher(4))) {
                    children.add(new CleanChild(file.getAbsolutePath(), file.getName(), file.length(), true));
                }
                return children;
            }
        });
    }

    /**
     * The installed apps that have a cache, with their cache sizes (package name as the row's name).
     * This app's own cache is measured directly, the others' through the platform's package stats.
     */
    public static Flowable<List<CleanChild>> scanInternalCache(final Activity activity) {
        return Flowable.fromCallable(new Callable<List<CleanChild>>() {
            @Override
            public List<CleanChild> call() {
                List<CleanChild> children = new ArrayList<>();
                PackageManager pm = activity.getPackageManager();
                for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                    long size;
                    if (info.packageName.equals(activity.getPackageName())) {
                        size = sizeOfPath(activity.getCacheDir()) + sizeOfPath(activity.getExternalCacheDir());
                    } else {
                        PackageStats stats = readPackageStats(activity, info.packageName);
                        size = stats == null ? 0L : stats.cacheSize + stats.externalCacheSize;
                    }
                    if (size > 0L) {
                        children.add(new CleanChild(info.packageName, pm.getApplicationIcon(info),
                                String.valueOf(pm.getApplicationLabel(info)), size, true));
                    }
                }
                return children;
            }
        });
    }

    /**
     * Clears the caches of the checked rows (package names): this app's directly, the others'
     * through MyAccessibilityService, which taps "Clear cache" on their App info pages. While that
     * service is off, its settings page opens so the user can turn it on.
     */
    public static void clearAppCaches(Activity activity, List<CleanChild> rows) {
        if (activity == null || rows == null) {
            return;
        }
        List<String> others = new ArrayList<>();
        for (CleanChild row : rows) {
            if (!row.isChecked()) {
                continue;
            }
            if (activity.getPackageName().equals(row.getName())) {
                deleteRecursively(activity.getCacheDir());
                deleteRecursively(activity.getExternalCacheDir());
            } else {
                others.add(row.getName());
            }
        }
        if (!others.isEmpty() && !MyAccessibilityService.startMonitoring(others)) {
            startPage(activity, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Screen capture: floating windows, outlines and crops
    // ---------------------------------------------------------------------------------------------

    /**
     * The views shown over other apps, by tag.
     */
    private static final Map<String, View> floatWindows = new HashMap<>();

    /**
     * The screenshot toolbar: its buttons close it, capture a circle, an oval or a rectangle, or
     * record the screen.
     */
    public static View addFloatWindow(Context context, boolean replace, String tag, int layoutId,
                                      Runnable onClose, Runnable onCircle, Runnable onOval,
                                      Runnable onRect, Runnable onRecord) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setClickAction(view, R.id.ll_capture_close, onClose);
        setClickAction(view, R.id.ll_capture_circle, onCircle);
        setClickAction(view, R.id.ll_capture_oval, onOval);
        setClickAction(view, R.id.ll_capture_rect, onRect);
        setClickAction(view, R.id.ll_record_screen, onRecord);
        return showFloatWindow(context, replace, tag, view, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A view over the whole screen, which gets every touch.
     */
    public static void addFloatView(Context context, boolean replace, String tag, View view) {
        showFloatWindow(context, replace, tag, view, WindowManager.LayoutParams.MATCH_PARENT,
                Gravity.TOP | Gravity.START);
    }

    /**
     * A single button over other apps; a tap runs onClick, a long press onLongClick.
     */
    public static void addFloatButton(Context context, boolean replace, String tag, int layoutId,
                                      Runnable onClick, final Runnable onLongClick) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setClickAction(view, View.NO_ID, onClick);
        if (onLongClick != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongClick.run();
                    return true;
                }
            });
        }
        showFloatWindow(context, replace, tag, view, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
    }

    /**
     * Takes the window of the tag off the screen; nothing happens when none is shown.
     */
    public static void removeFloatWindow(Context context, String tag) {
        View view;
        synchronized (floatWindows) {
            view = floatWindows.remove(tag);
        }
        if (view == null) {
            return;
        }
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the view over other apps under the tag. With replace a window already under the tag
     * is taken off first; without it that window stays and is returned.
     */
    private static View showFloatWindow(Context context, boolean replace, String tag, View view,
                                        int size, int gravity) {
        synchronized (floatWindows) {
            View shown = floatWindows.get(tag);
            if (shown != null && !replace) {
                return shown;
            }
        }
        removeFloatWindow(context, tag);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        synchronized (floatWindows) {
            floatWindows.put(tag, view);
        }
        return view;
    }

    /**
     * The view with the id (the view itself for NO_ID) runs the action on a tap.
     */
    private static void setClickAction(View root, int id, final Runnable action) {
        View view = id == View.NO_ID ? root : root.findViewById(id);
        if (view == null || action == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
    }

    public static MediaProjectionManager getMediaProjectionManager(Context context) {
        return (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * The app's name as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * The middle of the line between the two points: the centre of the circle drawn over it.
     */
    public static PointF getCenter(PointF start, PointF end) {
        return new PointF((start.x + end.x) / 2f, (start.y + end.y) / 2f);
    }

    /**
     * Half the distance between the two points: the circle's radius.
     */
    public static double getRadius(PointF start, PointF end) {
        return Math.hypot(end.x - start.x, end.y - start.y) / 2d;
    }

    public static float getLeft(PointF start, PointF end) {
        return Math.min(start.x, end.x);
    }

    public static float getTop(PointF start, PointF end) {
        return Math.min(start.y, end.y);
    }

    public static float getRight(PointF start, PointF end) {
        return Math.max(start.x, end.x);
    }

    public static float getBottom(PointF start, PointF end) {
        return Math.max(start.y, end.y);
    }

    /**
     * The part of the screenshot inside the rectangle of the two points (kept within the picture),
     * framed by a line of the outline color. Null when there is no picture or no area.
     */
    public static Bitmap cropBitmap(Bitmap source, StartEndPoint point, int color) {
        if (source == null || point == null) {
            return null;
        }
        int left = Math.max(0, (int) getLeft(point.getStart(), point.getEnd()));
        int top = Math.max(0, (int) getTop(point.getStart(), point.getEnd()));
        int right = Math.min(source.getWidth(), (int) getRight(point.getStart(), point.getEnd()));
        int bottom = Math.min(source.getHeight(), (int) getBottom(point.getStart(), point.getEnd()));
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source, left, top, right - left, bottom - top)
                .copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(color);
        new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    // ---------------------------------------------------------------------------------------------
    // Processes and services (process clean, accelerate float window)
    // ---------------------------------------------------------------------------------------------

    private static final String FLOAT_WINDOW_TAG_ACCELERATE = "float_window_tag_accelerate_phone";

    /**
     * This app's own package: it is protected from cleaning and never waited for by the
     * accelerate window.
     */
    public static String getDefaultProtectionName() {
        return R.class.getPackage().getName();
    }

    /**
     * Packages of the enabled input methods, which a clean must not stop.
     */
    public static List<String> getInputMethodAppList(Activity activity) {
        List<String> packages = new ArrayList<>();
        if (activity == null) {
            return packages;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> methods = manager != null ? manager.getEnabledInputMethodList() : null;
        if (methods != null) {
            for (InputMethodInfo method : methods) {
                if (!packages.contains(method.getPackageName())) {
                    packages.add(method.getPackageName());
                }
            }
        }
        return packages;
    }

    /**
     * Hands each running process, then each running service, to the callback (one entry per
     * package and kind), until the task is cancelled. This app is left out.
     */
    public static void scanProcesses(Activity activity, CallbackAsyncTask task, ProcessCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> seen = new HashSet<>();
        seen.add(getDefaultProtectionName());
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (task != null && task.isCancelled()) {
                    return;
                }
                String packageName = process.pkgList != null && process.pkgList.length > 0
                        ? process.pkgList[0] : process.processName;
                if (seen.add(packageName)) {
                    callback.onProcess(toProcessInfo(activity, manager, packageName, process.pid,
                            false, process.importance));
                }
            }
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (task != null && task.isCancelled()) {
                    return;
                }
                String packageName = service.service.getPackageName();
                if (!packageName.equals(getDefaultProtectionName())
                        && seen.add("service:" + packageName)) {
                    callback.onProcess(toProcessInfo(activity, manager, packageName, service.pid, true, 0));
                }
            }
        }
    }

    private static ProcessInfo toProcessInfo(Context context, ActivityManager manager, String packageName,
                                             int pid, boolean service, int importance) {
        ProcessInfo info = new ProcessInfo();
        info.description = packageName;
        info.name = packageName;
        info.service = service;
        info.score = importance;
        info.icon = getProcessIcon(context, packageName);
        try {
            PackageManager pm = context.getPackageManager();
            info.name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            // not an installed package: the process name stays the name
        }
        try {
            android.os.Debug.MemoryInfo[] memory = manager.getProcessMemoryInfo(new int[]{pid});
            if (memory != null && memory.length > 0 && memory[0] != null) {
                info.memory = memory[0].getTotalPss() * 1024L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The default order of the process list: largest memory first, then by name.
     */
    public static void applyProcessOrder(List<ProcessInfo> processes) {
        if (processes == null) {
            return;
        }
        Collections.sort(processes, new Comparator<ProcessInfo>() {
            @Override
            public int compare(ProcessInfo left, ProcessInfo right) {
                int bySize = compareLong(right.getMemory(), left.getMemory());
                return bySize != 0 ? bySize : compareNames(left.getName(), right.getName());
            }
        });
    }

    /**
     * The package's icon, or the system's default one for a process that is no installed package.
     */
    public static Drawable getProcessIcon(Context context, String processName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(processName);
        } catch (Exception e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /**
     * Stops the selected processes through ActivityManager; protected ones (marked running) are
     * left alone and unselected, so the caller keeps their rows. The accelerate window then shows
     * each stopped process. True when one was stopped.
     */
    public static boolean killWithoutRoot(Activity activity, List<ProcessInfo> processes) {
        if (activity == null || processes == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> stopped = new ArrayList<>();
        for (ProcessInfo process : processes) {
            String packageName = process.getDescription();
            if (packageName != null && !process.isRunning()) {
                manager.killBackgroundProcesses(packageName);
                stopped.add(packageName);
            } else {
                process.setSystem(false);
            }
        }
        showAccelerateWindow(activity, stopped);
        return !stopped.isEmpty();
    }

    /**
     * Force-stops the selected processes in a root shell ("am force-stop"); protected ones are
     * left alone. False when the shell cannot be had or a command fails.
     */
    public static boolean killWithRoot(Activity activity, List<ProcessInfo> processes) {
        if (activity == null || processes == null) {
            return false;
        }
        List<String> stopped = new ArrayList<>();
        for (ProcessInfo process : processes) {
            String packageName = process.getDescription();
            if (packageName != null && !process.isRunning()) {
                stopped.add(packageName);
            }
        }
        try {
            for (String packageName : stopped) {
                Process shell = Runtime.getRuntime().exec(new String[]{"su", "-c", "am force-stop " + packageName});
                if (shell.waitFor() != 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        showAccelerateWindow(activity, stopped);
        return true;
    }

    /**
     * The accelerate float window (CleanProcessesLayout): JunkScanner waits for the packages to
     * stop, and the window shows one rising icon per stopped package, then the result page.
     */
    private static void showAccelerateWindow(Context context, List<String> packages) {
        if (packages.isEmpty() || !canDrawOverlays(context)) {
            return;
        }
        JunkScanner.getInstance().replacePaths(packages);
        Context appContext = context.getApplicationContext();
        addFloatView(appContext, true, FLOAT_WINDOW_TAG_ACCELERATE, new CleanProcessesLayout(appContext));
    }

    /**
     * The result page after the accelerate window: HintActivity (screen 200) with the "clean
     * finished" text.
     */
    public static void showCleanResultPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HintActivity.class);
        intent.putExtra("uitype_key", 200);
        intent.putExtra("hint_text_key", ResourceUtils.getString2(context, 2131820935));
        startPage(context, intent);
    }

    /**
     * The help page of the process clean (screen 600).
     */
    public static void openIntro(Activity activity) {
        openTextPage(activity, R.string.cg_clean_process_service, R.string.cg_clean_process_service_description);
    }

    public static void logList(List<String> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Logger.log(i + ":" + list.get(i));
            }
        }
    }

    /**
     * Removes every entry of items from list.
     */
    public static void removeItems(List<String> list, List<String> items) {
        if (list != null && items != null) {
            list.removeAll(items);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Overlay permission
    // ---------------------------------------------------------------------------------------------

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Hands the activity lifecycle of the whole app on to the listener.
     */
    public static void registerLifecycleCallback(Context context, final ListAdInserter listener) {
        if (context == null || listener == null) {
            return;
        }
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                listener.onCreated();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                listener.onStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                listener.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                listener.onPaused();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                listener.onStopped();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                listener.onSaveState();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                listener.onDestroyed();
            }
        });
    }

    /**
     * Which permission screen the activity came back from (the activities of this app say
     * "permission_manager_overlay_value").
     */
    public static String getPendingPermissionKey(Activity activity) {
        Intent intent = activity != null ? activity.getIntent() : null;
        return intent != null ? intent.getStringExtra("permission_manager_overlay_key") : null;
    }

    /**
     * "granted" when the app may draw over other apps, else "denied".
     */
    public static String getPermissionState(Activity activity) {
        return canDrawOverlays(activity) ? "granted" : "denied";
    }

    /**
     * After the overlay settings: a granted permission turns the float window switch on; the user
     * is told either way.
     */
    public static void handlePermissionState(Activity activity, String state) {
        if (activity == null) {
            return;
        }
        boolean granted = "granted".equals(state);
        if (granted) {
            setSwitchEnabled(activity, true);
        }
        AppUtils.showToastById(activity, granted ? R.string.cg_permission_has_aquired
                : R.string.cg_please_grant_float_window_permission_for_your_phone);
    }

    // ---------------------------------------------------------------------------------------------
    // Phone information (the rows of deviceinfo.DeviceInfo)
    // ---------------------------------------------------------------------------------------------

    /**
     * The platform's word for a value that the device does not give.
     */
    private static String unknownText() {
        return Resources.getSystem().getString(android.R.string.unknownName);
    }

    private static String orUnknown(String value) {
        return value == null || value.trim().length() == 0 ? unknownText() : value.trim();
    }

    /**
     * A Java system property (java.home, os.version, http.agent...), or unknown when the runtime
     * does not set it.
     */
    public static String getSystemProperty(String key) {
        try {
            return orUnknown(System.getProperty(key));
        } catch (Exception e) {
            e.printStackTrace();
            return unknownText();
        }
    }

    public static String getModel() {
        return orUnknown(Build.MODEL);
    }

    public static String getBrand() {
        return orUnknown(Build.BRAND);
    }

    public static String getManufacturer() {
        return orUnknown(Build.MANUFACTURER);
    }

    public static String getMainboard() {
        return orUnknown(Build.BOARD);
    }

    public static String getDeviceName() {
        return orUnknown(Build.DEVICE);
    }

    public static String getProduct() {
        return orUnknown(Build.PRODUCT);
    }

    public static String getOsVersion() {
        return orUnknown(Build.VERSION.RELEASE);
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBasebandVersion() {
        return orUnknown(Build.getRadioVersion());
    }

    /**
     * The build's own display id, for example "TQ3A.230805.001".
     */
    public static String getInnerVersion() {
        return orUnknown(Build.DISPLAY);
    }

    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getDisplayName() + " (" + locale.toLanguageTag() + ")";
    }

    /**
     * Total and available memory in bytes: from ActivityManager, else from /proc/meminfo; zeros
     * when neither gives them.
     */
    private static long[] readMemorySizes(Context context) {
        ActivityManager.MemoryInfo info = readMemoryInfo(context);
        if (info.totalMem > 0) {
            return new long[]{info.totalMem, info.availMem};
        }
        long total = 0;
        long available = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 2 && "MemTotal:".equals(parts[0])) {
                    total = Long.parseLong(parts[1]) * 1024;
                } else if (parts.length >= 2 && "MemAvailable:".equals(parts[0])) {
                    available = Long.parseLong(parts[1]) * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new long[]{total, available};
    }

    /**
     * Total and free bytes of the removable storage (SD card); zeros when there is none.
     */
    private static long[] readSdCardSizes(Context context) {
        try {
            for (File dir : context.getExternalFilesDirs(null)) {
                if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                    StatFs stat = new StatFs(dir.getAbsolutePath());
                    return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new long[]{0L, 0L};
    }

    public static String getSdCardTotal(Activity activity) {
        long total = readSdCardSizes(activity)[0];
        return total > 0 ? formatSize(activity, total) : unknownText();
    }

    public static String getSdCardFree(Activity activity) {
        long[] sizes = readSdCardSizes(activity);
        return sizes[0] > 0 ? formatSize(activity, sizes[1]) : unknownText();
    }

    public static String getCpuCoreCount() {
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    public static String getCpuBitCount() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : "32";
    }

    /**
     * The processor named in /proc/cpuinfo (Hardware, model name or Processor), else the board's
     * hardware name.
     */
    public static String getCpuModel() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (value.length() > 0 && ("Hardware".equals(key) || "model name".equals(key)
                        || "Processor".equals(key))) {
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orUnknown(Build.HARDWARE);
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : unknownText();
    }

    public static String getCpuAbis() {
        return orUnknown(TextUtils.join(", ", Build.SUPPORTED_ABIS));
    }

    /**
     * From the thermal zones in sysfs: the first zone whose type names the CPU, else the first
     * zone with a reading. Values above 1000 are in thousandths of a degree.
     */
    public static String getCpuTemperature() {
        File[] zones = new File("/sys/class/thermal").listFiles();
        Double fallback = null;
        if (zones != null) {
            java.util.Arrays.sort(zones);
            for (File zone : zones) {
                if (!zone.getName().startsWith("thermal_zone")) {
                    continue;
                }
                try {
                    double value = Double.parseDouble(readFirstLine(new File(zone, "temp")));
                    if (value > 1000) {
                        value /= 1000;
                    }
                    String type = readFirstLine(new File(zone, "type")).toLowerCase(Locale.ROOT);
                    if (type.contains("cpu") || type.contains("soc") || type.contains("pkg")) {
                        return String.format(Locale.US, "%.1f \u2103", value);
                    }
                    if (fallback == null) {
                        fallback = value;
                    }
                } catch (Exception e) {
                    // a zone without a reading is skipped
                }
            }
        }
        return fallback != null ? String.format(Locale.US, "%.1f \u2103", fallback) : unknownText();
    }

    private static String readFirstLine(File file) throws java.io.IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        }
    }

    /**
     * Share of busy CPU time over a tenth of a second, from two readings of /proc/stat.
     */
    public static String getCpuUsage() {
        try {
            long[] first = readCpuTimes();
            Thread.sleep(100);
            long[] second = readCpuTimes();
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            if (total > 0) {
                return String.format(Locale.US, "%.1f%%", (total - idle) * 100.0 / total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    /**
     * The total and the idle (idle + iowait) jiffies of the "cpu" line of /proc/stat.
     */
    private static long[] readCpuTimes() throws java.io.IOException {
        String[] parts = readFirstLine(new File("/proc/stat")).split("\\s+");
        long total = 0;
        for (int i = 1; i < parts.length; i++) {
            total += Long.parseLong(parts[i]);
        }
        long idle = Long.parseLong(parts[4]) + (parts.length > 5 ? Long.parseLong(parts[5]) : 0);
        return new long[]{total, idle};
    }

    private static Display defaultDisplay(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }

    private static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay(activity).getRealMetrics(metrics);
        return metrics;
    }

    public static String getScreenDpi(Activity activity) {
        return String.valueOf(realMetrics(activity).densityDpi);
    }

    public static String getScreenScale(Activity activity) {
        return String.valueOf(realMetrics(activity).density);
    }

    public static String getExactDensity(Activity activity) {
        DisplayMetrics metrics = realMetrics(activity);
        return String.format(Locale.US, "%.1f x %.1f dpi", metrics.xdpi, metrics.ydpi);
    }

    public static String getScreenResolution(Activity activity) {
        DisplayMetrics metrics = realMetrics(activity);
        return metrics.widthPixels + " x " + metrics.heightPixels;
    }

    /**
     * The diagonal in inches, from the pixel size and the physical dots per inch.
     */
    public static String getScreenSize(Activity activity) {
        DisplayMetrics metrics = realMetrics(activity);
        if (metrics.xdpi <= 0 || metrics.ydpi <= 0) {
            return unknownText();
        }
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return String.format(Locale.US, "%.1f\"", Math.sqrt(width * width + height * height));
    }

    /**
     * The system brightness setting, 0 to 255.
     */
    public static String getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)
                    + " / 255";
        } catch (Exception e) {
            return unknownText();
        }
    }

    public static String getRefreshRate(Activity activity) {
        float rate = defaultDisplay(activity).getRefreshRate();
        return rate > 0 ? String.format(Locale.US, "%.0f Hz", rate) : unknownText();
    }

    /**
     * Kind of the active network: the mobile technology (LTE, HSPA...) or the network type (WIFI).
     */
    public static String getNetworkType(Activity activity) {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                String subtype = info.getSubtypeName();
                return orUnknown(info.getType() == ConnectivityManager.TYPE_MOBILE && !TextUtils.isEmpty(subtype)
                        ? subtype : info.getTypeName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The mobile signal as dBm and level (0 to 4), from API 28.
     */
    public static String getSignalStrength(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                SignalStrength strength = telephony(activity).getSignalStrength();
                if (strength != null) {
                    List<CellSignalStrength> cells = strength.getCellSignalStrengths();
                    String level = strength.getLevel() + "/4";
                    return cells.isEmpty() ? level : cells.get(0).getDbm() + " dBm (" + level + ")";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    public static String getOperatorName(Activity activity) {
        try {
            return orUnknown(telephony(activity).getNetworkOperatorName());
        } catch (Exception e) {
            e.printStackTrace();
            return unknownText();
        }
    }

    public static String getSimStatus(Activity activity) {
        try {
            int state = telephony(activity).getSimState();
            if (state == TelephonyManager.SIM_STATE_READY) {
                return ResourceUtils.getString2(activity, R.string.cg_sim_available);
            }
            if (state == TelephonyManager.SIM_STATE_ABSENT) {
                return ResourceUtils.getString2(activity, R.string.cg_sim_unavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    /**
     * IMEI (0), IMSI (1), ICCID (2) or line number (3). The platform gives them only to apps that
     * hold the phone permissions, else they are unknown.
     */
    @SuppressWarnings("deprecation")
    private static String readTelephonyId(Activity activity, int which) {
        try {
            TelephonyManager tm = telephony(activity);
            switch (which) {
                case 0:
                    return orUnknown(Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId());
                case 1:
                    return orUnknown(tm.getSubscriberId());
                case 2:
                    return orUnknown(tm.getSimSerialNumber());
                default:
                    return orUnknown(tm.getLine1Number());
            }
        } catch (Exception e) {
            return unknownText();
        }
    }

    public static String getImei(Activity activity) {
        return readTelephonyId(activity, 0);
    }

    public static String getImsi(Activity activity) {
        return readTelephonyId(activity, 1);
    }

    public static String getIccid(Activity activity) {
        return readTelephonyId(activity, 2);
    }

    public static String getPhoneNumber(Activity activity) {
        return readTelephonyId(activity, 3);
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The connected Wi-Fi network's name without its quotes; unknown while none is connected or
     * its name is hidden from the app.
     */
    public static String getWifiSsid(Activity activity) {
        try {
            WifiInfo info = wifiManager(activity).getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            if (ssid != null && !"<unknown ssid>".equals(ssid)) {
                return orUnknown(ssid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    public static String getWifiSignal(Activity activity) {
        try {
            WifiInfo info = wifiManager(activity).getConnectionInfo();
            if (info != null && info.getRssi() > -127 && info.getRssi() < 0) {
                return info.getRssi() + " dBm";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    public static String getWifiLinkSpeed(Activity activity) {
        try {
            WifiInfo info = wifiManager(activity).getConnectionInfo();
            if (info != null && info.getLinkSpeed() > 0) {
                return info.getLinkSpeed() + " " + WifiInfo.LINK_SPEED_UNITS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    /**
     * An IPv4 address as DhcpInfo and WifiInfo hold it (first byte lowest); 0 is unknown.
     */
    private static String formatIpv4(int address) {
        if (address == 0) {
            return unknownText();
        }
        return (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + "."
                + (address >>> 24);
    }

    /**
     * The Wi-Fi network's gateway (0), netmask (1), first (2) or second (3) DNS server.
     */
    private static String readDhcpAddress(Activity activity, int which) {
        try {
            DhcpInfo dhcp = wifiManager(activity).getDhcpInfo();
            if (dhcp != null) {
                int[] addresses = {dhcp.gateway, dhcp.netmask, dhcp.dns1, dhcp.dns2};
                return formatIpv4(addresses[which]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    public static String getGatewayIp(Activity activity) {
        return readDhcpAddress(activity, 0);
    }

    public static String getNetmask(Activity activity) {
        return readDhcpAddress(activity, 1);
    }

    public static String getDns1(Activity activity) {
        return readDhcpAddress(activity, 2);
    }

    public static String getDns2(Activity activity) {
        return readDhcpAddress(activity, 3);
    }

    /**
     * The first address of the wanted family on an interface that is up and not the loopback; for
     * IPv6 a global address before a link-local one.
     */
    private static String findInterfaceAddress(boolean ipv6) {
        String linkLocal = null;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!ipv6 && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                    if (ipv6 && address instanceof Inet6Address) {
                        String text = address.getHostAddress();
                        int scope = text.indexOf('%');
                        text = scope >= 0 ? text.substring(0, scope) : text;
                        if (!address.isLinkLocalAddress()) {
                            return text;
                        }
                        if (linkLocal == null) {
                            linkLocal = text;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orUnknown(linkLocal);
    }

    /**
     * The Wi-Fi address, else the first IPv4 address of the device's interfaces.
     */
    public static String getIpv4Address(Activity activity) {
        try {
            WifiInfo info = wifiManager(activity).getConnectionInfo();
            if (info != null && info.getIpAddress() != 0) {
                return formatIpv4(info.getIpAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return findInterfaceAddress(false);
    }

    public static String getIpv6Address() {
        return findInterfaceAddress(true);
    }

    /**
     * The last battery broadcast (sticky), or null when the system has sent none.
     */
    private static Intent batteryIntent(Context context) {
        try {
            return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The battery charge in percent, or -1 when unknown.
     */
    private static int readBatteryPercent(Context context) {
        Intent battery = batteryIntent(context);
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level >= 0 && scale > 0 ? level * 100 / scale : -1;
    }

    public static String getBatteryLevel(Activity activity) {
        int percent = readBatteryPercent(activity);
        return percent >= 0 ? percent + "%" : unknownText();
    }

    public static String getBatteryStatus(Activity activity) {
        Intent battery = batteryIntent(activity);
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return ResourceUtils.getString2(activity, R.string.cg_charging);
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return ResourceUtils.getString2(activity, R.string.phone_battery_discharging);
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return ResourceUtils.getString2(activity, R.string.phone_battery_not_charging);
            case BatteryManager.BATTERY_STATUS_FULL:
                return ResourceUtils.getString2(activity, R.string.phone_battery_full);
            default:
                return unknownText();
        }
    }

    public static String getBatteryTechnology(Activity activity) {
        Intent battery = batteryIntent(activity);
        return orUnknown(battery == null ? null : battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
    }

    /**
     * The broadcast gives tenths of a degree Celsius.
     */
    public static String getBatteryTemperature(Activity activity) {
        Intent battery = batteryIntent(activity);
        if (battery == null || !battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            return unknownText();
        }
        return String.format(Locale.US, "%.1f \u2103", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0);
    }

    public static String getBatteryVoltage(Activity activity) {
        Intent battery = batteryIntent(activity);
        int voltage = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        return voltage > 0 ? voltage + " mV" : unknownText();
    }

    /**
     * The system's estimate of the time until the battery is full (API 28), while charging.
     */
    public static String getChargeRemainingTime(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                BatteryManager manager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
                long millis = manager.computeChargeTimeRemaining();
                if (millis >= 0) {
                    return formatDuration(activity, millis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    /**
     * Hours the remaining charge lasts at the average current of the given components, both from
     * the device's power profile (battery.capacity in mAh, the components in mA); unknown where
     * the device gives no such figures.
     */
    private static String estimateBatteryTime(Activity activity, String... components) {
        int percent = readBatteryPercent(activity);
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(activity);
            java.lang.reflect.Method power = profileClass.getMethod("getAveragePower", String.class);
            double capacity = (Double) power.invoke(profile, "battery.capacity");
            double current = 0;
            for (String component : components) {
                current += (Double) power.invoke(profile, component);
            }
            if (percent >= 0 && capacity > 0 && current > 0) {
                return formatDuration(activity, (long) (capacity * percent / 100 / current * 3600000L));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return unknownText();
    }

    public static String getStandbyTime(Activity activity) {
        return estimateBatteryTime(activity, "cpu.idle");
    }

    public static String getDialTime(Activity activity) {
        return estimateBatteryTime(activity, "cpu.idle", "radio.active");
    }

    public static String getFilmMusicTime(Activity activity) {
        return estimateBatteryTime(activity, "cpu.idle", "audio");
    }

    public static String getVideoTime(Activity activity) {
        return estimateBatteryTime(activity, "cpu.idle", "video", "screen.full");
    }

    /**
     * -1 without NFC hardware, 0 when it is off, 1 when it is on (formatState shows these).
     */
    public static int getNfcState(Activity activity) {
        try {
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
            return adapter == null ? -1 : (adapter.isEnabled() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Host card emulation: -1 when the device cannot do it, else the NFC state.
     */
    public static int getHceState(Activity activity) {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
            return -1;
        }
        return getNfcState(activity);
    }

    public static boolean isAdbEnabled(Activity activity) {
        return Settings.Global.getInt(activity.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /**
     * The names of the attached USB devices, or "none".
     */
    public static String getConnectedUsbDevice(Activity activity) {
        List<String> names = new ArrayList<>();
        try {
            UsbManager manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
            if (manager != null) {
                for (UsbDevice device : manager.getDeviceList().values()) {
                    String name = Build.VERSION.SDK_INT >= 21 ? device.getProductName() : null;
                    names.add(TextUtils.isEmpty(name) ? device.getDeviceName() : name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names.isEmpty() ? ResourceUtils.getString2(activity, R.string.phone_none) : TextUtils.join(", ", names);
    }
    // ---------------------------------------------------------------------------------------------
    // Phone functions and quick launcher (OpenClosePhoneFunctionFragment)
    // ---------------------------------------------------------------------------------------------

    /**
     * Starts the screen of the given intent action (a settings page, the dialer...).
     */
    public static void startActionIntent(Activity activity, String action) {
        startPage(activity, new Intent(action));
    }

    private static void openCommonPage(Activity activity, int uiType) {
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", uiType);
        AppUtils.startActivityWithBundle(activity, CommonActivity.class, bundle);
    }

    /**
     * Starts the installed app; an app that is not installed is reported with the message and
     * its store page opens, where it can be downloaded.
     */
    public static void launchAppOrOpenUrl(Activity activity, String packageName, String message) {
        if (activity == null || packageName == null) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(packageName);
        if (launch != null) {
            startPage(activity, launch);
            return;
        }
        AppUtils.showToast(activity, message);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (store.resolveActivity(pm) == null) {
            store = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        startPage(activity, store);
    }

    /**
     * The camera facing this way (Camera.CameraInfo.CAMERA_FACING_BACK or _FRONT), or -1.
     */
    public static int findCameraId(int facing) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == facing) {
                    return id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Whether the preview of the camera facing this way can start: the device has one (else it
     * says so) and the app may use the camera (else the permission is asked for, and the user
     * taps again once it is granted).
     */
    private static boolean canOpenCamera(Activity activity, int facing, int noCameraText) {
        if (findCameraId(facing) < 0) {
            AppUtils.showToastById(activity, noCameraText);
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 4102);
            return false;
        }
        return true;
    }

    public static boolean canOpenBackCamera(Activity activity) {
        return canOpenCamera(activity, Camera.CameraInfo.CAMERA_FACING_BACK, R.string.cg_device_has_no_back_camera);
    }

    public static boolean canOpenFrontCamera(Activity activity) {
        return canOpenCamera(activity, Camera.CameraInfo.CAMERA_FACING_FRONT, R.string.cg_device_has_no_front_camera);
    }

    /**
     * The process screen (CommonActivity 11), where running apps are stopped.
     */
    public static void openFunction3800(Activity activity, Fragment fragment) {
        openCommonPage(activity, 11);
    }

    /**
     * Stops the background processes of the listed packages, or of every other running app when
     * the list is null, and tells how many were stopped.
     */
    public static void openFunction3801(Activity activity, ArrayList<String> packageNames) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> packages = new LinkedHashSet<>();
        if (packageNames != null) {
            packages.addAll(packageNames);
        } else if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pkgList != null) {
                    Collections.addAll(packages, process.pkgList);
                }
            }
        }
        packages.remove(activity.getPackageName());
        for (String packageName : packages) {
            forceStop(activity, packageName);
        }
        AppUtils.showToast(activity, ResourceUtils.getString2(activity, R.string.phone_processes_stopped)
                + packages.size());
    }

    /**
     * Instant clean (CommonActivity 21).
     */
    public static void openFunction3802(Activity activity) {
        openCommonPage(activity, 21);
    }

    /**
     * Integrated clean (CommonActivity 32).
     */
    public static void openFunction3803(Activity activity) {
        openCommonPage(activity, 32);
    }

    /**
     * Deep clean (CommonActivity 700).
     */
    public static void openFunction3804(Activity activity) {
        openCommonPage(activity, 700);
    }

    /**
     * Whether the app may change system settings; if not, the system page that grants it opens
     * and the user is told to allow it.
     */
    private static boolean checkWriteSettings(Activity activity) {
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(activity)) {
            return true;
        }
        AppUtils.showToastById(activity, R.string.cg_hint_please_allow_write_system_settings_option);
        startPage(activity, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }

    /**
     * Screen lock time: the screen-off timeout is chosen among ItemCatalog.buildIntervals and
     * written to the system settings.
     */
    public static void openFunction3820(final Activity activity) {
        if (!checkWriteSettings(activity)) {
            return;
        }
        final List<Integer> values = ItemCatalog.getIntervalValues(activity);
        int current = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        AppUtils.showListDialog(activity, ResourceUtils.getString2(activity, R.string.cg_set_lock_screen_time), null,
                ItemCatalog.getIntervalLabels(activity), values.indexOf(current),
                new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView,
                                               int which, CharSequence text) {
                        if (which >= 0 && which < values.size()) {
                            setScreenOffTimeout(activity, values.get(which));
                        }
                        return true;
                    }
                });
    }

    public static boolean setScreenOffTimeout(Activity activity, int millis) {
        try {
            return Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(activity, R.string.cg_hint_please_allow_write_system_settings_option);
            return false;
        }
    }

    /**
     * Ringer mode: ring, ring and vibrate, vibrate or silent, set through AudioManager.
     */
    public static void openFunction3830(final Activity activity) {
        List<String> labels = java.util.Arrays.asList(
                ResourceUtils.getString2(activity, R.string.cg_set_ringer_mode_ringer),
                ResourceUtils.getString2(activity, R.string.cg_set_ringer_mode_ringer_and_vibrate),
                ResourceUtils.getString2(activity, R.string.cg_set_ringer_mode_vibrate),
                ResourceUtils.getString2(activity, R.string.cg_set_ringer_mode_silent));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int mode = audio.getRingerMode();
        int selected = mode == AudioManager.RINGER_MODE_SILENT ? 3 : (mode == AudioManager.RINGER_MODE_VIBRATE ? 2 : 0);
        AppUtils.showListDialog(activity, ResourceUtils.getString2(activity, R.string.cg_set_ringer_mode), null,
                labels, selected, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView,
                                               int which, CharSequence text) {
                        setRingerMode(activity, which);
                        return true;
                    }
                });
    }

    /**
     * choice 0 ring, 1 ring and vibrate, 2 vibrate, 3 silent. Leaving or entering silent needs
     * Do Not Disturb access from API 24; without it that settings page opens instead.
     */
    public static boolean setRingerMode(Activity activity, int choice) {
        int[] modes = {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_NORMAL,
                AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT};
        if (choice < 0 || choice >= modes.length) {
            return false;
        }
        try {
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audio.setRingerMode(modes[choice]);
        } catch (SecurityException e) {
            startPage(activity, new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            return false;
        }
        if (choice <= 1 && (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(activity))) {
            try {
                Settings.System.putInt(activity.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, choice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Asks for a keyword and searches the web for it.
     */
    public static void openFunction3840(final Activity activity) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(R.string.cg_search_by_keyword_on_internet)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
                        search.putExtra(android.app.SearchManager.QUERY, AppUtils.trimOrEmpty(input.getText().toString()));
                        startPage(activity, search);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * WeChat's code scanner.
     */
    public static void openFunction3900(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startInstalled(activity, intent, R.string.cg_wechat);
    }

    /**
     * Alipay's code scanner.
     */
    public static void openFunction3901(Activity activity) {
        startInstalled(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipayqr://platformapi/startapp?saId=10000007")), R.string.cg_alipay);
    }

    /**
     * Starts the intent of another app; when no app takes it, "You have not installed" and the
     * app's name are shown.
     */
    private static void startInstalled(Activity activity, Intent intent, int appName) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            AppUtils.showToast(activity, ResourceUtils.getString2(activity, R.string.cg_you_dont_install)
                    + ResourceUtils.getString2(activity, appName));
        }
    }

    /**
     * The list of settings shortcuts (CommonActivity 5).
     */
    public static void openFunction3980(Activity activity) {
        openCommonPage(activity, 5);
    }

    /**
     * The Wi-Fi list (CommonActivity 31).
     */
    public static void openFunction3990(Activity activity) {
        openCommonPage(activity, 31);
    }

    public static void openFunction4008(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    public static void openFunction4009(Activity activity) {
        startPage(activity, new Intent(Settings.ACTION_DISPLAY_SETTINGS));
    }

    /**
     * The messaging app.
     */
    public static void openFunction4080(Activity activity) {
        startPage(activity, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
    }

    /**
     * The contacts app.
     */
    public static void openFunction4082(Activity activity) {
        startPage(activity, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS));
    }

    /**
     * The camera app.
     */
    public static void openFunction4083(Activity activity) {
        startPage(activity, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    /**
     * The sound recorder.
     */
    public static void openFunction4084(Activity activity) {
        startPage(activity, new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
    }

    /**
     * Pulls down the notification panel (0) or the quick settings (1) through the status bar
     * service; false when the system refuses.
     */
    @SuppressWarnings("WrongConstant")
    private static boolean expandStatusBar(Context context, boolean quickSettings) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod(quickSettings ? "expandSettingsPanel" : "expandNotificationsPanel")
                    .invoke(statusBar);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The notification panel.
     */
    public static void openFunction4500(Activity activity) {
        if (!expandStatusBar(activity, false)) {
            AppUtils.showToastById(activity, R.string.cg_open_page_failure);
        }
    }

    /**
     * The quick settings panel.
     */
    public static void openFunction4501(Context context) {
        if (!expandStatusBar(context, true)) {
            AppUtils.showToastById(context, R.string.cg_open_page_failure);
        }
    }

    /**
     * The shutdown and reboot dialog, which the system shows only to privileged apps.
     */
    public static void openFunction4502(Activity activity) {
        try {
            Intent intent = new Intent("com.android.internal.intent.action.REQUEST_SHUTDOWN");
            intent.putExtra("android.intent.extra.KEY_CONFIRM", true);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(activity, R.string.cg_open_shutdown_reboot_dialog_failure);
        }
    }

    /**
     * Locks the screen, which the system allows only to an active device administrator.
     */
    public static void openFunction4503(Activity activity) {
        try {
            DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
            dpm.lockNow();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(activity, R.string.cg_not_support);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Shell (shell.ShellExecutor)
    // ---------------------------------------------------------------------------------------------

    private static final Set<String> SHELL_BUILTINS = new LinkedHashSet<>(java.util.Arrays.asList("cd", ".",
            "source", "export", "unset", "set", "alias", "unalias", "umask", "ulimit", "exit", "eval", "exec",
            "type", "command", "read", "trap", "wait", "readonly", "shift", "times", "hash"));

    /**
     * The command as a process runs it. A plain command (words only) is split at blanks and runs
     * as its own process, so that the timeout can stop it; a command with shell syntax (quotes,
     * pipes, variables, wildcards, several commands) or a shell builtin such as cd runs through
     * "sh -c".
     */
    public static List<String> splitCommand(String command) {
        String text = AppUtils.trimOrEmpty(command);
        List<String> args = new ArrayList<>();
        String[] words = text.split("\\s+");
        if (text.matches("(?s).*[|&;<>()$`\\\\\"'*?~\\[\\]{}#=\\n].*") || SHELL_BUILTINS.contains(words[0])) {
            args.add("sh");
            args.add("-c");
            args.add(text);
        } else {
            Collections.addAll(args, words);
        }
        return args;
    }

    /**
     * The directory a command runs in: the given one when it exists, else "/".
     */
    public static String resolveDirectory(String directory) {
        if (!TextUtils.isEmpty(directory)) {
            File dir = new File(directory);
            if (dir.isDirectory()) {
                return dir.getAbsolutePath();
            }
        }
        return "/";
    }

    /**
     * The working directory after the command: a "cd" to an existing directory (absolute, or
     * relative to the current one; "cd" alone goes to "/") moves it, any other command keeps it.
     */
    public static String nextWorkingDirectory(String directory, String command) {
        String current = resolveDirectory(directory);
        String text = AppUtils.trimOrEmpty(command);
        if (!text.equals("cd") && !text.startsWith("cd ") && !text.startsWith("cd\t")) {
            return current;
        }
        String target = text.substring(2).trim();
        if (target.length() > 1 && (target.startsWith("\"") && target.endsWith("\"")
                || target.startsWith("'") && target.endsWith("'"))) {
            target = target.substring(1, target.length() - 1);
        }
        if (target.isEmpty()) {
            return "/";
        }
        File dir = target.startsWith("/") ? new File(target) : new File(current, target);
        try {
            dir = dir.getCanonicalFile();
        } catch (java.io.IOException e) {
            return current;
        }
        return dir.isDirectory() ? dir.getPath() : current;
    }

    // ---------------------------------------------------------------------------------------------
    // WeChat and QQ junk and records: the fixed folders under the shared storage, and their scan
    // ---------------------------------------------------------------------------------------------

    private static final String WECHAT_ROOT = "tencent/MicroMsg";
    private static final String WECHAT_DATA_ROOT = "Android/data/com.tencent.mm/MicroMsg";
    private static final String QQ_ROOT = "tencent/MobileQQ";
    private static final String QQ_DATA_ROOT = "Android/data/com.tencent.mobileqq/Tencent/MobileQQ";
    private static final Pattern WECHAT_ACCOUNT = Pattern.compile("[0-9a-f]{32}");

    /**
     * Events on which scanFiles posts each child it finds, by screen: QQ junk, QQ records, WeChat
     * junk, WeChat records.
     */
    private static final int[] SCAN_EVENTS = {12015, 12020, 12005, 12010};

    /**
     * Absolute paths of the folders, given relative to the shared storage's root.
     */
    private static List<String> storagePaths(String... folders) {
        File root = Environment.getExternalStorageDirectory();
        List<String> paths = new ArrayList<>();
        for (String folder : folders) {
            paths.add(new File(root, folder).getAbsolutePath());
        }
        return paths;
    }

    /**
     * The folders in WeChat's folder, both where older versions keep it and in its app folder.
     */
    private static List<String> wechatPaths(String... folders) {
        List<String> paths = new ArrayList<>();
        for (String folder : folders) {
            paths.addAll(storagePaths(WECHAT_ROOT + "/" + folder, WECHAT_DATA_ROOT + "/" + folder));
        }
        return paths;
    }

    /**
     * The folder in each WeChat account's folder (named by a 32-digit hex hash).
     */
    private static List<String> wechatAccountPaths(String folder) {
        List<String> paths = new ArrayList<>();
        for (String root : storagePaths(WECHAT_ROOT, WECHAT_DATA_ROOT)) {
            File[] accounts = new File(root).listFiles();
            if (accounts != null) {
                for (File account : accounts) {
                    if (account.isDirectory() && WECHAT_ACCOUNT.matcher(account.getName()).matches()) {
                        paths.add(new File(account, folder).getAbsolutePath());
                    }
                }
            }
        }
        return paths;
    }

    private static List<String> qqPaths(String... folders) {
        List<String> paths = new ArrayList<>();
        for (String folder : folders) {
            paths.addAll(storagePaths(QQ_ROOT + "/" + folder));
        }
        return paths;
    }

    private static List<String> qqDataPaths(String... folders) {
        List<String> paths = new ArrayList<>();
        for (String folder : folders) {
            paths.addAll(storagePaths(QQ_DATA_ROOT + "/" + folder));
        }
        return paths;
    }

    /**
     * The files under the paths (a folder with all it holds), one checked child each, labelled
     * with the file name. Each child is also posted on the screen's event as it is found (screen
     * 0 QQ junk, 1 QQ records, 2 WeChat junk, 3 WeChat records). The folders are read when the
     * stream is subscribed to; a missing path gives no children.
     */
    public static Flowable<List<CleanChild>> scanFiles(Activity activity, final List<String> paths, final int screen) {
        return Flowable.fromCallable(new Callable<List<CleanChild>>() {
            @Override
            public List<CleanChild> call() {
                List<CleanChild> children = new ArrayList<>();
                if (paths != null) {
                    for (String path : paths) {
                        collectFiles(new File(path), SCAN_EVENTS[screen], children);
                    }
                }
                return children;
            }
        });
    }

    private static void collectFiles(File file, int event, List<CleanChild> children) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    collectFiles(child, event, children);
                }
            }
        } else if (file.isFile()) {
            CleanChild child = new CleanChild(file.getAbsolutePath(), file.getName(), file.length(), true);
            children.add(child);
            EventBus.getInstance().post(event, child);
        }
    }

    // WeChat junk (screen 36), in the order of its groups

    /** Logs. */
    public static List<String> getBgTaskPaths(Activity activity) {
        return wechatPaths("xlog");
    }

    /** Ad cache. */
    public static List<String> getIdleAppPaths(Activity activity) {
        return wechatPaths("sns_ad_landingpages");
    }

    /** Update check cache. */
    public static List<String> getAutoStartAppPaths(Activity activity) {
        return wechatPaths("CheckResUpdate");
    }

    /** Wallet cache. */
    public static List<String> getNotificationPaths(Activity activity) {
        return wechatPaths("wallet");
    }

    /** Mini program cache. */
    public static List<String> getBatteryHogPaths(Activity activity) {
        return wechatPaths("wxacache", "wxafiles");
    }

    /** Trace files. */
    public static List<String> getWakeLockPaths(Activity activity) {
        return wechatPaths("SQLTrace");
    }

    /** Log cache. */
    public static List<String> getSensorPaths(Activity activity) {
        return wechatPaths("locallog");
    }

    /** Temporary cache. */
    public static List<String> getCpuUsagePaths(Activity activity) {
        return wechatPaths(".tmp", "CDNTemp");
    }

    /** Crash handler files. */
    public static List<String> getNetworkUsagePaths(Activity activity) {
        return wechatPaths("Handler", "crash");
    }

    /** Game picture cache. */
    public static List<String> getPermissionPaths(Activity activity) {
        return wechatPaths("Game/pic");
    }

    /** Starred user icons. */
    public static List<String> getStorageStatsPaths(Activity activity) {
        return wechatPaths("vusericon");
    }

    /** Version info files. */
    public static List<String> getThermalStatePaths(Activity activity) {
        return wechatPaths("recovery");
    }

    /** Internal logs. */
    public static List<String> getPowerSavingPaths(Activity activity) {
        return wechatPaths("tbslog");
    }

    // WeChat records (screen 37)

    /** Voice messages, in each account. */
    public static List<String> getFirstGroupPaths(Activity activity) {
        return wechatAccountPaths("voice2");
    }

    /** Saved or taken pictures and videos. */
    public static List<String> getSecondGroupPaths(Activity activity) {
        List<String> paths = wechatPaths("WeiXin");
        paths.addAll(storagePaths("Pictures/WeiXin"));
        return paths;
    }

    /** Game data. */
    public static List<String> getThirdGroupPaths(Activity activity) {
        return wechatPaths("Game");
    }

    /** Browser data. */
    public static List<String> getFourthGroupPaths(Activity activity) {
        return wechatPaths("xweb", "WebviewCache");
    }

    /** Received files. */
    public static List<String> getFifthGroupPaths(Activity activity) {
        return wechatPaths("Download");
    }

    // QQ junk (screen 38), in the order of its groups

    public static List<String> getAppCachePaths(Activity activity) {
        return qqPaths("diskcache");
    }

    public static List<String> getThumbCachePaths(Activity activity) {
        return qqPaths("thumb");
    }

    public static List<String> getTempFilesPaths(Activity activity) {
        return qqPaths(".tmp");
    }

    public static List<String> getResidualFilesPaths(Activity activity) {
        return qqPaths("pddata");
    }

    public static List<String> getLogFilesPaths(Activity activity) {
        List<String> paths = qqPaths("log");
        paths.addAll(storagePaths("tencent/msflogs"));
        return paths;
    }

    public static List<String> getApkFilesPaths(Activity activity) {
        return storagePaths("tencent/tassistant/apk");
    }

    public static List<String> getAdFilesPaths(Activity activity) {
        return qqPaths("qbosssplahAD");
    }

    public static List<String> getBigFilesPaths(Activity activity) {
        return qqPaths("files");
    }

    public static List<String> getDuplicateFilesPaths(Activity activity) {
        return qqPaths("photo");
    }

    public static List<String> getSystemCachePaths(Activity activity) {
        return storagePaths("Android/data/com.tencent.mobileqq/cache");
    }

    public static List<String> getBrowserCachePaths(Activity activity) {
        return storagePaths("tencent/tbs");
    }

    public static List<String> getEmptyFoldersPaths(Activity activity) {
        return qqPaths("head");
    }

    public static List<String> getOldDownloadsPaths(Activity activity) {
        return storagePaths("tencent/QQDownload");
    }

    public static List<String> getMemoryJunkPaths(Activity activity) {
        return qqPaths("apollo");
    }

    public static List<String> getDataJunkPaths(Activity activity) {
        return storagePaths("tencent/qzone");
    }

    public static List<String> getUninstallLeftoversPaths(Activity activity) {
        return storagePaths("tencent/QQLite");
    }

    public static List<String> getWechatJunkPaths(Activity activity) {
        return wechatPaths("xlog", "sns_ad_landingpages");
    }

    public static List<String> getUnusedApksPaths(Activity activity) {
        return qqPaths("apk");
    }

    // QQ records (screen 39), in the order of its groups

    /** Media data. */
    public static List<String> getVideoPath(Activity activity) {
        return qqPaths("qav");
    }

    /** Media data 2. */
    public static List<String> getAudioPath(Activity activity) {
        return qqDataPaths("qav");
    }

    /** Video data. */
    public static List<String> getDocumentPath(Activity activity) {
        return qqPaths("video_story");
    }

    /** Short videos. */
    public static List<String> getImagePath(Activity activity) {
        return qqPaths("shortvideo");
    }

    /** Short videos 2. */
    public static List<String> getArchivePath(Activity activity) {
        return qqDataPaths("shortvideo");
    }

    /** Video decorations. */
    public static List<String> getInstallerPath(Activity activity) {
        return qqPaths("ptv_template");
    }

    /** Meme battles. */
    public static List<String> getContactsPath(Activity activity) {
        return qqPaths("DoutuRes");
    }

    /** Chat short videos. */
    public static List<String> getCallLogPath(Activity activity) {
        return qqPaths("chatshortvideo");
    }

    /** Picture materials. */
    public static List<String> getSmsPath(Activity activity) {
        return qqPaths("pic_material");
    }

    /** Font data. */
    public static List<String> getClipboardPath(Activity activity) {
        return qqPaths(".font_info");
    }

    /** Profile card data. */
    public static List<String> getRecyclePath(Activity activity) {
        return qqPaths(".profilecard");
    }

    /** Camera filters. */
    public static List<String> getQqPath(Activity activity) {
        return qqPaths("camera_filter");
    }

    /** Sticker packs. */
    public static List<String> getWeixinPath(Activity activity) {
        return qqPaths(".emotionsm");
    }

    /** Animated picture materials. */
    public static List<String> getGalleryPath(Activity activity) {
        return qqPaths("dynamic_pic");
    }

    /** Downloaded stickers. */
    public static List<String> getScreenshotPath(Activity activity) {
        return qqPaths("emoji");
    }

    /** Sticker pictures. */
    public static List<String> getAppDataPath(Activity activity) {
        return qqPaths("emotionpic");
    }

    /** Video effect texts. */
    public static List<String> getObbPath(Activity activity) {
        return qqPaths("ptv_text");
    }

    /** Data files (storage root). */
    public static List<String> getDexPath(Activity activity) {
        return storagePaths("tencent/QQfile_recv");
    }

    /** Picture edit filters. */
    public static List<String> getTmpPath(Activity activity) {
        return qqPaths("edit_pic_filter");
    }

    /** Call themes. */
    public static List<String> getCrashLogPath(Activity activity) {
        return qqPaths(".funcall");
    }

    /** Video files. */
    public static List<String> getSharedPrefsPath(Activity activity) {
        return qqPaths("video");
    }

    /** Video covers. */
    public static List<String> getDatabasePath(Activity activity) {
        return qqPaths("videocover");
    }

    /** Data files (app storage). */
    public static List<String> getNativeLibsPath(Activity activity) {
        return storagePaths("Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");
    }

    // ---------------------------------------------------------------------------------------------
    // Wi-Fi and network
    // ---------------------------------------------------------------------------------------------

    /**
     * The kernel's ARP table, read by getArpEntries; tests point it at a table of their own.
     */
    public static String arpTablePath = "/proc/net/arp";

    /**
     * Where the system keeps the saved Wi-Fi networks, from Android 11, before it and before
     * Android 8; tests point it at stores of their own.
     */
    public static String[] wifiConfigPaths = {"/data/misc/apexdata/com.android.wifi/WifiConfigStore.xml",
            "/data/misc/wifi/WifiConfigStore.xml", "/data/misc/wifi/wpa_supplicant.conf"};

    private static Map<String, String> vendorsByOui;

    /**
     * Label of a Wi-Fi list entry whose network is connected.
     */
    public static String getConnectedState(Context context) {
        return ResourceUtils.getString2(context, R.string.cg_wifi_already_connected);
    }

    public static String getConnectingState(Context context) {
        return ResourceUtils.getString2(context, R.string.cg_wifi_connecting);
    }

    public static String getDisconnectedState(Context context) {
        return ResourceUtils.getString2(context, R.string.cg_wifi_disconnected);
    }

    /**
     * Scan results are only given to an app holding the location permission.
     */
    public static String[] getWifiPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * Asks whether to connect to a network that is not connected, or to forget one that is, and
     * hands a yes to the task: true connects, false forgets.
     */
    public static void showWifiConnectDialog(Activity activity, final boolean disconnected, final ToggleCallback task) {
        if (!isActivityAlive(activity)) {
            return;
        }
        AppUtils.showDoubleButtonDialog(activity, null,
                ResourceUtils.getString2(activity, disconnected ? R.string.cg_wifi_connect_one_wifi : R.string.cg_wifi_disconnect_one_wifi),
                ResourceUtils.getString2(activity, disconnected ? R.string.cg_wifi_connect : R.string.cg_wifi_disconnect),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        task.onToggle(disconnected);
                    }
                }, ResourceUtils.getString2(activity, R.string.cg_cancel), null, true);
    }

    /**
     * How the connected network is secured, from its scan result: 0 open (also when not connected
     * or not in the scan), 1 WEP, 2 WPA, in the order of WifiHelper.CipherType.
     */
    public static int getWifiState(Context context) {
        WifiInfo info = WifiHelper.getConnectedWifiInfo(context);
        if (info != null) {
            for (ScanResult result : WifiHelper.getScanResults(context)) {
                if (("\"" + result.SSID + "\"").equals(info.getSSID())) {
                    return WifiHelper.getCipherType(result.capabilities).ordinal();
                }
            }
        }
        return 0;
    }

    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The connection's signal in dBm; -127, no signal, without a connection.
     */
    public static int getWifiRssi(Context context) {
        WifiInfo info = WifiHelper.getConnectedWifiInfo(context);
        return info == null ? -127 : info.getRssi();
    }

    /**
     * True when the address answers an HTTP request within five seconds with a status below 400.
     */
    public static boolean isUrlReachable(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            return code >= 200 && code < 400;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The Wi-Fi gateway to ping, e.g. "192.168.1.1"; "" without one, which the ping reports as a
     * time-out.
     */
    public static String getDefaultGateway(Context context) {
        try {
            DhcpInfo dhcp = wifiManager(context).getDhcpInfo();
            if (dhcp != null && dhcp.gateway != 0) {
                return formatIpv4(dhcp.gateway);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The latency is measured to the Wi-Fi gateway, so without a Wi-Fi connection the user is asked
     * to turn Wi-Fi on.
     */
    public static void prepareWifi(Activity activity) {
        if (!isWifiConnected(activity)) {
            AppUtils.showToastById(activity, R.string.wifi_please_open_wifi);
        }
    }

    /**
     * The complete entries of the ARP table as {IP, MAC, interface}, e.g. {"192.168.1.1",
     * "aa:bb:cc:dd:ee:ff", "wlan0"}. Empty when the table cannot be read, as from Android 10.
     */
    public static List<String[]> getArpEntries(Context context) {
        List<String[]> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTablePath))) {
            // The first line names the columns: IP address, HW type, Flags, HW address, Mask, Device.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 6 && !"0x0".equals(fields[2]) && !"00:00:00:00:00:00".equals(fields[3])) {
                    entries.add(new String[]{fields[0], fields[3], fields[5]});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * Checks the gateway for ARP spoofing, which shows as another address in the ARP table with the
     * gateway's MAC; that address and MAC are kept as the attacker's. The check passes when no
     * other address shares the MAC, and also when the gateway is not in the table.
     */
    public static ArpAttackerInfo getArpInfo(Context context) {
        ArpAttackerInfo info = new ArpAttackerInfo();
        info.setArpGood(true);
        String gateway = getDefaultGateway(context);
        List<String[]> entries = getArpEntries(context);
        String gatewayMac = null;
        for (String[] entry : entries) {
            if (entry[0].equals(gateway)) {
                gatewayMac = entry[1];
            }
        }
        for (String[] entry : entries) {
            if (gatewayMac != null && !entry[0].equals(gateway) && entry[1].equalsIgnoreCase(gatewayMac)) {
                info.setArpGood(false);
                info.setAttackerIp(entry[0]);
                info.setAttackerMac(entry[1]);
                break;
            }
        }
        return info;
    }

    /**
     * Fills the ARP table before it is read: a UDP datagram to every other address of the
     * device's /24 Wi-Fi subnet makes the system resolve each one, so the devices that answer
     * enter the table. Nothing is sent without a Wi-Fi address.
     */
    public static void prepareNetworkScan(Context context) {
        WifiInfo info = WifiHelper.getConnectedWifiInfo(context);
        int address = info == null ? 0 : info.getIpAddress();
        if (address == 0) {
            return;
        }
        String prefix = (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + ".";
        int own = address >>> 24;
        try (DatagramSocket socket = new DatagramSocket()) {
            for (int host = 1; host < 255; host++) {
                if (host != own) {
                    socket.send(new DatagramPacket(new byte[1], 1, InetAddress.getByName(prefix + host), 137));
                }
            }
            // Time for the answers to the system's address requests.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A MAC in capitals, e.g. "aa-bb-cc-dd-ee-ff" gives "AA-BB-CC-DD-EE-FF".
     */
    public static String formatMac(String mac) {
        return mac == null ? "" : mac.trim().toUpperCase(Locale.US);
    }

    /**
     * The maker of the device with this MAC, found by its first three bytes in res/raw/oui (the
     * makers with the most address blocks in the IEEE registry, one a line: name, a tab, then the
     * blocks; a line without a tab is a comment); "" for a maker not listed there.
     */
    public static String getVendorName(Context context, String mac) {
        String hex = mac == null ? "" : mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.US);
        if (hex.length() < 6) {
            return "";
        }
        synchronized (AppHelper.class) {
            if (vendorsByOui == null) {
                vendorsByOui = new HashMap<>();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(R.raw.oui), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int tab = line.indexOf('\t');
                        for (String oui : tab > 0 ? line.substring(tab + 1).split(" ") : new String[0]) {
                            vendorsByOui.put(oui, line.substring(0, tab));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String vendor = vendorsByOui.get(hex.substring(0, 6));
        return vendor == null ? "" : vendor;
    }

    private static final Pattern WIFI_NETWORK = Pattern.compile("network=\\{(.*?)\\}|<Network>(.*?)</Network>", Pattern.DOTALL);
    private static final Pattern WIFI_SSID = Pattern.compile("\\bssid=\"(.*)\"|<string name=\"SSID\">&quot;(.*?)&quot;</string>");
    private static final Pattern WIFI_PASSWORD = Pattern.compile("\\bpsk=\"(.*)\"|\\bwep_key0=\"(.*)\"|<string name=\"PreSharedKey\">&quot;(.*?)&quot;</string>");

    /**
     * The saved Wi-Fi networks with their passwords ("" for an open network), from the system's
     * Wi-Fi store (WifiConfigStore.xml or wpa_supplicant.conf). Only root may read it: the file
     * is read directly when it can be, else through su. Empty when neither works.
     */
    public static List<CategoryInfo> getWifiList() {
        List<CategoryInfo> networks = new ArrayList<>();
        for (String path : wifiConfigPaths) {
            String text = readAsRoot(path);
            Matcher network = WIFI_NETWORK.matcher(text);
            while (network.find()) {
                String block = firstGroup(network);
                Matcher ssid = WIFI_SSID.matcher(block);
                if (ssid.find()) {
                    Matcher password = WIFI_PASSWORD.matcher(block);
                    networks.add(new CategoryInfo(unescapeXml(firstGroup(ssid)),
                            password.find() ? unescapeXml(firstGroup(password)) : ""));
                }
            }
            if (!networks.isEmpty()) {
                break;
            }
        }
        return networks;
    }

    private static String firstGroup(Matcher matcher) {
        for (int i = 1; i <= matcher.groupCount(); i++) {
            if (matcher.group(i) != null) {
                return matcher.group(i);
            }
        }
        return "";
    }

    private static String unescapeXml(String text) {
        return text.replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }

    /**
     * The file's text, "" when it can be read neither directly nor through su.
     */
    private static String readAsRoot(String path) {
        try {
            if (new File(path).canRead()) {
                return FileUtils.readFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text = runAsRoot("cat " + path);
        return text == null ? "" : text;
    }

    /**
     * Runs the command in a root shell and returns its output; null when su is missing, refuses or
     * the command fails.
     */
    private static String runAsRoot(String command) {
        try {
            Process shell = Runtime.getRuntime().exec(new String[]{"su", "-c", command});
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(shell.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            }
            return shell.waitFor() == 0 ? output.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bytes received and sent, {rx, tx}, per app uid over Wi-Fi and mobile data, from
     * NetworkStatsManager (which needs usage access). Empty when it gives nothing.
     */
    private static Map<Integer, long[]> readUidTraffic(Context context) {
        Map<Integer, long[]> traffic = new HashMap<>();
        if (Build.VERSION.SDK_INT < 23) {
            return traffic;
        }
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (manager == null) {
            return traffic;
        }
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            try {
                NetworkStats stats = manager.querySummary(type, null, 0, System.currentTimeMillis());
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                while (stats.hasNextBucket()) {
                    stats.getNextBucket(bucket);
                    long[] sum = traffic.get(bucket.getUid());
                    if (sum == null) {
                        sum = new long[2];
                        traffic.put(bucket.getUid(), sum);
                    }
                    sum[0] += bucket.getRxBytes();
                    sum[1] += bucket.getTxBytes();
                }
                stats.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return traffic;
    }

    /**
     * The uid's traffic from the table; before Android 6, from TrafficStats. Null when unknown.
     */
    private static long[] getUidTraffic(Map<Integer, long[]> traffic, int uid) {
        long[] sum = traffic.get(uid);
        if (sum == null && Build.VERSION.SDK_INT < 23 && TrafficStats.getUidRxBytes(uid) != TrafficStats.UNSUPPORTED) {
            sum = new long[]{TrafficStats.getUidRxBytes(uid), Math.max(0, TrafficStats.getUidTxBytes(uid))};
        }
        return sum;
    }

    /**
     * Hands each installed app to the callback with its traffic: the apps with traffic, or with
     * networkApps the apps holding the INTERNET permission. The list rows show cacheSize as the
     * bytes received and dataSize as the bytes sent, the app's name from packageName, and the
     * screens take the package name from label. Stops when the task is cancelled.
     */
    private static void collectTraffic(Context context, CallbackAsyncTask task, BeanCallback callback,
                                       boolean networkApps) {
        if (context == null || callback == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        Map<Integer, long[]> traffic = readUidTraffic(context);
        for (PackageInfo packageInfo : pm.getInstalledPackages(networkApps ? PackageManager.GET_PERMISSIONS : 0)) {
            if (task != null && task.isCancelled()) {
                return;
            }
            ApplicationInfo app = packageInfo.applicationInfo;
            if (app == null) {
                continue;
            }
            long[] sum = getUidTraffic(traffic, app.uid);
            boolean wanted = networkApps
                    ? packageInfo.requestedPermissions != null
                    && Arrays.asList(packageInfo.requestedPermissions).contains(Manifest.permission.INTERNET)
                    : sum != null && sum[0] + sum[1] > 0;
            if (!wanted) {
                continue;
            }
            AppCacheInfo info = new AppCacheInfo();
            info.setPackageName(app.loadLabel(pm).toString());
            info.setLabel(packageInfo.packageName);
            info.setIcon(app.loadIcon(pm));
            info.setCacheSize(sum == null ? 0 : sum[0]);
            info.setDataSize(sum == null ? 0 : sum[1]);
            callback.onBean(info);
        }
    }

    public static void loadTrafficInfo(Activity activity, CallbackAsyncTask task, BeanCallback callback) {
        collectTraffic(activity, task, callback, false);
    }

    public static void collectAppInfos(Activity activity, CallbackAsyncTask task, BeanCallback callback) {
        collectTraffic(activity, task, callback, true);
    }

    /**
     * Fills merged with the apps of both scans, once per package (the label field); an app in the
     * second scan, with the newer counts, replaces its entry from the first.
     */
    public static void mergeApps(List<AppCacheInfo> first, List<AppCacheInfo> second, List<AppCacheInfo> merged) {
        Map<String, AppCacheInfo> byPackage = new LinkedHashMap<>();
        for (AppCacheInfo info : new ArrayList<>(first)) {
            byPackage.put(info.getLabel(), info);
        }
        for (AppCacheInfo info : new ArrayList<>(second)) {
            byPackage.put(info.getLabel(), info);
        }
        merged.clear();
        merged.addAll(byPackage.values());
    }

    private static AVCallFloatView shortcutFloatView;

    /**
     * Shows the app-shortcut floating window (AVCallFloatView: it can be dragged and snaps to an
     * edge) over other apps, once; runFloatWindowTask has checked the overlay permission.
     */
    public static void createShortcut(Activity activity) {
        if (activity == null || shortcutFloatView != null) {
            return;
        }
        Context context = activity.getApplicationContext();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        AVCallFloatView view = new AVCallFloatView(context);
        view.setParams(params);
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
            view.setIsShowing(true);
            shortcutFloatView = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
