/*
 * Shows a storage screen with used and free space and six category cards, each filled by its own
 * background job. initData creates one SelectableItem per category and subscribes to file-added,
 * file-removed and package-removed events. initViews binds the cards, and startScans launches five
 * file scans and one installed-app load. When a job ends, applyScanResult totals its shared list,
 * marks the item selected and shows the size on the card through subtractItemSize on the main
 * thread. Later events edit the lists and totals in place, a card click opens the clean page only
 * once its item is selected, and onDestroy cancels every job and drops the subscriptions.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.cleangod.apploader.AppLoadTask;
import com.midelix.cleangod.callback.FileBeanCallback;
import com.midelix.cleangod.callback2.AppListCallback;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.cleangod.model.SelectableItem;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.FileScanner;
import com.midelix.common.cache.EventBus;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils.Logger;
import com.midelix.common.utils2.SizeFormatter;
import com.google.android.ads.nativetemplates.TemplateView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DeepCleanFragment extends BaseFragment {


    @BindView(2131297100)
    TemplateView myAdmobNativeAdTemplate;
    @BindView(2131297546)
    TextView tvUsedSpace;
    @BindView(2131297544)
    TextView tvUnusedSpace;
    @BindView(2131296965)
    LinearLayout llStorage;
    @BindView(2131296622)
    CardView cvPicture;
    @BindView(2131296627)
    CardView cvVideo;
    @BindView(2131296616)
    CardView cvAudio;
    @BindView(2131296618)
    CardView cvBigFile;
    @BindView(2131296615)
    CardView cvApk;
    @BindView(2131296625)
    CardView cvSoftware;
    /**
     * Each field keeps the latest task of its category so that cancelAllTasks can stop it. Each
     * scan method overwrites its own field with the task that builder.start returns.
     */
    public AsyncTask<Void, Void, Void> pictureTask;
    public AsyncTask<Void, Void, Void> audioTask;
    public AsyncTask<Void, Void, Void> videoTask;
    public AsyncTask<Void, Void, Void> bigFileTask;
    public AsyncTask<Void, Void, Void> apkTask;
    public AsyncTask<Void, Void, List<AppInfo>> appInfoTask;
    /**
     * Result lists shared by the background scans, the event handlers and the card click handlers.
     * Each scan method clears its list before starting. loadAppInfos clears appInfos, and the
     * software list is later replaced by reference when the app load finishes.
     */
    List<FileBean> pictureFiles = new ArrayList<>();
    List<FileBean> audioFiles = new ArrayList<>();
    List<FileBean> videoFiles = new ArrayList<>();
    List<FileBean> bigFiles = new ArrayList<>();
    List<FileBean> apkFiles = new ArrayList<>();
    List<AppInfo> appInfos = new ArrayList<>();
    /**
     * Created lazily by subscribeEvents and released in onDestroy through unsubscribeEvents.
     */
    private CompositeSubscription subscriptions;
    /**
     * One item per card. The type code (0 to 4, or 1000 for apps) picks the card in
     * subtractItemSize. The selected flag turns true only in applyScanResult and gates the card
     * click. The size holds the running total in bytes shown on the card.
     */
    SelectableItem pictureItem, audioItem, videoItem, bigFileItem, apkItem, softwareItem;

    private void showStorageUsage() {
        FragmentActivity host = getActivity();
        // The result is read as {total, available}. A null array or any other length leaves both
        // values at zero, so both labels show a zero size.
        long[] storageSizes = AppHelper.getStorageSizes(host);
        long totalBytes = 0L;
        long availableBytes = 0L;

        if (storageSizes != null && storageSizes.length == 2) {
            totalBytes = storageSizes[0];
            availableBytes = storageSizes[1];
            // totalBytes is reused to hold used space. For example, total 64,000,000,000 and
            // available 20,000,000,000 leave 44,000,000,000 as used.
            totalBytes = totalBytes - availableBytes;
        }

        String usedText = AppHelper.formatSize(host, totalBytes);
        String availableText = AppHelper.formatSize(host, availableBytes);

        // Each format string takes the formatted size as its only argument.
        String usedLabel = String.format(ResourceUtils.getString2(host, 2131821415), usedText);
        String availableLabel = String.format(ResourceUtils.getString2(host, 2131821412), availableText);
        tvUsedSpace.setText(usedLabel);
        tvUnusedSpace.setText(availableLabel);
    }

    /**
     * Routes three bus keys. Key 30015 with a NamedSize2 goes to onFileRemoved, 30020 with a
     * NamedSize2 goes to onFileAdded, and 11000 with a package name goes to onPackageRemoved. Each
     * call adds three new subscriptions to the composite, so calling it twice would deliver every
     * event twice.
     */
    private void subscribeEvents() {
        Subscription fileRemovedSub = EventBus.getInstance()
                .observe(30015, NamedSize2.class)
                .subscribe(new rx.functions.Action1<NamedSize2>() {
                    @Override
                    public void call(NamedSize2 file) {
                        onFileRemoved(file);
                    }
                });

        Subscription fileAddedSub = EventBus.getInstance()
                .observe(30020, NamedSize2.class)
                .subscribe(new rx.functions.Action1<NamedSize2>() {
                    @Override
                    public void call(NamedSize2 file) {
                        onFileAdded(file);
                    }
                });

        Subscription packageRemovedSub = EventBus.getInstance()
                .observe(11000, String.class)
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String packageName) {
                        onPackageRemoved(packageName);
                    }
                });

        // Created on first use, so all subscriptions share one container that unsubscribeEvents
        // can release in a single call.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(fileRemovedSub);
        subscriptions.add(fileAddedSub);
        subscriptions.add(packageRemovedSub);
    }

    private void unsubscribeEvents() {
        try {
            // There is nothing to release if subscribeEvents never ran or the composite holds
            // nothing. Any exception from unsubscribing is only printed, so onDestroy carries on.
            if (subscriptions == null || !subscriptions.hasSubscriptions()) {
                return;
            } else {
                subscriptions.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Size thresholds by index; an invalid index falls back to 5 MB.
    public long getCleanThreshold(int size) {
        // Index 1 yields 102,400 bytes, the value the scans use for mode 0. An index of 18 or -1
        // throws inside the try, and the 5,242,880-byte default is returned.
        long result = 1024L * 1024 * 5;

        try {
            long[] values = new long[]{
                    1024L * 10,
                    1024L * 100,
                    1024L * 200,
                    1024L * 500,
                    1024L * 1024,
                    1024L * 1024 * 2,
                    1024L * 1024 * 3,
                    1024L * 1024 * 4,
                    1024L * 1024 * 5,
                    1024L * 1024 * 10,
                    1024L * 1024 * 20,
                    1024L * 1024 * 50,
                    1024L * 1024 * 100,
                    1024L * 1024 * 200,
                    1024L * 1024 * 300,
                    1024L * 1024 * 400,
                    1024L * 1024 * 500,
                    1024L * 1024 * 1024,
            };
            result = values[size];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Size thresholds by index; an invalid index falls back to 5 MB.
    public long getDefaultThreshold(int size) {
        // Only indexes 0 to 13 are valid. Index 0 yields 1,048,576 bytes, the value the scans use
        // for every mode other than 0 and 1000.
        long result = 1024L * 1024 * 5;

        try {
            long[] values = new long[]{
                    1024L * 1024 * 1,
                    1024L * 1024 * 2,
                    1024L * 1024 * 3,
                    1024L * 1024 * 4,
                    1024L * 1024 * 5,
                    1024L * 1024 * 10,
                    1024L * 1024 * 20,
                    1024L * 1024 * 50,
                    1024L * 1024 * 100,
                    1024L * 1024 * 200,
                    1024L * 1024 * 300,
                    1024L * 1024 * 400,
                    1024L * 1024 * 500,
                    1024L * 1024 * 1024,
            };
            result = values[size];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a FileBean for a newly reported file at path key. It adds the bean to the list whose
     * category AppHelper.fileType returns, then grows that card's total by recent bytes. Types
     * outside 0 to 4 build the bean but store nothing. Any exception is printed and swallowed, so
     * one bad path does not break event delivery.
     */
    public void addFileEntry(long recent, String key) {
        getActivity();
        try {
            File file = new File(key);
            FileBean folderInfo = new FileBean();
            folderInfo.setHash("0");
            folderInfo.setPath(file.getName());
            folderInfo.setName(file.getAbsolutePath());
            folderInfo.setSize(file.lastModified());
            folderInfo.setThumbnailPath(AppUtils.formatFileTime(file));
            // The byte count goes into the lastModified field, which is the field sumFileSizes
            // adds up. Its formatted form goes into the extension field.
            folderInfo.setLastModified(recent);
            folderInfo.setExtension(SizeFormatter.format(recent));
            int type = AppHelper.fileType(key);
            // A negative delta makes subtractItemSize grow the card's total.
            long sizeDelta = -recent;
            // For example, recent 2,000 on a card total of 10,000 passes -2,000, and
            // subtractItemSize computes 10,000 - (-2,000) = 12,000.
            switch (type) {
                case 0:
                    AppHelper.addFileBean(pictureFiles, folderInfo);
                    subtractItemSize(pictureItem, sizeDelta);
                    break;
                case 1:
                    AppHelper.addFileBean(videoFiles, folderInfo);
                    subtractItemSize(videoItem, sizeDelta);

                    break;
                case 2:
                    AppHelper.addFileBean(audioFiles, folderInfo);
                    subtractItemSize(audioItem, sizeDelta);

                    break;
                case 3:
                    AppHelper.addFileBean(bigFiles, folderInfo);
                    subtractItemSize(bigFileItem, sizeDelta);

                    break;
                case 4:
                    AppHelper.addFileBean(apkFiles, folderInfo);
                    subtractItemSize(apkItem, sizeDelta);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds getSize over every app. A null or empty list gives 0. applyScanResult uses this for the
     * 1000 category.
     */
    private long sumAppSizes(List<AppInfo> appInfos) {
        long sum = 0;
        if (CollectionUtils.isEmpty(appInfos)) {
            return sum;
        }
        for (int i = 0; i < appInfos.size(); i++) {
            sum += appInfos.get(i).getSize();
        }
        return sum;
    }

    private void cancelScans() {
        cancelAllTasks();
    }

    @Override
    protected void onPauseHook() {
    }

    @Override
    protected int getLayoutResId() {
        return 2131492967;
    }

    @Override
    protected void initViews() {
        // The ad loads first. The cards are bound before startScans starts the scans that
        // update them.
        AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate);
        setupAdLayout();
        setRightVisible(false);
        setupStorage();
        bindCleanCards();
        startScans();
    }

    private void setupStorage() {
        showStorageUsage();
        // Clicking the storage row opens the storage detail screen for the current activity.
        AppUtils.setThrottledClickListener(llStorage, new Runnable() {
            @Override
            public void run() {
                AppHelper.openStorageDetail(getActivity());
            }
        });
    }

    /**
     * Gives each card its icon, its title and an empty size, plus a click handler that opens the
     * clean page with the card's list and a page code (10, 1, 6, 7, 8 or 9). A click does nothing
     * until applyScanResult has marked that card's item selected, so a list is not opened while
     * its scan is still running. The handlers read the item and list fields at click time, so they
     * see later changes such as the replaced appInfos list.
     */
    private void bindCleanCards() {
        // host is captured once here, and every click handler passes this same activity to
        // openCleanPage.
        Activity host = getActivity();

        setCardIcon(cvPicture, 2131623999);
        setCardTitle(cvPicture, 2131821170);
        setCardSize(cvPicture, "");
        AppUtils.setThrottledClickListener(cvPicture, new Runnable() {
            @Override
            public void run() {
                if (pictureItem.isSelected()) {
                    AppHelper.openCleanPage(host, 10, pictureFiles);
                }
            }
        });

        setCardIcon(cvSoftware, 2131624038);
        setCardTitle(cvSoftware, 2131821364);
        setCardSize(cvSoftware, "");
        AppUtils.setThrottledClickListener(cvSoftware, new Runnable() {
            @Override
            public void run() {
                if (softwareItem.isSelected()) {
                    AppHelper.openCleanPage(host, 1, appInfos);
                }
            }
        });

        setCardIcon(cvVideo, 2131624041);
        setCardTitle(cvVideo, 2131821422);
        setCardSize(cvVideo, "");
        AppUtils.setThrottledClickListener(cvVideo, new Runnable() {
            @Override
            public void run() {
                if (videoItem.isSelected()) {
                    AppHelper.openCleanPage(host, 6, videoFiles);
                }
            }
        });

        setCardIcon(cvAudio, 2131623946);
        setCardTitle(cvAudio, 2131820743);
        setCardSize(cvAudio, "");
        AppUtils.setThrottledClickListener(cvAudio, new Runnable() {
            @Override
            public void run() {
                if (audioItem.isSelected()) {
                    AppHelper.openCleanPage(host, 7, audioFiles);
                }
            }
        });

        setCardIcon(cvBigFile, 2131623975);
        setCardTitle(cvBigFile, 2131820762);
        setCardSize(cvBigFile, "");
        AppUtils.setThrottledClickListener(cvBigFile, new Runnable() {
            @Override
            public void run() {
                if (bigFileItem.isSelected()) {
                    AppHelper.openCleanPage(host, 8, bigFiles);
                }
            }
        });

        setCardIcon(cvApk, 2131623942);
        setCardTitle(cvApk, 2131820731);
        setCardSize(cvApk, "");
        AppUtils.setThrottledClickListener(cvApk, new Runnable() {
            @Override
            public void run() {
                if (apkItem.isSelected()) {
                    AppHelper.openCleanPage(host, 9, apkFiles);
                }
            }
        });
    }

    public void startScans() {
        scanPictures(0);
        scanAudios(2);
        scanVideos(1);
        scanLargeFiles(3);
        scanApks(4);
        loadAppInfos();
    }

    /**
     * Clears the current list and cancels any earlier load. It then reads the installed apps
     * through ItemCatalog on the calling thread and hands them to an AppLoadTask. When that task
     * reports its list, the result is posted to the main thread, where it replaces the appInfos
     * field and refreshes the software card through applyScanResult(1000).
     */
    private void loadAppInfos() {
        Activity host = getActivity();

        appInfos.clear();
        AppHelper.cancelTask(appInfoTask);

        List<AppInfo> apps = ItemCatalog.scanInstalledApps(host, 1).getAppInfos();
        appInfoTask = new AppLoadTask(host, apps, 1, null, new AppListCallback() {
            @Override
            public void onAppsLoaded(List<AppInfo> appInfos) {
                // Posting keeps the field replacement and the card update together on the main
                // thread.
                AppHelper.runOnMainThread(host, new Runnable() {
                    @Override
                    public void run() {
                        DeepCleanFragment.this.appInfos = appInfos;
                        applyScanResult(1000);
                    }
                });
            }
        });
        appInfoTask.execute(new Void[]{null});
    }

    /**
     * Each finder returns null for a null card, and the setters below skip their work when the
     * view is null, so a missing card or child view is ignored.
     */
    private ImageView findIconView(CardView cardView) {
        if (cardView != null) {
            return (ImageView) cardView.findViewById(R.id.iv_big_icon);
        }
        return null;
    }

    private TextView findTitleView(CardView cardView) {
        if (cardView != null) {
            return (TextView) cardView.findViewById(R.id.tv_title);
        }
        return null;
    }

    private TextView findSizeView(CardView cardView) {
        if (cardView != null) {
            return (TextView) cardView.findViewById(R.id.tv_size);
        }
        return null;
    }

    private MaterialProgressBar findProgressBar(CardView cardView) {
        if (cardView != null) {
            return (MaterialProgressBar) cardView.findViewById(R.id.progress);
        }
        return null;
    }

    private void setCardIcon(CardView cardView, int resId) {
        ImageView imageView = findIconView(cardView);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    private void setCardTitle(CardView cardView, int resId) {
        TextView textView = findTitleView(cardView);
        if (textView != null) {
            textView.setText(ResourceUtils.getString2(getActivity(), resId));
        }
    }

    private void setCardSize(CardView cardView, String text) {
        TextView textView = findSizeView(cardView);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Stops the card's spinner and removes it from the layout. It runs before every size update,
     * so the bar disappears the first time a card receives a size.
     */
    private void hideProgressBar(CardView cardView) {
        try {
            MaterialProgressBar progressBar = findProgressBar(cardView);
            if (progressBar != null) {
                progressBar.clearAnimation();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts sizeDelta from the item's total and shows the new value on the item's card. A
     * delta of 0 only refreshes the card, a positive delta shrinks the total and a negative one
     * grows it: total 8,000 with delta 3,000 becomes 5,000. The size is formatted on the calling
     * thread and the views are changed on the main thread. A null item does nothing.
     */
    private void subtractItemSize(final SelectableItem item, long sizeDelta) {
        if (item != null) {
            long nextSize = item.getSize() - sizeDelta;
            item.setSize(nextSize);
            final String formattedSize = AppHelper.formatSize(getActivity(), nextSize);
            AppHelper.runOnMainThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    try {
                        int itemType = item.getType();
                        // The item's type code chooses the card. A code outside the six known ones
                        // updates no view, although the stored size has already changed.
                        switch (itemType) {
                            case 0:
                                hideProgressBar(cvPicture);
                                setCardSize(cvPicture, formattedSize);
                                break;
                            case 1:
                                hideProgressBar(cvVideo);
                                setCardSize(cvVideo, formattedSize);
                                break;
                            case 2:
                                hideProgressBar(cvAudio);
                                setCardSize(cvAudio, formattedSize);
                                break;
                            case 3:
                                hideProgressBar(cvBigFile);
                                setCardSize(cvBigFile, formattedSize);
                                break;
                            case 4:
                                hideProgressBar(cvApk);
                                setCardSize(cvApk, formattedSize);
                                break;
                            case 1000:
                                hideProgressBar(cvSoftware);
                                setCardSize(cvSoftware, formattedSize);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs when a file scan succeeds or is cancelled, and when the app load finishes. It
     * recomputes the total from the category's list and marks the item selected, which enables its
     * card click. It then passes delta 0 to subtractItemSize so the card shows the total. An
     * unknown category does nothing, and any exception is printed.
     */
    private void applyScanResult(int category) {
        long totalSize;
        try {
            switch (category) {
                case 0:
                    totalSize = sumFileSizes(pictureFiles);
                    pictureItem.setSelected(true);
                    pictureItem.setSize(totalSize);
                    subtractItemSize(pictureItem, 0L);
                    break;
                case 1:
                    totalSize = sumFileSizes(videoFiles);
                    videoItem.setSelected(true);
                    videoItem.setSize(totalSize);
                    subtractItemSize(videoItem, 0L);
                    break;
                case 2:
                    totalSize = sumFileSizes(audioFiles);
                    audioItem.setSelected(true);
                    audioItem.setSize(totalSize);
                    subtractItemSize(audioItem, 0L);
                    break;
                case 3:
                    totalSize = sumFileSizes(bigFiles);
                    bigFileItem.setSelected(true);
                    bigFileItem.setSize(totalSize);
                    subtractItemSize(bigFileItem, 0L);
                    break;
                case 4:
                    totalSize = sumFileSizes(apkFiles);
                    apkItem.setSelected(true);
                    apkItem.setSize(totalSize);
                    subtractItemSize(apkItem, 0L);
                    break;
                case 1000:
                    totalSize = sumAppSizes(appInfos);
                    softwareItem.setSelected(true);
                    softwareItem.setSize(totalSize);
                    subtractItemSize(softwareItem, 0L);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Totals the lastModified field of each entry, which is where addFileEntry stores the byte
     * count. A null or empty list returns 0.
     */
    private long sumFileSizes(List<FileBean> files) {
        long sum = 0;
        if (CollectionUtils.isEmpty(files)) {
            return sum;
        }
        for (int i = 0; i < files.size(); i++) {
            sum += files.get(i).getLastModified();
        }
        return sum;
    }

    /**
     * Clears pictureFiles and runs one scan in a BackgroundTask that fills it. mode chooses the
     * FileScanner call, its root path and the size threshold, and applyScanResult(mode) then
     * updates the matching card. startScans passes 0, which selects scanVideoFiles on the storage
     * root path with a 102,400-byte threshold. The task is stored in pictureTask for
     * cancelAllTasks.
     */
    public void scanPictures(final int mode) {
        try {
            final Activity host = getActivity();
            pictureFiles.clear();

            // All five roots are resolved up front on the calling thread, although the worker uses
            // only the one its mode needs.
            final String rootPath = AppUtils.getStorageRootPath(host);
            final String sdPath = AppUtils.getSdcardRootPath(host);
            final String clearData = AppUtils.getStorageRoot(host);
            final String data = AppUtils.getStorageBasePath(host);
            final String mount = AppUtils.getDefaultRootPath(host);
            final List<FileBean> target = pictureFiles;
            // Mode 0 gives getCleanThreshold(1) = 102,400 bytes, mode 1000 gives 0, and any other
            // mode gives getDefaultThreshold(0) = 1,048,576 bytes. How the threshold is applied is
            // up to FileScanner.
            final long threshold = mode == 0 ? getCleanThreshold(1) : (mode == 1000 ? 0 : getDefaultThreshold(0));

            BackgroundTask.Builder builder = BackgroundTask.builder();
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                }
            });
            // The scanner is handed target, the list cleared above, as its destination, along with
            // the threshold and a task field. The per-file callback is empty, so results reach the
            // card only through the list.
            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> callback, Void... params) {
                    // Each mode calls a different scanner with its own root and task field. A mode
                    // outside 0 to 4 scans nothing, returns null and still reaches the success
                    // callback.
                    switch (mode) {
                        case 0:
                            FileScanner.scanVideoFiles(rootPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, pictureTask);
                            break;
                        case 1:
                            FileScanner.scanDocumentFiles(sdPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, videoTask);
                            break;
                        case 2:
                            FileScanner.scanImageFiles(clearData, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, audioTask);
                            break;
                        case 3:
                            FileScanner.scanLargeFiles(data, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, bigFileTask);
                            break;
                        case 4:
                            FileScanner.scanApkFiles(mount, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, apkTask);
                            break;
                    }
                    return null;
                }
            });
            builder.setSuccessCallback(new SuccessCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // Success and cancellation both total whatever the list holds. A cancelled
                    // scan therefore still shows a partial size and marks its card selected.
                    applyScanResult(mode);
                }
            });
            builder.setCancelCallback(new CancelCallback<Void>() {
                @Override
                public void onCancelled(Void result) {
                    applyScanResult(mode);
                }
            });
            // The gate reports whether the host activity is still alive, for the task to check.
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(host);
                }
            });
            pictureTask = builder.start(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as scanPictures, but it clears and fills videoFiles and stores its task in
     * videoTask. startScans passes 1, which selects scanDocumentFiles on the sdcard root path with
     * a 1,048,576-byte threshold.
     */
    public void scanVideos(final int mode) {
        try {
            final Activity host = getActivity();
            videoFiles.clear();

            final String rootPath = AppUtils.getStorageRootPath(host);
            final String sdPath = AppUtils.getSdcardRootPath(host);
            final String clearData = AppUtils.getStorageRoot(host);
            final String data = AppUtils.getStorageBasePath(host);
            final String mount = AppUtils.getDefaultRootPath(host);
            final List<FileBean> target = videoFiles;
            final long threshold = mode == 0 ? getCleanThreshold(1) : (mode == 1000 ? 0 : getDefaultThreshold(0));

            BackgroundTask.Builder builder = BackgroundTask.builder();
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                }
            });
            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> callback, Void... params) {
                    switch (mode) {
                        case 0:
                            FileScanner.scanVideoFiles(rootPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, pictureTask);
                            break;
                        case 1:
                            FileScanner.scanDocumentFiles(sdPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, videoTask);
                            break;
                        case 2:
                            FileScanner.scanImageFiles(clearData, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, audioTask);
                            break;
                        case 3:
                            FileScanner.scanLargeFiles(data, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, bigFileTask);
                            break;
                        case 4:
                            FileScanner.scanApkFiles(mount, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, apkTask);
                            break;
                    }
                    return null;
                }
            });
            builder.setSuccessCallback(new SuccessCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // With mode 1, applyScanResult totals videoFiles and updates videoItem and the
                    // video card.
                    applyScanResult(mode);
                }
            });
            builder.setCancelCallback(new CancelCallback<Void>() {
                @Override
                public void onCancelled(Void result) {
                    applyScanResult(mode);
                }
            });
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(host);
                }
            });
            videoTask = builder.start(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as scanPictures, but it clears and fills audioFiles and stores its task in
     * audioTask. startScans passes 2, which selects scanImageFiles on the getStorageRoot path with
     * a 1,048,576-byte threshold.
     */
    public void scanAudios(final int mode) {
        try {
            final Activity host = getActivity();
            audioFiles.clear();

            final String rootPath = AppUtils.getStorageRootPath(host);
            final String sdPath = AppUtils.getSdcardRootPath(host);
            final String clearData = AppUtils.getStorageRoot(host);
            final String data = AppUtils.getStorageBasePath(host);
            final String mount = AppUtils.getDefaultRootPath(host);
            final List<FileBean> target = audioFiles;
            final long threshold = mode == 0 ? getCleanThreshold(1) : (mode == 1000 ? 0 : getDefaultThreshold(0));

            BackgroundTask.Builder builder = BackgroundTask.builder();
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                }
            });
            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> callback, Void... params) {
                    switch (mode) {
                        case 0:
                            FileScanner.scanVideoFiles(rootPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, pictureTask);
                            break;
                        case 1:
                            FileScanner.scanDocumentFiles(sdPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, videoTask);
                            break;
                        case 2:
                            FileScanner.scanImageFiles(clearData, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, audioTask);
                            break;
                        case 3:
                            FileScanner.scanLargeFiles(data, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, bigFileTask);
                            break;
                        case 4:
                            FileScanner.scanApkFiles(mount, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, apkTask);
                            break;
                    }
                    return null;
                }
            });
            builder.setSuccessCallback(new SuccessCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // With mode 2, applyScanResult totals audioFiles and updates audioItem and the
                    // audio card.
                    applyScanResult(mode);
                }
            });
            builder.setCancelCallback(new CancelCallback<Void>() {
                @Override
                public void onCancelled(Void result) {
                    applyScanResult(mode);
                }
            });
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(host);
                }
            });
            audioTask = builder.start(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as scanPictures, but it clears and fills bigFiles and stores its task in
     * bigFileTask. startScans passes 3, which selects FileScanner.scanLargeFiles on the storage
     * base path with a 1,048,576-byte threshold.
     */
    public void scanLargeFiles(final int mode) {
        try {
            final Activity host = getActivity();
            bigFiles.clear();

            final String rootPath = AppUtils.getStorageRootPath(host);
            final String sdPath = AppUtils.getSdcardRootPath(host);
            final String clearData = AppUtils.getStorageRoot(host);
            final String data = AppUtils.getStorageBasePath(host);
            final String mount = AppUtils.getDefaultRootPath(host);
            final List<FileBean> target = bigFiles;
            final long threshold = mode == 0 ? getCleanThreshold(1) : (mode == 1000 ? 0 : getDefaultThreshold(0));

            BackgroundTask.Builder builder = BackgroundTask.builder();
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                }
            });
            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> callback, Void... params) {
                    switch (mode) {
                        case 0:
                            FileScanner.scanVideoFiles(rootPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, pictureTask);
                            break;
                        case 1:
                            FileScanner.scanDocumentFiles(sdPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, videoTask);
                            break;
                        case 2:
                            FileScanner.scanImageFiles(clearData, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, audioTask);
                            break;
                        case 3:
                            FileScanner.scanLargeFiles(data, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, bigFileTask);
                            break;
                        case 4:
                            FileScanner.scanApkFiles(mount, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, apkTask);
                            break;
                    }
                    return null;
                }
            });
            builder.setSuccessCallback(new SuccessCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // With mode 3, applyScanResult totals bigFiles and updates bigFileItem and the
                    // big-file card.
                    applyScanResult(mode);
                }
            });
            builder.setCancelCallback(new CancelCallback<Void>() {
                @Override
                public void onCancelled(Void result) {
                    applyScanResult(mode);
                }
            });
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(host);
                }
            });
            bigFileTask = builder.start(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as scanPictures, but it clears and fills apkFiles and stores its task in apkTask.
     * startScans passes 4, which selects scanApkFiles on the default root path with a
     * 1,048,576-byte threshold.
     */
    public void scanApks(final int mode) {
        try {
            final Activity host = getActivity();
            apkFiles.clear();

            final String rootPath = AppUtils.getStorageRootPath(host);
            final String sdPath = AppUtils.getSdcardRootPath(host);
            final String clearData = AppUtils.getStorageRoot(host);
            final String data = AppUtils.getStorageBasePath(host);
            final String mount = AppUtils.getDefaultRootPath(host);
            final List<FileBean> target = apkFiles;
            final long threshold = mode == 0 ? getCleanThreshold(1) : (mode == 1000 ? 0 : getDefaultThreshold(0));

            BackgroundTask.Builder builder = BackgroundTask.builder();
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                }
            });
            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> callback, Void... params) {
                    switch (mode) {
                        case 0:
                            FileScanner.scanVideoFiles(rootPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, pictureTask);
                            break;
                        case 1:
                            FileScanner.scanDocumentFiles(sdPath, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, videoTask);
                            break;
                        case 2:
                            FileScanner.scanImageFiles(clearData, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, audioTask);
                            break;
                        case 3:
                            FileScanner.scanLargeFiles(data, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, bigFileTask);
                            break;
                        case 4:
                            FileScanner.scanApkFiles(mount, new FileBeanCallback() {
                                @Override
                                public void onFileBean(FileBean path) {
                                }
                            }, target, threshold, apkTask);
                            break;
                    }
                    return null;
                }
            });
            builder.setSuccessCallback(new SuccessCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // With mode 4, applyScanResult totals apkFiles and updates apkItem and the APK
                    // card.
                    applyScanResult(mode);
                }
            });
            builder.setCancelCallback(new CancelCallback<Void>() {
                @Override
                public void onCancelled(Void result) {
                    applyScanResult(mode);
                }
            });
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(host);
                }
            });
            apkTask = builder.start(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels all six tasks and dismisses the loading dialog. Any exception is printed, so
     * onDestroy still goes on to unsubscribe.
     */
    public void stopScans() {
        try {
            cancelScans();
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each file-scan task was built with a cancel callback that calls applyScanResult, so
     * cancelling can still update those cards with partial totals.
     */
    private void cancelAllTasks() {
        AppHelper.cancelTask(pictureTask);
        AppHelper.cancelTask(audioTask);
        AppHelper.cancelTask(videoTask);
        AppHelper.cancelTask(bigFileTask);
        AppHelper.cancelTask(apkTask);
        AppHelper.cancelTask(appInfoTask);
    }

    /**
     * Handles the file-added event. The event's name is treated as the file path and its size as
     * the bytes to add to the matching card.
     */
    public void onFileAdded(NamedSize2 longValue) {
        Logger.log("DeepCleanFragment addItem:" + longValue.getName() + " size:" + longValue.getSize());
        getActivity();
        // A null event adds nothing.
        if (longValue == null) {
            return;
        } else {
            try {
                String itemKey = longValue.getName();
                addFileEntry(longValue.getSize(), itemKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the entry with the event's path from the list for its type and lowers that card's
     * total by the event's size. The subtraction runs after the removal call whether or not a
     * matching entry was found, and types outside 0 to 4 change nothing. For example, a picture
     * total of 12,000 and a removed size of 2,000 leave 10,000.
     */
    public void onFileRemoved(NamedSize2 longValue) {
        getActivity();
        String itemKey = longValue.getName();
        int type = AppHelper.fileType(itemKey);
        long size = longValue.getSize();
        switch (type) {
            case 0:
                AppHelper.removeFileByPath(pictureFiles, itemKey);
                subtractItemSize(pictureItem, size);
                break;
            case 1:
                AppHelper.removeFileByPath(videoFiles, itemKey);
                subtractItemSize(videoItem, size);
                break;
            case 2:
                AppHelper.removeFileByPath(audioFiles, itemKey);
                subtractItemSize(audioItem, size);
                break;
            case 3:
                AppHelper.removeFileByPath(bigFiles, itemKey);
                subtractItemSize(bigFileItem, size);
                break;
            case 4:
                AppHelper.removeFileByPath(apkFiles, itemKey);
                subtractItemSize(apkItem, size);
                break;
        }
    }

    /**
     * The size is looked up before removeAppByPackage drops the entry, because the entry can no
     * longer be found afterwards. An unknown package gives 0, so the software card is only
     * refreshed.
     */
    private void onPackageRemoved(String packageName) {
        String targetPackage = AppUtils.trimOrEmpty(packageName);
        AppInfo matched = findAppInfo(targetPackage);
        long removedSize = matched != null ? matched.getSize() : 0L;
        AppHelper.removeAppByPackage(appInfos, targetPackage);
        subtractItemSize(softwareItem, removedSize);
    }

    /**
     * Linear search returning the first app whose package name equals the trimmed name.
     * TextUtils.equals accepts null on either side. A null or empty list gives null.
     */
    private AppInfo findAppInfo(String packageName) {
        String targetPackage = AppUtils.trimOrEmpty(packageName);
        if (CollectionUtils.isEmpty(appInfos)) {
            return null;
        }
        for (int i = 0; i < appInfos.size(); i++) {
            AppInfo appInfo = appInfos.get(i);
            if (TextUtils.equals(targetPackage, appInfo.getPackageName())) {
                return appInfo;
            }
        }
        return null;
    }

    @Override
    protected void postInit() {
    }

    @Override
    protected void initData() {
        // The subscriptions start before the items exist. An event arriving in between reaches
        // subtractItemSize with a null item, which it ignores.
        subscribeEvents();
        // The type codes match the modes startScans passes and the cases in applyScanResult and
        // subtractItemSize. Every item starts unselected with size 0, so its card ignores clicks
        // until its job reports.
        pictureItem = new SelectableItem(0, false, 0L);
        audioItem = new SelectableItem(2, false, 0L);
        videoItem = new SelectableItem(1, false, 0L);
        bigFileItem = new SelectableItem(3, false, 0L);
        apkItem = new SelectableItem(4, false, 0L);
        softwareItem = new SelectableItem(1000, false, 0L);
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        // Tasks are cancelled before the event subscriptions are released and before the base
        // class tears down.
        stopScans();
        unsubscribeEvents();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
