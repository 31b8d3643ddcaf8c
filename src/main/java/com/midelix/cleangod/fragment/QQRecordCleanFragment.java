/*
 * Scans twenty-three file categories in parallel, shows them as expandable groups of checkable
 * files, and deletes the checked files on request. loadRecords zips one scan Flowable per category
 * on the io scheduler into a CleanCategorySet, and applyResult then stores it in summary and
 * rebuilds the items list that the adapter renders. Check toggles change the group and child
 * models directly, and sizes, labels and the select-all icon are then recomputed from summary.
 * cleanSelected zips one delete Flowable per category, and onCleanFinished prunes the checked
 * children after a full success. The category order must be the same in every per-category method,
 * because zip results are read back by index.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.listener.applist.ImageSelectListener;
import com.midelix.cleangod.adapter2.QQRecordCleanAdapter;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.CleanCategorySet;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.SelectImageView;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils2.SizeFormatter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class QQRecordCleanFragment extends BaseFragment {
    /**
     * Each view is bound by resource id through ButterKnife, so these fields are usable only after
     * binding; initViews is the first place in the class that touches them.
     */
    @BindView(2131296504)
    AppCompatButton btnClean;
    @BindView(2131296897)
    SelectImageView ivSelectTotal;
    @BindView(2131297175)
    public RecyclerView recyclerView;
    @BindView(2131297269)
    public SwipeRefreshLayout srl;
    @BindView(2131297516)
    TextView tvSelectionSize;
    @BindView(2131297540)
    TextView tvTotalSize;

    /**
     * Created in initViews around the same items instance held below, so any change to items shows
     * only after a notifyDataSetChanged call.
     */
    QQRecordCleanAdapter adapter;

    /**
     * Rows that the adapter renders. Scan placeholders fill it first, applyResult replaces them
     * with the summary groups, and removeSelectedChildren also removes cleaned children from it.
     */
    List<com.chad.library.adapter.base.entity.MultiItemEntity> items;

    /**
     * Holds the running scan subscription; loadRecords clears it before adding, so at most one
     * scan stays subscribed at a time.
     */
    io.reactivex.disposables.CompositeDisposable scanDisposables;

    /**
     * Holds the running delete subscription, cleared before each add in cleanSelected, and
     * disposed together with the scan by clearTasks.
     */
    io.reactivex.disposables.CompositeDisposable cleanDisposables;
    /**
     * RxJava 1 container for the event-bus subscription, created lazily in subscribeEvents and
     * unsubscribed in onDestroy.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Running byte count fed by event-bus CleanChild sizes; loadRecords zeroes it through
     * resetTotal before each scan.
     */
    private long totalBytes;
    /**
     * Latest scan result, shared by every selection, size and delete method. It stays null until a
     * scan succeeds and is set back to null when a scan fails.
     */
    CleanCategorySet summary;

    /**
     * Sets up the containers before any lifecycle callback runs, because initViews hands items to
     * the adapter and loadRecords clears both disposable sets.
     */
    public QQRecordCleanFragment() {
        items = new ArrayList<>();
        scanDisposables = new io.reactivex.disposables.CompositeDisposable();
        cleanDisposables = new io.reactivex.disposables.CompositeDisposable();
        totalBytes = 0L;
    }

    /**
     * Wires the select-all icon. The click handler only toggles the view, and the new state
     * reaches setAllSelected solely through onImageSelected.
     */
    private void setupSelectTotal() {
        ivSelectTotal.setListener(new ImageSelectListener() {
            @Override
            public void onImageSelected(SelectImageView imageview) {
                // Reads the icon's state after the toggle, so selecting it checks every category
                // and child, and deselecting it clears them all.
                boolean flag = imageview.isSelected();
                setAllSelected(flag);
            }
        });
        // A throttled click keeps rapid taps from firing toggles back to back; any exception from
        // toggle is printed instead of propagating.
        AppUtils.setThrottledClickListener(ivSelectTotal, new Runnable() {
            @Override
            public void run() {
                try {
                    ivSelectTotal.toggle();
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Switches the screen into its busy state: the refresh spinner is shown and the clean button
     * is disabled.
     */
    private void showLoading() {
        try {
            FragmentActivity activity = getActivity();
            // stopLoading runs first so that any earlier scan or delete is disposed; its re-enable
            // runnable is queued ahead of the one below, so when both run in order the final state
            // is busy.
            stopLoading();
            // The view changes go through runOnMainThread because this method may be reached from
            // a refresh listener or the clean path, and views must change on the main thread.
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    // srl is checked for null because the runnable may run after the views have
                    // been unbound.
                    if (srl != null) {
                        srl.setRefreshing(true);
                    }
                    setCleanEnabled(false);
                }
            });
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Listens on the event bus for CleanChild events under the key given here and adds each
     * child's size to the running total shown in tvTotalSize.
     */
    private void subscribeEvents() {
        rx.Subscription subscription = EventBus.getInstance().observe(12020, CleanChild.class).subscribe(new rx.functions.Action1<CleanChild>() {
            @Override
            public void call(CleanChild cleanchild) {
                addSizeToTotal(cleanchild.getSize());
            }
        });
        // The container is created only on first use and reused afterwards, so repeated calls add
        // more subscriptions to the same set.
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Zeroes the event-bus running total; loadRecords calls it before scanning so that sizes from
     * an earlier pass are not added twice.
     */
    private void resetTotal() {
        totalBytes = 0L;
    }

    /**
     * Sets the select-all icon to checked only when every one of the twenty-three groups is
     * checked. The nested ifs short-circuit at the first unchecked group, so for example an
     * unchecked audio group leaves flag false without reading the later groups. summary must be
     * non-null here.
     */
    private void updateSelectTotalState() {
        boolean flag = summary.getVideoFiles().isChecked();
        if (flag) {
            flag = summary.getAudioFiles().isChecked();
            if (flag) {
                flag = summary.getDocumentFiles().isChecked();
                if (flag) {
                    flag = summary.getImageFiles().isChecked();
                    if (flag) {
                        flag = summary.getArchiveFiles().isChecked();
                        if (flag) {
                            flag = summary.getInstallerFiles().isChecked();
                            if (flag) {
                                flag = summary.getContactsCache().isChecked();
                                if (flag) {
                                    flag = summary.getCallLogs().isChecked();
                                    if (flag) {
                                        flag = summary.getSmsJunk().isChecked();
                                        if (flag) {
                                            flag = summary.getClipboardJunk().isChecked();
                                            if (flag) {
                                                flag = summary.getRecycleBin().isChecked();
                                                if (flag) {
                                                    flag = summary.getQqJunk().isChecked();
                                                    if (flag) {
                                                        flag = summary.getWeixinCache().isChecked();
                                                        if (flag) {
                                                            flag = summary.getGalleryThumbs().isChecked();
                                                            if (flag) {
                                                                flag = summary.getScreenshots().isChecked();
                                                                if (flag) {
                                                                    flag = summary.getAppData().isChecked();
                                                                    if (flag) {
                                                                        flag = summary.getObbFiles().isChecked();
                                                                        if (flag) {
                                                                            flag = summary.getDexFiles().isChecked();
                                                                            if (flag) {
                                                                                flag = summary.getTmpFiles().isChecked();
                                                                                if (flag) {
                                                                                    flag = summary.getCrashLogs().isChecked();
                                                                                    if (flag) {
                                                                                        flag = summary.getSharedPrefs().isChecked();
                                                                                        if (flag) {
                                                                                            flag = summary.getDatabaseFiles().isChecked();
                                                                                            if (flag) {
                                                                                                flag = summary.getNativeLibs().isChecked();
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A single write after the chain means the icon gets the final AND of all group states.
        ivSelectTotal.setChecked(flag);
    }

    /**
     * Deletes every checked child across all categories and reports one combined outcome to
     * onCleanFinished.
     */
    private void cleanSelected() {
        FragmentActivity activity = getActivity();
        try {
            // The busy state is entered before any delete is built, and this also disposes an
            // earlier scan through stopLoading.
            showLoading();
            // Each category contributes the paths of its checked children only; a category with
            // nothing checked passes an empty path list.
            io.reactivex.Flowable<List<Boolean>> videoDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getVideoFiles()));
            io.reactivex.Flowable<List<Boolean>> audioDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getAudioFiles()));
            io.reactivex.Flowable<List<Boolean>> documentDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getDocumentFiles()));
            io.reactivex.Flowable<List<Boolean>> imageDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getImageFiles()));
            io.reactivex.Flowable<List<Boolean>> archiveDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getArchiveFiles()));
            io.reactivex.Flowable<List<Boolean>> installerDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getInstallerFiles()));
            io.reactivex.Flowable<List<Boolean>> contactsDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getContactsCache()));
            io.reactivex.Flowable<List<Boolean>> callLogsDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getCallLogs()));
            io.reactivex.Flowable<List<Boolean>> smsDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getSmsJunk()));
            io.reactivex.Flowable<List<Boolean>> clipboardDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getClipboardJunk()));
            io.reactivex.Flowable<List<Boolean>> recycleDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getRecycleBin()));
            io.reactivex.Flowable<List<Boolean>> qqDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getQqJunk()));
            io.reactivex.Flowable<List<Boolean>> weixinDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getWeixinCache()));
            io.reactivex.Flowable<List<Boolean>> galleryDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getGalleryThumbs()));
            io.reactivex.Flowable<List<Boolean>> screenshotsDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getScreenshots()));
            io.reactivex.Flowable<List<Boolean>> appDataDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getAppData()));
            io.reactivex.Flowable<List<Boolean>> obbDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getObbFiles()));
            io.reactivex.Flowable<List<Boolean>> dexDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getDexFiles()));
            io.reactivex.Flowable<List<Boolean>> tmpDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getTmpFiles()));
            io.reactivex.Flowable<List<Boolean>> crashDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getCrashLogs()));
            io.reactivex.Flowable<List<Boolean>> sharedPrefsDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getSharedPrefs()));
            io.reactivex.Flowable<List<Boolean>> databaseDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getDatabaseFiles()));
            io.reactivex.Flowable<List<Boolean>> nativeLibsDelete = AppHelper.deleteFiles(activity, getCategoryPaths(summary.getNativeLibs()));
            // The Flowables are added in the same category order used everywhere else; zip keeps
            // that order in its results array.
            List list = new ArrayList();
            list.add(videoDelete);
            list.add(audioDelete);
            list.add(documentDelete);
            list.add(imageDelete);
            list.add(archiveDelete);
            list.add(installerDelete);
            list.add(contactsDelete);
            list.add(callLogsDelete);
            list.add(smsDelete);
            list.add(clipboardDelete);
            list.add(recycleDelete);
            list.add(qqDelete);
            list.add(weixinDelete);
            list.add(galleryDelete);
            list.add(screenshotsDelete);
            list.add(appDataDelete);
            list.add(obbDelete);
            list.add(dexDelete);
            list.add(tmpDelete);
            list.add(crashDelete);
            list.add(sharedPrefsDelete);
            list.add(databaseDelete);
            list.add(nativeLibsDelete);
            // Flowable.zip waits for one item from every source before calling apply, and an error
            // from any source goes to the error consumer instead.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.zip(list, new Function<Object[], Boolean>() {
                @Override
                public Boolean apply(Object[] results) throws Exception {
                    // Flatten the per-category deletion results into one list
                    List<Boolean> flags = new ArrayList<>();
                    // Concatenates each category's Boolean list into one flat list, for example
                    // [true] and [true,false] become [true,true,false].
                    if (results != null) {
                        for (int index = 0; index < results.length; index++) {
                            List result = (List) results[index];
                            for (int position = 0; position < result.size(); position++) {
                                flags.add((Boolean) result.get(position));
                            }
                        }
                    }
                    // The clean counts as successful only if every individual result is true; with
                    // the example above it is false.
                    return allTrue(flags);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                // Results are observed on the Android main thread, so onCleanFinished can touch
                // views without posting.
                @Override
                public void accept(Boolean success) throws Exception {
                    // Passes the combined success flag on to the UI update and pruning step.
                    onCleanFinished(success);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any failure in a source or in apply is reported as an unsuccessful clean
                    // instead of leaving the error unhandled.
                    onCleanFinished(Boolean.valueOf(false));
                }
            });

            // Replaces any earlier delete subscription, so only this run can be disposed later by
            // clearTasks.
            cleanDisposables.clear();
            cleanDisposables.add(disposable);

            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Starts a full rescan: it shows empty placeholder groups right away, then replaces them with
     * real groups when all scans finish.
     */
    private void loadRecords() {
        FragmentActivity activity = getActivity();
        try {
            // Resets the event-bus total before the scans may post new child sizes.
            resetTotal();
            showLoading();
            // Placeholder groups have null child lists and keep the list populated while scanning;
            // they are built in the same order as the scan results.
            buildCategoryItems();
            // The adapter must already exist, which is why initViews calls loadRecords only after
            // creating it.
            adapter.notifyDataSetChanged();

            io.reactivex.Flowable<List<CleanChild>> videoScan = AppHelper.scanFiles(activity, AppHelper.getVideoPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> audioScan = AppHelper.scanFiles(activity, AppHelper.getAudioPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> documentScan = AppHelper.scanFiles(activity, AppHelper.getDocumentPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> imageScan = AppHelper.scanFiles(activity, AppHelper.getImagePath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> archiveScan = AppHelper.scanFiles(activity, AppHelper.getArchivePath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> installerScan = AppHelper.scanFiles(activity, AppHelper.getInstallerPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> contactsScan = AppHelper.scanFiles(activity, AppHelper.getContactsPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> callLogsScan = AppHelper.scanFiles(activity, AppHelper.getCallLogPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> smsScan = AppHelper.scanFiles(activity, AppHelper.getSmsPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> clipboardScan = AppHelper.scanFiles(activity, AppHelper.getClipboardPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> recycleScan = AppHelper.scanFiles(activity, AppHelper.getRecyclePath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> qqScan = AppHelper.scanFiles(activity, AppHelper.getQqPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> weixinScan = AppHelper.scanFiles(activity, AppHelper.getWeixinPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> galleryScan = AppHelper.scanFiles(activity, AppHelper.getGalleryPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> screenshotsScan = AppHelper.scanFiles(activity, AppHelper.getScreenshotPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> appDataScan = AppHelper.scanFiles(activity, AppHelper.getAppDataPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> obbScan = AppHelper.scanFiles(activity, AppHelper.getObbPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> dexScan = AppHelper.scanFiles(activity, AppHelper.getDexPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> tmpScan = AppHelper.scanFiles(activity, AppHelper.getTmpPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> crashScan = AppHelper.scanFiles(activity, AppHelper.getCrashLogPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> sharedPrefsScan = AppHelper.scanFiles(activity, AppHelper.getSharedPrefsPath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> databaseScan = AppHelper.scanFiles(activity, AppHelper.getDatabasePath(activity), 1);
            io.reactivex.Flowable<List<CleanChild>> nativeLibsScan = AppHelper.scanFiles(activity, AppHelper.getNativeLibsPath(activity), 1);
            // The order of this list defines the result indices read in apply below, so a new
            // category must be added at the same position in both places.
            List list = new ArrayList();
            list.add(videoScan);
            list.add(audioScan);
            list.add(documentScan);
            list.add(imageScan);
            list.add(archiveScan);
            list.add(installerScan);
            list.add(contactsScan);
            list.add(callLogsScan);
            list.add(smsScan);
            list.add(clipboardScan);
            list.add(recycleScan);
            list.add(qqScan);
            list.add(weixinScan);
            list.add(galleryScan);
            list.add(screenshotsScan);
            list.add(appDataScan);
            list.add(obbScan);
            list.add(dexScan);
            list.add(tmpScan);
            list.add(crashScan);
            list.add(sharedPrefsScan);
            list.add(databaseScan);
            list.add(nativeLibsScan);
            // Runs on the io scheduler and turns the twenty-three child lists into one
            // CleanCategorySet with a titled group per category.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.zip(list, new Function<Object[], CleanCategorySet>() {
                @Override
                public CleanCategorySet apply(Object[] results) throws Exception {
                    // One group per scan, in the order the scans were zipped
                    CleanCategorySet categoryset = new CleanCategorySet();
                    // Index 0 is the video scan, because videoScan was added first; every later
                    // index follows the add order above.
                    categoryset.setVideoFiles(buildCategory((List) results[0], 2131821232));
                    categoryset.setAudioFiles(buildCategory((List) results[1], 2131821233));
                    categoryset.setDocumentFiles(buildCategory((List) results[2], 2131821238));
                    categoryset.setImageFiles(buildCategory((List) results[3], 2131821236));
                    categoryset.setArchiveFiles(buildCategory((List) results[4], 2131821237));
                    categoryset.setInstallerFiles(buildCategory((List) results[5], 2131821239));
                    categoryset.setContactsCache(buildCategory((List) results[6], 2131821224));
                    categoryset.setCallLogs(buildCategory((List) results[7], 2131821221));
                    categoryset.setSmsJunk(buildCategory((List) results[8], 2131821234));
                    categoryset.setClipboardJunk(buildCategory((List) results[9], 2131821230));
                    categoryset.setRecycleBin(buildCategory((List) results[10], 2131821235));
                    categoryset.setQqJunk(buildCategory((List) results[11], 2131821220));
                    categoryset.setWeixinCache(buildCategory((List) results[12], 2131821228));
                    categoryset.setGalleryThumbs(buildCategory((List) results[13], 2131821226));
                    categoryset.setScreenshots(buildCategory((List) results[14], 2131821225));
                    categoryset.setAppData(buildCategory((List) results[15], 2131821229));
                    categoryset.setObbFiles(buildCategory((List) results[16], 2131821242));
                    categoryset.setDexFiles(buildCategory((List) results[17], 2131821223));
                    categoryset.setTmpFiles(buildCategory((List) results[18], 2131821227));
                    categoryset.setCrashLogs(buildCategory((List) results[19], 2131821231));
                    categoryset.setSharedPrefs(buildCategory((List) results[20], 2131821240));
                    categoryset.setDatabaseFiles(buildCategory((List) results[21], 2131821241));
                    categoryset.setNativeLibs(buildCategory((List) results[22], 2131821222));
                    return categoryset;
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<CleanCategorySet>() {
                @Override
                public void accept(CleanCategorySet categoryset) throws Exception {
                    // A finished scan is delivered on the main thread and applied as the new
                    // summary.
                    applyResult(categoryset);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed scan clears summary through applyResult(null), which also shows an
                    // error toast.
                    applyResult(null);
                }
            });
            // Keeps only this scan's subscription, so a new pull-to-refresh disposes the previous
            // one.
            scanDisposables.clear();
            scanDisposables.add(disposable);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Ends the event-bus subscription set up in subscribeEvents; exceptions are printed so that
     * onDestroy still reaches super.
     */
    private void unsubscribeEvents() {
        try {
            // Unsubscribes only when the container exists and holds something.
            if (subscriptions != null && subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the clean button: with anything checked it asks for confirmation first, otherwise it
     * goes straight to finishClean.
     */
    private void onCleanClicked() {
        FragmentActivity activity = getActivity();
        try {
            // hasAnySelected returns false for a null summary, so a tap before a scan has finished
            // falls into the else branch.
            if (hasAnySelected(summary)) {
                // Title, message and two button labels come from string resources; the callback
                // object decides what follows.
                AppHelper.showConfirmDialog(activity, this, ResourceUtils.getString(activity, 2131820934), ResourceUtils.getString(activity, 2131821439), new VisibilityCallback() {
                    @Override
                    public void onHide() {
                        // The deletion starts from the dialog's onHide callback; onShow does
                        // nothing.
                        cleanSelected();
                    }

                    @Override
                    public void onShow() {
                    }
                }, ResourceUtils.getString(activity, 2131820814), ResourceUtils.getString(activity, 2131820770));
            } else {
                // Nothing is checked, so no files are deleted and the clean flow is ended
                // directly.
                AppHelper.finishClean(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether any child in any category is checked; a null set yields false.
     */
    private boolean hasAnySelected(CleanCategorySet categoryset) {
        boolean flag;
        if (categoryset == null) {
            flag = false;
        } else {
            boolean flag1 = hasSelectedChild(categoryset.getVideoFiles());
            boolean flag2 = hasSelectedChild(categoryset.getAudioFiles());
            boolean flag3 = hasSelectedChild(categoryset.getDocumentFiles());
            boolean flag4 = hasSelectedChild(categoryset.getImageFiles());
            boolean flag5 = hasSelectedChild(categoryset.getArchiveFiles());
            boolean flag6 = hasSelectedChild(categoryset.getInstallerFiles());
            boolean flag7 = hasSelectedChild(categoryset.getContactsCache());
            boolean flag8 = hasSelectedChild(categoryset.getCallLogs());
            boolean flag9 = hasSelectedChild(categoryset.getSmsJunk());
            boolean flag10 = hasSelectedChild(categoryset.getClipboardJunk());
            boolean flag11 = hasSelectedChild(categoryset.getRecycleBin());
            boolean flag12 = hasSelectedChild(categoryset.getQqJunk());
            boolean flag13 = hasSelectedChild(categoryset.getWeixinCache());
            boolean flag14 = hasSelectedChild(categoryset.getGalleryThumbs());
            boolean flag15 = hasSelectedChild(categoryset.getScreenshots());
            boolean flag16 = hasSelectedChild(categoryset.getAppData());
            boolean flag17 = hasSelectedChild(categoryset.getObbFiles());
            boolean flag18 = hasSelectedChild(categoryset.getDexFiles());
            boolean flag19 = hasSelectedChild(categoryset.getTmpFiles());
            boolean flag20 = hasSelectedChild(categoryset.getCrashLogs());
            boolean flag21 = hasSelectedChild(categoryset.getSharedPrefs());
            boolean flag22 = hasSelectedChild(categoryset.getDatabaseFiles());
            boolean flag23 = hasSelectedChild(categoryset.getNativeLibs());
            // Every group is evaluated before the OR, so all twenty-three are scanned even when
            // the first already has a checked child.
            flag = flag1 || flag2 || flag3 || flag4 || flag5 || flag6 || flag7 || flag8 || flag9 || flag10 || flag11 || flag12 || flag13 || flag14 || flag15 || flag16 || flag17 || flag18 || flag19 || flag20 || flag21 || flag22 || flag23;
        }
        return flag;
    }

    /**
     * Removes checked children from each group's child list and from items; called only after a
     * fully successful clean, so the model matches what was deleted.
     */
    private void removeSelected(CleanCategorySet categoryset) {
        removeSelectedChildren(categoryset.getVideoFiles());
        removeSelectedChildren(categoryset.getAudioFiles());
        removeSelectedChildren(categoryset.getDocumentFiles());
        removeSelectedChildren(categoryset.getImageFiles());
        removeSelectedChildren(categoryset.getArchiveFiles());
        removeSelectedChildren(categoryset.getInstallerFiles());
        removeSelectedChildren(categoryset.getContactsCache());
        removeSelectedChildren(categoryset.getCallLogs());
        removeSelectedChildren(categoryset.getSmsJunk());
        removeSelectedChildren(categoryset.getClipboardJunk());
        removeSelectedChildren(categoryset.getRecycleBin());
        removeSelectedChildren(categoryset.getQqJunk());
        removeSelectedChildren(categoryset.getWeixinCache());
        removeSelectedChildren(categoryset.getGalleryThumbs());
        removeSelectedChildren(categoryset.getScreenshots());
        removeSelectedChildren(categoryset.getAppData());
        removeSelectedChildren(categoryset.getObbFiles());
        removeSelectedChildren(categoryset.getDexFiles());
        removeSelectedChildren(categoryset.getTmpFiles());
        removeSelectedChildren(categoryset.getCrashLogs());
        removeSelectedChildren(categoryset.getSharedPrefs());
        removeSelectedChildren(categoryset.getDatabaseFiles());
        removeSelectedChildren(categoryset.getNativeLibs());
    }

    /**
     * Applies the select-all state to the whole model, recomputes the group sizes, refreshes both
     * size labels and redraws the list.
     */
    private void setAllSelected(boolean flag) {
        try {
            // Checks or unchecks every group and its children in a single pass.
            applySelection(flag);
            // Only sizes are recomputed here, because the checked flags were all just set
            // explicitly.
            updateAllCategories(summary);
            refreshSummary(summary);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same state to each group and to its children, so the group check and its child
     * checks agree right afterwards.
     */
    private void applySelection(boolean flag) {
        summary.getVideoFiles().setChecked(flag);
        summary.getVideoFiles().setChildrenChecked(flag);
        summary.getAudioFiles().setChecked(flag);
        summary.getAudioFiles().setChildrenChecked(flag);
        summary.getDocumentFiles().setChecked(flag);
        summary.getDocumentFiles().setChildrenChecked(flag);
        summary.getImageFiles().setChecked(flag);
        summary.getImageFiles().setChildrenChecked(flag);
        summary.getArchiveFiles().setChecked(flag);
        summary.getArchiveFiles().setChildrenChecked(flag);
        summary.getInstallerFiles().setChecked(flag);
        summary.getInstallerFiles().setChildrenChecked(flag);
        summary.getContactsCache().setChecked(flag);
        summary.getContactsCache().setChildrenChecked(flag);
        summary.getCallLogs().setChecked(flag);
        summary.getCallLogs().setChildrenChecked(flag);
        summary.getSmsJunk().setChecked(flag);
        summary.getSmsJunk().setChildrenChecked(flag);
        summary.getClipboardJunk().setChecked(flag);
        summary.getClipboardJunk().setChildrenChecked(flag);
        summary.getRecycleBin().setChecked(flag);
        summary.getRecycleBin().setChildrenChecked(flag);
        summary.getQqJunk().setChecked(flag);
        summary.getQqJunk().setChildrenChecked(flag);
        summary.getWeixinCache().setChecked(flag);
        summary.getWeixinCache().setChildrenChecked(flag);
        summary.getGalleryThumbs().setChecked(flag);
        summary.getGalleryThumbs().setChildrenChecked(flag);
        summary.getScreenshots().setChecked(flag);
        summary.getScreenshots().setChildrenChecked(flag);
        summary.getAppData().setChecked(flag);
        summary.getAppData().setChildrenChecked(flag);
        summary.getObbFiles().setChecked(flag);
        summary.getObbFiles().setChildrenChecked(flag);
        summary.getDexFiles().setChecked(flag);
        summary.getDexFiles().setChildrenChecked(flag);
        summary.getTmpFiles().setChecked(flag);
        summary.getTmpFiles().setChildrenChecked(flag);
        summary.getCrashLogs().setChecked(flag);
        summary.getCrashLogs().setChildrenChecked(flag);
        summary.getSharedPrefs().setChecked(flag);
        summary.getSharedPrefs().setChildrenChecked(flag);
        summary.getDatabaseFiles().setChecked(flag);
        summary.getDatabaseFiles().setChildrenChecked(flag);
        summary.getNativeLibs().setChecked(flag);
        summary.getNativeLibs().setChildrenChecked(flag);
    }

    /**
     * Shows the size of every scanned child, checked or not; with a null set the sum is zero.
     */
    private void updateTotalSizeText(CleanCategorySet categoryset) {
        String s = SizeFormatter.format(sumTotalSize(categoryset));
        tvTotalSize.setText(s);
    }

    /**
     * Refreshes the total-size and selected-size labels together; an exception in either is
     * printed so callers can go on.
     */
    private void refreshSummary(CleanCategorySet categoryset) {
        try {
            updateTotalSizeText(categoryset);
            updateSelectionText(categoryset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes any running scan and delete but keeps the containers usable for the next add.
     */
    private void clearTasks() {
        try {
            scanDisposables.clear();
            cleanDisposables.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one childless placeholder group per category, with names in scan order, so the list
     * shows its structure while scanning.
     */
    private void buildCategoryItems() {
        items.clear();
        items.add(buildCategory(null, 2131821232));
        items.add(buildCategory(null, 2131821233));
        items.add(buildCategory(null, 2131821238));
        items.add(buildCategory(null, 2131821236));
        items.add(buildCategory(null, 2131821237));
        items.add(buildCategory(null, 2131821239));
        items.add(buildCategory(null, 2131821224));
        items.add(buildCategory(null, 2131821221));
        items.add(buildCategory(null, 2131821234));
        items.add(buildCategory(null, 2131821230));
        items.add(buildCategory(null, 2131821235));
        items.add(buildCategory(null, 2131821220));
        items.add(buildCategory(null, 2131821228));
        items.add(buildCategory(null, 2131821226));
        items.add(buildCategory(null, 2131821225));
        items.add(buildCategory(null, 2131821229));
        items.add(buildCategory(null, 2131821242));
        items.add(buildCategory(null, 2131821223));
        items.add(buildCategory(null, 2131821227));
        items.add(buildCategory(null, 2131821231));
        items.add(buildCategory(null, 2131821240));
        items.add(buildCategory(null, 2131821241));
        items.add(buildCategory(null, 2131821222));
    }

    /**
     * The event-bus subscription begins at the BaseFragment post-init hook and is released in
     * onDestroy.
     */
    @Override
    protected void postInit() {
        subscribeEvents();
    }

    @Override
    protected void performLazyInit() {
        super.performLazyInit();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return super.onCreateView(layoutinflater, viewgroup, bundle);
    }

    /**
     * Disposes running work and the event subscription before the fragment is torn down, so no
     * callback reaches unbound views afterwards.
     */
    @Override
    public void onDestroy() {
        stopLoading();
        unsubscribeEvents();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sets up the header, select-all icon, refresh control, list and clean button, and starts the
     * first scan last, once the adapter exists.
     */
    @Override
    protected void initViews() {
        final Activity activity = getActivity();
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);
        // Needs ivSelectTotal already bound, which holds by the time initViews runs.
        setupSelectTotal();
        srl.setColorSchemeColors(activity.getResources().getColor(2131099752));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole scan, and loadRecords disposes the previous one
                // first.
                loadRecords();
            }
        });
        // Vertical linear layout without reversed order, so rows appear in the same order as
        // items.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        AppUtils.setupDivider(activity, false, recyclerView, true);
        // The adapter keeps the shared items list, so the click handlers below read rows from
        // items by adapter position.
        adapter = new QQRecordCleanAdapter(activity, this, items);
        adapter.setEnableLoadMore(false);
        // Handles taps on a row's check view: a group tap flips the group and all its children, a
        // child tap flips that child only.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int i) {
                // Only the check view reacts; taps on other child views of the row are ignored.
                if (view.getId() == com.midelix.cleangod.R.id.iv_checked) {
                    try {
                        // The position is used directly as an index into items, the list the
                        // adapter renders.
                        Object obj = items.get(i);
                        boolean flag = true;
                        int itemType = ((com.chad.library.adapter.base.entity.MultiItemEntity) (obj)).getItemType();
                        // Item type 0 is treated as a CleanGroup and type 1 as a CleanChild, as
                        // the casts show.
                        if (itemType == 0) {
                            obj = (CleanGroup) obj;
                            // flag starts true and becomes false when the group was checked, so
                            // the tap inverts the state; for example a checked group becomes
                            // unchecked along with its children.
                            if (((CleanGroup) (obj)).isChecked())
                                flag = false;
                            ((CleanGroup) (obj)).setChecked(flag);
                            ((CleanGroup) (obj)).setChildrenChecked(flag);
                            // The group size is the sum of its checked children, so unchecking all
                            // of them drops it to 0.
                            updateCategorySize(((CleanGroup) (obj)));
                            // The selected-size label and the select-all icon both depend on
                            // summary and must follow the model change.
                            updateSelectionText(summary);
                            updateSelectTotalState();
                        } else if (1 == itemType) {
                            // Same inversion for a single child: a checked child becomes unchecked
                            // and the reverse.
                            obj = (CleanChild) obj;
                            if (((CleanChild) (obj)).isChecked())
                                flag = false;
                            ((CleanChild) (obj)).setChecked(flag);
                            // Recomputes the parent group's check and size from its children and
                            // refreshes the selected-size label.
                            onItemToggled(((CleanChild) (obj)));
                            updateSelectTotalState();
                        }
                        // Redraws every row, since a group tap changes the check marks of all its
                        // children.
                        quickAdapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

        });
        // Long-pressing a child offers a list of actions when it has a name, or otherwise opens it
        // by path; long-pressing a group does nothing.
        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int i) {
                try {
                    com.chad.library.adapter.base.entity.MultiItemEntity item = items.get(i);
                    int type = item.getItemType();
                    // Group rows are only cast; no action follows for them.
                    if (type == 0) {
                        CleanGroup cleanGroup = (CleanGroup) item;
                    } else if (1 == type) {
                        // Final so that the dialog callback below can use it after this method
                        // returns.
                        final CleanChild cleanChild = (CleanChild) item;
                        final String name = cleanChild.getName();
                        // A non-empty name picks the action dialog; an empty or missing name falls
                        // back to opening the child's path.
                        if (!StringUtils.isEmpty(name)) {
                            // The chosen index is passed to openItemWith, which maps indices 0 to
                            // 4 to actions, so these labels must stay in that order.
                            List<String> labels = ItemCatalog.getUpdateLabels(getActivity());
                            AppUtils.showListDialog(getActivity(), null, null, labels, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // Runs the action that matches the picked row for this child.
                                    openItemWith(cleanChild, name, which);
                                    return false;
                                }
                            });
                        } else {
                            // Uses the activity captured at the start of initViews, not a fresh
                            // getActivity call.
                            AppHelper.openFile(activity, cleanChild.getPath());
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Always returns false, whatever branch was taken.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // The clean button is throttled like the select-all icon so that double taps do not open
        // two dialogs.
        AppUtils.setThrottledClickListener(btnClean, new Runnable() {
            @Override
            public void run() {
                onCleanClicked();
            }
        });
        // The first scan starts only after the adapter, list and listeners are all in place.
        loadRecords();
    }

    /**
     * Leaves the busy state: it disposes running work and re-enables both the refresh control and
     * the clean button.
     */
    public void stopLoading() {
        try {
            FragmentActivity activity = getActivity();
            // Running tasks are disposed before the views are reset, so a scan or delete that is
            // cancelled here cannot flip the UI back afterwards.
            clearTasks();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    if (srl != null) {
                        // Re-enables pull-to-refresh explicitly; hideLoading does not change this
                        // flag.
                        srl.setEnabled(true);
                        srl.setRefreshing(false);
                    }
                    setCleanEnabled(true);
                }
            });
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Leaves the busy state once a scan or clean has delivered its result; unlike stopLoading it
     * leaves the refresh control's enabled flag alone.
     */
    public void hideLoading() {
        try {
            AppHelper.runOnMainThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    if (srl != null) {
                        srl.setRefreshing(false);
                    }
                    setCleanEnabled(true);
                }
            });
            // Tasks are cleared after the UI runnable has been handed off, so the runnable is not
            // affected by the disposal.
            clearTasks();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Takes a finished scan result, or null on failure, and makes it the fragment's current
     * summary and list content.
     */
    private void applyResult(final CleanCategorySet summary) {
        final FragmentActivity context = getActivity();
        try {
            // The parameter shadows the field, so the runnable reads the field through
            // QQRecordCleanFragment.this to get the stored value.
            this.summary = summary;
            hideLoading();
            if (summary == null) {
                // Only a failed scan shows this toast; the runnable below still runs to reset the
                // labels.
                AppUtils.showToastById(context, 2131821001);
            }
            AppHelper.runOnMainThread(context, new Runnable() {
                @Override
                public void run() {
                    try {
                        // A fresh scan builds every group checked, so the select-all icon starts
                        // checked to match.
                        ivSelectTotal.setChecked(true);
                        // With a null summary the try inside updateCategories catches the
                        // resulting exception, and refreshSummary shows zero sizes.
                        updateCategories(QQRecordCleanFragment.this.summary);
                        refreshSummary(QQRecordCleanFragment.this.summary);
                        // On failure the placeholder groups stay in items and are only redrawn.
                        if (QQRecordCleanFragment.this.summary == null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // Replaces the placeholders with the scanned groups in the same order as
                        // the zip results.
                        items.clear();
                        items.add(QQRecordCleanFragment.this.summary.getVideoFiles());
                        items.add(QQRecordCleanFragment.this.summary.getAudioFiles());
                        items.add(QQRecordCleanFragment.this.summary.getDocumentFiles());
                        items.add(QQRecordCleanFragment.this.summary.getImageFiles());
                        items.add(QQRecordCleanFragment.this.summary.getArchiveFiles());
                        items.add(QQRecordCleanFragment.this.summary.getInstallerFiles());
                        items.add(QQRecordCleanFragment.this.summary.getContactsCache());
                        items.add(QQRecordCleanFragment.this.summary.getCallLogs());
                        items.add(QQRecordCleanFragment.this.summary.getSmsJunk());
                        items.add(QQRecordCleanFragment.this.summary.getClipboardJunk());
                        items.add(QQRecordCleanFragment.this.summary.getRecycleBin());
                        items.add(QQRecordCleanFragment.this.summary.getQqJunk());
                        items.add(QQRecordCleanFragment.this.summary.getWeixinCache());
                        items.add(QQRecordCleanFragment.this.summary.getGalleryThumbs());
                        items.add(QQRecordCleanFragment.this.summary.getScreenshots());
                        items.add(QQRecordCleanFragment.this.summary.getAppData());
                        items.add(QQRecordCleanFragment.this.summary.getObbFiles());
                        items.add(QQRecordCleanFragment.this.summary.getDexFiles());
                        items.add(QQRecordCleanFragment.this.summary.getTmpFiles());
                        items.add(QQRecordCleanFragment.this.summary.getCrashLogs());
                        items.add(QQRecordCleanFragment.this.summary.getSharedPrefs());
                        items.add(QQRecordCleanFragment.this.summary.getDatabaseFiles());
                        items.add(QQRecordCleanFragment.this.summary.getNativeLibs());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Adds one event's size to totalBytes and shows the new sum, for example 1024 then 2048 shows
     * the formatted 3072. refreshSummary writes the same label from the model, so whichever runs
     * last wins.
     */
    private void addSizeToTotal(long l) {
        try {
            long l1 = totalBytes;
            totalBytes = l1 + l;
            String s = SizeFormatter.format(totalBytes);
            tvTotalSize.setText(s);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Sets a group's size to the sum of its checked children only; with children of 300 checked
     * and 700 unchecked the group shows 300.
     */
    public void updateCategorySize(CleanGroup cleangroup) {
        cleangroup.setSize(sumSelectedItemSize(cleangroup.getChildren()));
    }

    /**
     * Sums the sizes of checked children across all twenty-three groups; a null set gives 0. Every
     * group must exist, because each one's children are read.
     */
    private long sumSelectedSize(CleanCategorySet categoryset) {
        long l = 0L;
        if (categoryset != null)
            l = 0L + sumSelectedItemSize(categoryset.getVideoFiles().getChildren()) + sumSelectedItemSize(categoryset.getAudioFiles().getChildren()) + sumSelectedItemSize(categoryset.getDocumentFiles().getChildren()) + sumSelectedItemSize(categoryset.getImageFiles().getChildren()) + sumSelectedItemSize(categoryset.getArchiveFiles().getChildren()) + sumSelectedItemSize(categoryset.getInstallerFiles().getChildren()) + sumSelectedItemSize(categoryset.getContactsCache().getChildren()) + sumSelectedItemSize(categoryset.getCallLogs().getChildren()) + sumSelectedItemSize(categoryset.getSmsJunk().getChildren()) + sumSelectedItemSize(categoryset.getClipboardJunk().getChildren()) + sumSelectedItemSize(categoryset.getRecycleBin().getChildren()) + sumSelectedItemSize(categoryset.getQqJunk().getChildren()) + sumSelectedItemSize(categoryset.getWeixinCache().getChildren()) + sumSelectedItemSize(categoryset.getGalleryThumbs().getChildren()) + sumSelectedItemSize(categoryset.getScreenshots().getChildren()) + sumSelectedItemSize(categoryset.getAppData().getChildren()) + sumSelectedItemSize(categoryset.getObbFiles().getChildren()) + sumSelectedItemSize(categoryset.getDexFiles().getChildren()) + sumSelectedItemSize(categoryset.getTmpFiles().getChildren()) + sumSelectedItemSize(categoryset.getCrashLogs().getChildren()) + sumSelectedItemSize(categoryset.getSharedPrefs().getChildren()) + sumSelectedItemSize(categoryset.getDatabaseFiles().getChildren()) + sumSelectedItemSize(categoryset.getNativeLibs().getChildren());
        return l;
    }

    /**
     * Syncs every group's check mark and size with its children after a scan, a clean or a
     * failure.
     */
    private void updateCategories(CleanCategorySet categoryset) {
        try {
            CleanGroup cleangroup = categoryset.getVideoFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getAudioFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getDocumentFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getImageFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getArchiveFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getInstallerFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getContactsCache();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getCallLogs();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getSmsJunk();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getClipboardJunk();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getRecycleBin();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getQqJunk();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getWeixinCache();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getGalleryThumbs();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getScreenshots();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getAppData();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getObbFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getDexFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getTmpFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getCrashLogs();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getSharedPrefs();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getDatabaseFiles();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            cleangroup = categoryset.getNativeLibs();
            updateCategoryChecked(cleangroup);
            updateCategorySize(cleangroup);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Gives the paths of a group's checked children, in child order, as the input for a delete.
     */
    private List getCategoryPaths(CleanGroup cleangroup) {
        return getPathList(getSelectedChildren(cleangroup));
    }

    /**
     * Collects the checked children of a group; a null group or an empty child list gives an empty
     * list.
     */
    private List getSelectedChildren(CleanGroup cleangroup) {
        ArrayList arraylist = new ArrayList();
        if (cleangroup != null) {
            List list = cleangroup.getChildren();
            if (!CollectionUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    CleanChild cleanchild = (CleanChild) list.get(i);
                    if (cleanchild.isChecked()) {
                        arraylist.add(cleanchild);
                    }
                }
            }
        }
        return arraylist;
    }

    /**
     * Runs one of five actions on the child's name according to the picked dialog row; an index
     * outside 0 to 4 does nothing.
     */
    private void openItemWith(CleanChild child, String name, int which) {
        try {
            FragmentActivity activity = getActivity();
            if (which == 0) {
                AppHelper.openAppInfo(activity, name);
            } else if (1 == which) {
                AppHelper.launchApp(getActivity(), name);
            } else if (2 == which) {
                AppHelper.openAppDetail(activity, name);
            } else if (3 == which) {
                AppHelper.saveProtectionList(activity, name);
            } else if (4 == which) {
                AppHelper.saveCleanProtectionList(activity, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums every child's size in all groups whatever its check state, for example children of 100
     * and 200 give 300; a null set gives 0.
     */
    private long sumTotalSize(CleanCategorySet categoryset) {
        long l = 0L;
        if (categoryset != null)
            l = 0L + countAllSizes(categoryset.getVideoFiles().getChildren()) + countAllSizes(categoryset.getAudioFiles().getChildren()) + countAllSizes(categoryset.getDocumentFiles().getChildren()) + countAllSizes(categoryset.getImageFiles().getChildren()) + countAllSizes(categoryset.getArchiveFiles().getChildren()) + countAllSizes(categoryset.getInstallerFiles().getChildren()) + countAllSizes(categoryset.getContactsCache().getChildren()) + countAllSizes(categoryset.getCallLogs().getChildren()) + countAllSizes(categoryset.getSmsJunk().getChildren()) + countAllSizes(categoryset.getClipboardJunk().getChildren()) + countAllSizes(categoryset.getRecycleBin().getChildren()) + countAllSizes(categoryset.getQqJunk().getChildren()) + countAllSizes(categoryset.getWeixinCache().getChildren()) + countAllSizes(categoryset.getGalleryThumbs().getChildren()) + countAllSizes(categoryset.getScreenshots().getChildren()) + countAllSizes(categoryset.getAppData().getChildren()) + countAllSizes(categoryset.getObbFiles().getChildren()) + countAllSizes(categoryset.getDexFiles().getChildren()) + countAllSizes(categoryset.getTmpFiles().getChildren()) + countAllSizes(categoryset.getCrashLogs().getChildren()) + countAllSizes(categoryset.getSharedPrefs().getChildren()) + countAllSizes(categoryset.getDatabaseFiles().getChildren()) + countAllSizes(categoryset.getNativeLibs().getChildren());
        return l;
    }

    /**
     * True when no entry is false; an empty list also gives true, so a clean with nothing to
     * delete counts as success.
     */
    private boolean allTrue(List list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (!((Boolean) list.get(i)).booleanValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called after a child's check state changes; it recomputes the parent group, the
     * selected-size label and the list.
     */
    public void onItemToggled(CleanChild child) {
        try {
            // The parent is the group assigned in buildCategory, so this works only for children
            // that went through it.
            updateCategoryChecked(child.getParent());
            updateCategorySize(child.getParent());
            updateSelectionText(summary);
            adapter.notifyDataSetChanged();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Finishes a clean: leaves the busy state, prunes deleted children after success, shows the
     * outcome and ends the clean flow.
     */
    private void onCleanFinished(Boolean success) {
        final Activity context = getActivity();
        try {
            hideLoading();

            // Success picks one toast string resource and failure the other.
            int msg = success ? 2131820995 : 2131820996;
            if (success) {
                // Pruning happens only when every delete reported true, so after a partial failure
                // all children stay listed.
                removeSelected(summary);
            }

            final int message = msg;
            AppHelper.runOnMainThread(context, new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.showToastById(context, message);
                        updateCategories(summary);
                        refreshSummary(summary);
                        adapter.notifyDataSetChanged();
                        // finishClean runs for success and failure alike, after the list has been
                        // redrawn.
                        AppHelper.finishClean(context);
                    } catch (Exception exception1) {
                        exception1.printStackTrace();
                    }
                }
            });
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Maps each CleanChild to its path, keeping order; an empty input gives an empty list.
     */
    private List getPathList(List list) {
        ArrayList arraylist = new ArrayList();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                arraylist.add(((CleanChild) list.get(i)).getPath());
            }

        }
        return arraylist;
    }

    /**
     * Marks a group checked only when all of its children are checked; one unchecked child clears
     * the mark at once, and a group with no children ends up checked.
     */
    public void updateCategoryChecked(CleanGroup cleangroup) {
        if (cleangroup != null) {
            List list = cleangroup.getChildren();
            for (int i = 0; i < list.size(); i++) {
                if (!((CleanChild) list.get(i)).isChecked()) {
                    cleangroup.setChecked(false);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }

        }
        // Reached when no unchecked child was found, including the case of an empty child list.
        cleangroup.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a titled group for one category around the given child list and links each child back
     * to it, which onItemToggled relies on.
     */
    private CleanGroup buildCategory(List list, int i) {
        CleanGroup cleangroup = new CleanGroup();
        Activity activity = getActivity();
        try {
            // Every new group and its children start checked, so a fresh scan selects everything
            // by default.
            cleangroup.setChecked(true);
            cleangroup.setChildrenChecked(true);
            cleangroup.setSize(countAllSizes(list));
            cleangroup.setName(ResourceUtils.getString(activity, i));
            cleangroup.setIcon(activity.getResources().getDrawable(2131623944));
            cleangroup.setChildren(list);
            // Setting the parent lets a child toggle find the group to recompute; a null or empty
            // list is skipped.
            if (!CollectionUtils.isEmpty(list)) {
                for (int j = 0; j < list.size(); j++) {
                    ((CleanChild) list.get(j)).setParent(cleangroup);
                }
            }
            return cleangroup;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return cleangroup;
        }
    }

    /**
     * True as soon as one checked child is found; the loop runs from the end and stops at the
     * first match.
     */
    private boolean hasSelectedChild(CleanGroup cleangroup) {
        boolean flag = false;
        if (cleangroup != null) {
            List list = cleangroup.getChildren();
            if (!CollectionUtils.isEmpty(list)) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (((CleanChild) list.get(i)).isChecked()) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Removes checked children from the group's own list and from the shared items list; the group
     * must be non-null.
     */
    private void removeSelectedChildren(CleanGroup cleangroup) {
        List list = cleangroup.getChildren();
        if (!CollectionUtils.isEmpty(list)) {
            // Iterating from the last index means a removal never shifts elements that are still
            // to be visited.
            for (int i = list.size() - 1; i >= 0; i--) {
                CleanChild cleanchild = (CleanChild) list.get(i);
                if (cleanchild.isChecked()) {
                    list.remove(i);
                    // Drops the child's row from items when it is listed there;
                    // List.remove(Object) leaves the list unchanged otherwise.
                    items.remove(cleanchild);
                }
            }

        }
    }

    /**
     * Recomputes only the group sizes; used after select-all, where all check flags were already
     * set explicitly.
     */
    private void updateAllCategories(CleanCategorySet categoryset) {
        try {
            updateCategorySize(categoryset.getVideoFiles());
            updateCategorySize(categoryset.getAudioFiles());
            updateCategorySize(categoryset.getDocumentFiles());
            updateCategorySize(categoryset.getImageFiles());
            updateCategorySize(categoryset.getArchiveFiles());
            updateCategorySize(categoryset.getInstallerFiles());
            updateCategorySize(categoryset.getContactsCache());
            updateCategorySize(categoryset.getCallLogs());
            updateCategorySize(categoryset.getSmsJunk());
            updateCategorySize(categoryset.getClipboardJunk());
            updateCategorySize(categoryset.getRecycleBin());
            updateCategorySize(categoryset.getQqJunk());
            updateCategorySize(categoryset.getWeixinCache());
            updateCategorySize(categoryset.getGalleryThumbs());
            updateCategorySize(categoryset.getScreenshots());
            updateCategorySize(categoryset.getAppData());
            updateCategorySize(categoryset.getObbFiles());
            updateCategorySize(categoryset.getDexFiles());
            updateCategorySize(categoryset.getTmpFiles());
            updateCategorySize(categoryset.getCrashLogs());
            updateCategorySize(categoryset.getSharedPrefs());
            updateCategorySize(categoryset.getDatabaseFiles());
            updateCategorySize(categoryset.getNativeLibs());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the sizes of the checked children in a list, for example 100 checked and 200 unchecked
     * give 100.
     */
    private long sumSelectedItemSize(List list) {
        long l = 0L;
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CleanChild cleanchild = (CleanChild) list.get(i);
                if (cleanchild.isChecked()) {
                    l += cleanchild.getSize();
                }
            }

        }
        return l;
    }

    /**
     * Enables or disables the clean button; an exception is printed so that the loading runnables
     * do not fail.
     */
    private void setCleanEnabled(boolean flag) {
        try {
            btnClean.setEnabled(flag);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Shows a label built from a string resource followed by ": " and the formatted selected size.
     */
    public void updateSelectionText(CleanCategorySet summary) {
        FragmentActivity context = getActivity();
        String size = SizeFormatter.format(sumSelectedSize(summary));
        String prefix = ResourceUtils.getString(context, 2131820997) + ": ";
        String total = prefix + size;
        tvSelectionSize.setText(total);
    }

    /**
     * Adds the sizes of all children regardless of check state; an empty list gives 0.
     */
    private long countAllSizes(List list) {
        long l = 0L;
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                l += ((CleanChild) list.get(i)).getSize();
            }

        }
        return l;
    }

    /**
     * Nothing to load here, because loading starts from initViews.
     */
    @Override
    protected void initData() {
    }

    /**
     * Layout resource for this screen, handed to BaseFragment.
     */
    @Override
    protected int getLayoutResId() {
        return 2131492994;
    }

    /**
     * No extra work on pause.
     */
    @Override
    protected void onPauseHook() {
    }
}
