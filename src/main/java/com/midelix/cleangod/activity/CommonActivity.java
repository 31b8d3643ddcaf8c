/*
 * Hosts a single screen chosen by the integer intent extra "uitype_key", showing the matching
 * fragment inside one frame under a toolbar. initViews copies every extra it knows into fields and
 * sets the static permission list: read access to shared storage for types 15 and 28, null for all
 * others. initData sets up the toolbar and then either loads the screen at once or asks for
 * permissions first and loads when that flow is dismissed. loadFragment turns uiType into a title
 * and a fragment with its argument bundle, records it as the current fragment and swaps it into
 * fl_content. Results from other activities go to that recorded fragment or reload the screen, and
 * the folder chooser callback copies or moves the file list held in DaggerApplication static
 * fields.
 */
package com.midelix.cleangod.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.activity.base.AbstractActivity;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.callback.PairCallback;
import com.midelix.cleangod.callback.ResultCallback;
import com.midelix.cleangod.callback2.ItemCallback;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.cg.permission.PermissionChecker;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.fragment.AboutFragment;
import com.midelix.cleangod.fragment.AppBaseInfoFragment;
import com.midelix.cleangod.fragment.AppListFragment;
import com.midelix.cleangod.fragment.AppShortcutListFragment;
import com.midelix.cleangod.fragment.CleanProtectionListFragment;
import com.midelix.cleangod.fragment.DeepCleanFragment;
import com.midelix.cleangod.fragment.EditFileFragment;
import com.midelix.cleangod.fragment.FileListFragment;
import com.midelix.cleangod.fragment.FileManagerFragment;
import com.midelix.cleangod.fragment.FileTypeFragment;
import com.midelix.cleangod.fragment.FilteredFileFragment;
import com.midelix.cleangod.fragment.FolderListFragment;
import com.midelix.cleangod.fragment.InfoSearchFragment;
import com.midelix.cleangod.fragment.IntegratedCleanFragment;
import com.midelix.cleangod.fragment.InternalCacheFragment;
import com.midelix.cleangod.fragment.NetworkSpeedFragment;
import com.midelix.cleangod.fragment.OpenClosePhoneFunctionFragment;
import com.midelix.cleangod.fragment.OpenDeveloperRelatedSettingsFragment;
import com.midelix.cleangod.fragment.PermissionManagerFragment;
import com.midelix.cleangod.fragment.PhoneInfoFragment;
import com.midelix.cleangod.fragment.ProcessServiceFragment;
import com.midelix.cleangod.fragment.QQCleanFragment;
import com.midelix.cleangod.fragment.QQRecordCleanFragment;
import com.midelix.cleangod.fragment.RecentlyUsedAppFragment;
import com.midelix.cleangod.fragment.SettingsFragment;
import com.midelix.cleangod.fragment.ShellExecutionFragment;
import com.midelix.cleangod.fragment.SortByDateFileFragment;
import com.midelix.cleangod.fragment.ToolsFragment;
import com.midelix.cleangod.fragment.TrafficFragment;
import com.midelix.cleangod.fragment.UsingNetworkAppListFragment;
import com.midelix.cleangod.fragment.WechatCleanFragment;
import com.midelix.cleangod.fragment.WechatRecordCleanFragment;
import com.midelix.cleangod.fragment.WifiAnalysisFragment;
import com.midelix.cleangod.fragment.WifiDeviceListFragment;
import com.midelix.cleangod.fragment.WifiLatencyFragment;
import com.midelix.cleangod.fragment.WifiListFragment;
import com.midelix.cleangod.fragment.WifiNamePasswordFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.fragment.list.DefaultScrollListFragment;
import com.midelix.cleangod.fragment.util.HintFragment;
import com.midelix.cleangod.fragment.util.ImageScrollerFragment;
import com.midelix.cleangod.fragment.util.SingleTextFragment;
import com.midelix.cleangod.lib.news.ui.NewsListFragment;
import com.midelix.cleangod.listener.applist.AppInfoListener;
import com.midelix.cleangod.richtext.EditorFragment;
import com.midelix.cleangod.richtext.NoteListFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.util.helper.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 这个用的多样式的fragment
 */
public class CommonActivity extends AbstractActivity implements FolderChooserDialog.FolderCallback {

    /**
     * Bound by ButterKnife to R.id.fl_content; loadFragment passes that id to
     * AppUtils.replaceFragment directly rather than using this field.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Handed to setupToolbar in initData with an empty title; the visible screen title is written
     * to tvTitle by loadFragment instead.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Receives the title text at the end of every loadFragment call, including the empty string
     * when no branch matches.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The fragment most recently built by loadFragment, or set through setCurrentFragment;
     * onActivityResult reads it through getCurrentFragment to deliver image results.
     */
    private Fragment currentFragment2;

    /**
     * Screen selector read from "uitype_key"; it picks both the permission list in initViews and
     * the branch in loadFragment, and loadCurrentFragment reuses it on every reload.
     */
    public int uiType = 0;
    /**
     * Forwarded only by type 200, as the HintFragment argument "hint_text_key".
     */
    private String hintText = "";
    /**
     * Used only by type 910, both as the title and as the "fileNameKey" argument of
     * EditorFragment.
     */
    private String fileName;
    /**
     * Image paths and start position for type 300; both go into the ImageScrollerFragment bundle.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private int scrollerPosition = 0;
    /**
     * Prefilled items and position for type 500's DefaultScrollListFragment.
     */
    private ArrayList<String> prefilledList = new ArrayList<>();
    /**
     * Filled from the same "scroller_position_key" extra as scrollerPosition, so the two fields
     * always hold the same value after initViews.
     */
    private int infiniteScrollPosition = 0;
    /**
     * Used only by type 810: it picks the title through AppHelper.getTitleForDisplayType and is
     * passed on as the list type.
     */
    private int displayType;
    /**
     * Forwarded by type 11 only when the list is not empty; otherwise the ProcessServiceFragment
     * bundle has no such key.
     */
    private ArrayList<? extends Parcelable> cleanProcesses = new ArrayList<>();
    /**
     * Shared by types 6 to 10 and by type 810; each forwards the same list under
     * "filtered_file_list_key" and differs only in the type key.
     */
    private ArrayList<? extends Parcelable> filteredFiles = new ArrayList<>();
    /**
     * Text, title and HTML flag used only by type 600; the title also becomes the toolbar title
     * for that screen.
     */
    private String singleText;
    private boolean showHtml = false;
    private String singleTextTitle;
    /**
     * Forwarded only by type 1; types 2, 4, 46 and 80 build their app lists without it.
     */
    private ArrayList<? extends Parcelable> appInfos = new ArrayList<>();

    /**
     * Static, so every instance shares one array and the last initViews to run decides it. A null
     * value means the screen needs no permission, and PermissionChecker.lacksAnyPermission judges
     * it in checkPermissionsThenLoad.
     */
    public static String[] permissions;

    /**
     * Static list type for type 28, starting at 3; it is written to the saved state and read back
     * in onCreate so the choice survives a recreation.
     */
    public static int fileListType = 3;
    /**
     * Static bucket id for type 28, with Java's default of 0; it is saved and restored together
     * with fileListType.
     */
    public static int bucketId;
    /**
     * Static package name read by type 34 and passed as "package_name_key"; it starts empty, so it
     * must be set before that screen loads.
     */
    public static String packageName = "";

    /**
     * Returns a compiled layout resource id written as a literal; the ButterKnife bindings above
     * need that layout to contain fl_content, toolbar and tv_title.
     */
    @Override
    protected int getLayoutId() {
        return 2131492893;
    }

    /**
     * Reads every known extra at once, whatever uiType is; only the fields used by the selected
     * branch of loadFragment matter.
     */
    @Override
    protected void initViews() {
        // Must be read before the permission line below, which tests this value for types 15 and
        // 28.
        uiType = getIntExtra("uitype_key");
        // The folder chooser of the file manager and of a folder's file list reads the shared
        // storage: initData asks for it first.
        setPermissions(uiType == 15 || uiType == 28 ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE} : null);
        // checkPermissionsThenLoad reads the static array set just above, so initViews has to run
        // before initData for a screen's own list to apply.
        displayType = getIntExtra("displaytype_key");
        hintText = getStringExtra("hint_text_key");
        imagePaths = getStringListExtra("image_scroller_path_list_key");
        scrollerPosition = getIntExtra("scroller_position_key");
        prefilledList = getStringListExtra("infinite_scroll_prefilled_list_key");
        infiniteScrollPosition = getIntExtra("scroller_position_key");
        cleanProcesses = getParcelableListExtra("clean_processes_prefilled_list_key");
        filteredFiles = getParcelableListExtra("filtered_file_list_key");
        appInfos = getParcelableListExtra("app_info_list_key");

        singleText = getStringExtra("single_text_key");
        singleTextTitle = getStringExtra("single_text_title_key");
        showHtml = getBooleanExtra("single_text_show_html_key");
        fileName = getStringExtra("fileNameKey");
    }

    /**
     * Adds nothing beyond the base class's listeners.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
    }

    /**
     * Left empty: the screen is built from initData through the permission check, not here.
     */
    @Override
    protected void loadData() {

    }

    /**
     * The toolbar is set up before any fragment loads, so the title that loadFragment writes to
     * tvTitle is not overwritten afterwards by setupToolbar.
     */
    @Override
    protected void initData() {
        setupToolbar(toolbar, "");

        // Either path ends in loadCurrentFragment: straight away when no permission is missing, or
        // from the dialog's dismiss callback.
        checkPermissionsThenLoad();
    }

    /**
     * Decides whether the first screen waits for the permission flow. When
     * PermissionChecker.lacksAnyPermission returns true, loading is deferred to the dismiss callback
     * in requestPermissionsThenLoad; otherwise the screen is built right away.
     */
    private void checkPermissionsThenLoad() {
        if (PermissionChecker.lacksAnyPermission(this, permissions)) {
            askPermissions();
        } else {
            loadCurrentFragment();
        }
    }

    /**
     * Only forwards to requestPermissionsThenLoad.
     */
    private void askPermissions() {
        requestPermissionsThenLoad();
    }

    /**
     * Asks AppHelper to request the static permissions, passing a callable that AppHelper itself
     * builds. Selecting an item only shows a toast; dismissing loads the screen.
     */
    private void requestPermissionsThenLoad() {
        final Callable<Map<String, String>> resultsCallableForHUAWEIPermission = AppHelper
                .createPermissionCallable();
        // Captured because inside the anonymous ItemCallback "this" refers to the callback, not
        // the activity.
        final Activity activity = this;
        AppHelper.requestPermissions(this, permissions, new ItemCallback() {
            @Override
            public void onItemSelected(Object item) {
                // Shows a fixed string resource and does not load the screen; loading waits for
                // the dismiss callback.
                AppUtils.showToastById(activity, 2131821157);
            }

            @Override
            public void onItemDismissed(Object item) {
                // The screen is loaded on every dismissal with no check of the grant result here;
                // any exception while building it is only printed, which leaves the content frame
                // empty.
                try {
                    loadCurrentFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, resultsCallableForHUAWEIPermission);
    }

    /**
     * Always rebuilds from the field uiType, so a reload from onActivityResult creates a new
     * instance of the same screen and drops the old fragment's state.
     */
    private void loadCurrentFragment() {
        loadFragment(uiType);
    }

    /**
     * Returns currentFragment2, which is null until loadFragment has run or when uiType matched no
     * branch.
     */
    @Override
    public Fragment getCurrentFragment() {
        return currentFragment2;
    }

    /**
     * Handles three cases in order. Request 10001 sends a result to the current fragment, request
     * 0 with result code 1 finishes the activity, and every other combination reloads the screen,
     * including request 0 with any other result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts at true with an empty path, so only a result code other than RESULT_OK changes
        // the outcome. For example, RESULT_OK gives (true, the "key_image_path" extra), while a
        // cancel gives (false, "").
        boolean success = true;
        if (requestCode == 10001) {
            String resultPath = "";
            if (RESULT_OK == resultCode) {
                resultPath = data.getStringExtra("key_image_path");
            } else {
                success = false;
            }
            Fragment fragment = getCurrentFragment();
            // Delivered only if the fragment implements ResultCallback; any other fragment, or
            // null, ignores the image result without a reload.
            if (fragment instanceof ResultCallback) {
                ResultCallback resultCallback = (ResultCallback) fragment;
                resultCallback.onResult(success, resultPath);
            }
        } else if (requestCode == 0 && resultCode == 1) {
            finish();
        } else {
            loadCurrentFragment();
        }
    }

    /**
     * The static list type and bucket id are restored only after super.onCreate returns, and only
     * when a saved state exists; a fresh start keeps whatever the statics already hold.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The defaults of 3 and 0 match the starting values of the two fields when the keys
            // are absent.
            fileListType = savedInstanceState.getInt("instant_clean_file_list_fragment_type_key", 3);
            bucketId = savedInstanceState.getInt("instant_clean_file_list_fragment_bucket_id_key", 0);
        }
    }

    /**
     * Only calls the base class; no state of this class is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only calls the base class; the screen is not reloaded on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves the two statics that type 28 reads, under the same keys that onCreate uses to restore
     * them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("instant_clean_file_list_fragment_type_key", fileListType);
        outState.putInt("instant_clean_file_list_fragment_bucket_id_key", bucketId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called by loadFragment after each build; other callers can replace the fragment that
     * onActivityResult will notify.
     */
    @Override
    public void setCurrentFragment(Fragment fragment) {
        currentFragment2 = fragment;
    }

    /**
     * Writes the shared static array, so one call affects the permission check of every later
     * CommonActivity instance.
     */
    public static void setPermissions(String[] permissions) {
        CommonActivity.permissions = permissions;
    }

    /**
     * One if/else chain maps each uiType to a title and a fragment with its arguments. A value
     * that matches no branch leaves the title as "" and hands a null fragment to
     * setCurrentFragment and AppUtils.replaceFragment.
     */
    public void loadFragment(int uiType_key) {
        String tvString = "";
        BaseFragment baseFragment = null;
            // Branches are tested in source order, not by number; each value appears only once, so
            // the order does not change the result.
            if (uiType_key == 0) {
                tvString = ResourceUtils.getString(this, 2131821167);

                baseFragment = new PhoneInfoFragment();
            } else if (uiType_key == 34) {
                // Type 34 shows details for the static packageName, which is copied into the
                // bundle at load time.
                tvString = ResourceUtils.getString(this, 2131820734);

                baseFragment = new AppBaseInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("package_name_key", packageName);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 1) {
                // Type 1 lists apps with app_type_key 1 together with the appInfos list from the
                // intent. A non-empty selection opens a confirm dialog whose onHide uninstalls the
                // selection; an empty one only shows the nothing-selected notice.
                tvString = ResourceUtils.getString(this, 2131821409);

                final AppListFragment appListFragment = new AppListFragment();
                baseFragment = appListFragment;
                Bundle bundle = new Bundle();
                bundle.putInt("app_type_key", 1);
                bundle.putParcelableArrayList("app_info_list_key",
                        appInfos);
                baseFragment.setArguments(bundle);
                final CommonActivity activity = this;
                // The copy and paste lists are ignored; only the selection decides what happens.
                appListFragment.setChangeListener(new AppInfoListener() {
                    @Override
                    public void onAppInfoResult(List<AppInfo> copy,
                                                List<AppInfo> selection, List<AppInfo> paste) {
                        if (!CollectionUtils.isEmpty(selection)) {
                            AppHelper.showConfirmDialog(activity,
                                    appListFragment, ResourceUtils.getString(
                                            CommonActivity.this, 2131820934),
                                    ResourceUtils.getString(CommonActivity.this,
                                            2131820823),
                                    new VisibilityCallback() {
                                        @Override
                                        public void onHide() {
                                            AppHelper.uninstallApps(activity, selection);
                                        }

                                        @Override
                                        public void onShow() {

                                        }
                                    }, ResourceUtils.getString(activity,
                                            2131820814),
                                    ResourceUtils.getString(activity,
                                            2131820770));
                        } else {
                            AppHelper.showNothingSelected(activity);
                        }
                    }
                });
            } else if (uiType_key == 4) {
                // Type 4 uses app_type_key 2 and no preloaded list, but otherwise the same
                // uninstall confirmation as type 1.
                tvString = ResourceUtils.getString(this, 2131820881);
                final AppListFragment appListFragment = new AppListFragment();
                baseFragment = appListFragment;
                Bundle bundle = new Bundle();
                bundle.putInt("app_type_key", 2);

                baseFragment.setArguments(bundle);
                final CommonActivity activity = this;
                appListFragment.setChangeListener(new AppInfoListener() {
                    @Override
                    public void onAppInfoResult(List<AppInfo> copy,
                                                List<AppInfo> selection, List<AppInfo> paste) {
                        if (!CollectionUtils.isEmpty(selection)) {
                            AppHelper.showConfirmDialog(activity,
                                    appListFragment, ResourceUtils.getString(
                                            CommonActivity.this, 2131820934),
                                    ResourceUtils.getString(CommonActivity.this,
                                            2131820823),
                                    new VisibilityCallback() {
                                        @Override
                                        public void onHide() {
                                            AppHelper.uninstallApps(activity, selection);
                                        }

                                        @Override
                                        public void onShow() {

                                        }
                                    }, ResourceUtils.getString(activity,
                                            2131820814),
                                    ResourceUtils.getString(activity,
                                            2131820770));
                        } else {
                            AppHelper.showNothingSelected(activity);
                        }
                    }
                });
            } else if (uiType_key == 80) {
                // Type 80 shows app shortcuts with app_type_key 1 and registers through
                // setSelectionListener rather than setChangeListener; confirming still uninstalls
                // the selection.
                tvString = ResourceUtils.getString(this, 2131820740);
                final AppShortcutListFragment appListFragment = new AppShortcutListFragment();
                baseFragment = appListFragment;
                Bundle bundle = new Bundle();
                bundle.putInt("app_type_key", 1);

                baseFragment.setArguments(bundle);
                final CommonActivity activity = this;
                appListFragment
                        .setSelectionListener(new AppInfoListener() {
                            @Override
                            public void onAppInfoResult(List<AppInfo> copy,
                                                        List<AppInfo> selection, List<AppInfo> paste) {
                                if (!CollectionUtils.isEmpty(selection)) {
                                    AppHelper
                                            .showConfirmDialog(
                                                    activity,
                                                    appListFragment,
                                                    ResourceUtils.getString(
                                                            CommonActivity.this,
                                                            2131820934),
                                                    ResourceUtils.getString(
                                                            CommonActivity.this,
                                                            2131820823),
                                                    new VisibilityCallback() {
                                                        @Override
                                                        public void onHide() {
                                                            AppHelper.uninstallApps(
                                                                    activity, selection);
                                                        }

                                                        @Override
                                                        public void onShow() {

                                                        }
                                                    },
                                                    ResourceUtils.getString(activity,
                                                            2131820814),
                                                    ResourceUtils.getString(activity,
                                                            2131820770));
                                } else {
                                    AppHelper.showNothingSelected(activity);
                                }
                            }
                        });
            } else if (uiType_key == 36) {
                // Types 36 to 39 each build a fragment with no argument bundle and a title from
                // its own string resource.
                tvString = ResourceUtils.getString(this, 2131821442);
                baseFragment = new WechatCleanFragment();

            } else if (uiType_key == 37) {
                tvString = ResourceUtils.getString(this, 2131821461);
                baseFragment = new WechatRecordCleanFragment();

            } else if (uiType_key == 38) {
                tvString = ResourceUtils.getString(this, 2131821203);
                baseFragment = new QQCleanFragment();

            } else if (uiType_key == 39) {
                tvString = ResourceUtils.getString(this, 2131821247);
                baseFragment = new QQRecordCleanFragment();

            } else if (uiType_key == 21) {
                // Type 21 builds a file-type screen with no arguments; its title string is also
                // the prefix of the titles for types 22 to 28.
                tvString = ResourceUtils.getString(this, 2131820987);

                baseFragment = new FileTypeFragment();
            } else if (uiType_key == 32) {
                tvString = ResourceUtils.getString(this, 2131820989);

                baseFragment = new IntegratedCleanFragment();

            } else if (uiType_key == 33) {
                tvString = ResourceUtils.getString(CommonActivity.this,
                        2131820992);

                baseFragment = new InternalCacheFragment();
            } else if (uiType_key == 22) {
                // Types 22 to 27 build FolderListFragment with folder_type_key equal to uiType
                // minus 22, so type 24 gets 2. The title joins the shared prefix to a second,
                // type-specific string.
                tvString = ResourceUtils.getString(this, 2131820987)
                        + ResourceUtils.getString(this, 2131821170);

                baseFragment = new FolderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("folder_type_key", 0);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 23) {
                tvString = ResourceUtils.getString(this, 2131820987)
                        + ResourceUtils.getString(this, 2131820743);

                baseFragment = new FolderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("folder_type_key", 1);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 24) {
                tvString = ResourceUtils.getString(this, 2131820987)
                        + ResourceUtils.getString(this, 2131821422);

                baseFragment = new FolderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("folder_type_key", 2);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 25) {
                tvString = ResourceUtils.getString(this, 2131820987)
                        + ResourceUtils.getString(this, 2131820883);

                baseFragment = new FolderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("folder_type_key", 3);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 26) {
                tvString = ResourceUtils.getString(this, 2131820987)
                        + ResourceUtils.getString(this, 2131820731);

                baseFragment = new FolderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("folder_type_key", 4);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 27) {
                tvString = ResourceUtils.getString(this, 2131820987)
                        + ResourceUtils.getString(this, 2131821524);

                baseFragment = new FolderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("folder_type_key", 5);
                baseFragment.setArguments(bundle);

            } else if (uiType_key == 28) {
                // Type 28 reads the static fileListType and bucketId at load time. With nothing
                // set and no saved state, the fragment gets folder_type_key 3 and bucket_id_key 0.
                tvString = ResourceUtils.getString(this, 2131820987)
                        + ResourceUtils.getString(this, 2131820911);

                baseFragment = new FileListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("folder_type_key", fileListType);
                bundle.putInt("bucket_id_key", bucketId);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 2) {
                // Type 2 uses the same app_type_key as type 1 without the preloaded list; its
                // confirm dialog has a different message, and onHide calls forbidApps instead of
                // uninstalling.
                tvString = ResourceUtils.getString(this, 2131820842);

                final AppListFragment appListFragment = new AppListFragment();
                baseFragment = appListFragment;
                Bundle bundle = new Bundle();
                bundle.putInt("app_type_key", 1);

                baseFragment.setArguments(bundle);
                final CommonActivity activity = this;
                appListFragment.setChangeListener(new AppInfoListener() {
                    @Override
                    public void onAppInfoResult(List<AppInfo> copy,
                                                List<AppInfo> selection, List<AppInfo> paste) {
                        if (!CollectionUtils.isEmpty(selection)) {
                            AppHelper.showConfirmDialog(activity,
                                    appListFragment, ResourceUtils.getString(
                                            CommonActivity.this, 2131820934),
                                    ResourceUtils.getString(CommonActivity.this,
                                            2131820817),
                                    new VisibilityCallback() {
                                        @Override
                                        public void onHide() {
                                            AppHelper.forbidApps(activity, selection);
                                        }

                                        @Override
                                        public void onShow() {

                                        }
                                    }, ResourceUtils.getString(activity,
                                            2131820814),
                                    ResourceUtils.getString(activity,
                                            2131820770));
                        } else {
                            AppHelper.showNothingSelected(activity);
                        }
                    }
                });
            } else if (uiType_key == 3) {
                // Type 3 passes false as the open/close function type; no other branch sets this
                // key.
                tvString = ResourceUtils.getString(this, 2131821110);

                baseFragment = new OpenClosePhoneFunctionFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("open_close_phone_function_type_key",
                        false);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 5) {
                tvString = ResourceUtils.getString(this, 2131821118);

                baseFragment = new OpenDeveloperRelatedSettingsFragment();
            } else if (uiType_key == 10) {
                // Types 10 and 6 to 9 share FilteredFileFragment and filteredFiles. The type key
                // is 0 for type 10, then 1, 2, 3 and 4 for types 6, 7, 8 and 9, so type 8 gets 3.
                tvString = ResourceUtils.getString(this, 2131820783);
                baseFragment = new FilteredFileFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("filtered_file_list_type_key",
                        0);
                bundle.putParcelableArrayList("filtered_file_list_key",
                        filteredFiles);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 6) {
                tvString = ResourceUtils.getString(this, 2131820791);
                baseFragment = new FilteredFileFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("filtered_file_list_type_key",
                        1);
                bundle.putParcelableArrayList("filtered_file_list_key",
                        filteredFiles);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 7) {
                tvString = ResourceUtils.getString(this, 2131820777);
                baseFragment = new FilteredFileFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("filtered_file_list_type_key",
                        2);
                bundle.putParcelableArrayList("filtered_file_list_key",
                        filteredFiles);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 8) {
                tvString = ResourceUtils.getString(this, 2131820780);
                baseFragment = new FilteredFileFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("filtered_file_list_type_key",
                        3);
                bundle.putParcelableArrayList("filtered_file_list_key",
                        filteredFiles);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 9) {
                tvString = ResourceUtils.getString(this, 2131820775);
                baseFragment = new FilteredFileFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("filtered_file_list_type_key",
                        4);
                bundle.putParcelableArrayList("filtered_file_list_key",
                        filteredFiles);

                baseFragment.setArguments(bundle);
            } else if (uiType_key == 11) {
                // Type 11 always gets a bundle, but the process list goes into it only when
                // cleanProcesses is not empty.
                tvString = ResourceUtils.getString(this, 2131820785);

                baseFragment = new ProcessServiceFragment();
                Bundle bundle = new Bundle();
                if (!CollectionUtils.isEmpty(cleanProcesses))
                    bundle.putParcelableArrayList("clean_processes_prefilled_list_key",
                            cleanProcesses);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 12) {
                // Types 12, 31, 19, 29, 20, 30, 13, 14 and 35 build network and usage fragments
                // with no arguments.
                tvString = ResourceUtils.getString(this, 2131821485);
                baseFragment = new WifiDeviceListFragment();
            } else if (uiType_key == 31) {
                tvString = ResourceUtils.getString(this, 2131821499);
                baseFragment = new WifiListFragment();
            } else if (uiType_key == 19) {
                tvString = ResourceUtils.getString(this, 2131821497);
                baseFragment = new WifiLatencyFragment();
            } else if (uiType_key == 29) {
                tvString = ResourceUtils.getString(this, 2131821074);
                baseFragment = new NetworkSpeedFragment();
            } else if (uiType_key == 20) {
                tvString = ResourceUtils.getString(this, 2131821508);
                baseFragment = new WifiAnalysisFragment();
            } else if (uiType_key == 30) {
                tvString = ResourceUtils.getString(this, 2131820882);
                baseFragment = new WifiNamePasswordFragment();
            } else if (uiType_key == 13) {
                tvString = ResourceUtils.getString(this, 2131820741);
                baseFragment = new TrafficFragment();
            } else if (uiType_key == 14) {
                tvString = ResourceUtils.getString(this, 2131820736);
                baseFragment = new UsingNetworkAppListFragment();
            } else if (uiType_key == 35) {
                tvString = ResourceUtils.getString(this, 2131821256);
                baseFragment = new RecentlyUsedAppFragment();
            } else if (uiType_key == 46) {
                // Type 46 lists apps with app_type_key 1 through
                // CleanProtectionListFragment.setListener, and uses the same uninstall
                // confirmation as type 1.
                tvString = ResourceUtils.getString(this, 2131821475);

                final CleanProtectionListFragment cleanProtectionListFragment = new CleanProtectionListFragment();
                baseFragment = cleanProtectionListFragment;
                Bundle bundle = new Bundle();
                bundle.putInt("app_type_key", 1);

                baseFragment.setArguments(bundle);
                final CommonActivity activity = this;
                cleanProtectionListFragment
                        .setListener(new AppInfoListener() {
                            @Override
                            public void onAppInfoResult(List<AppInfo> copy,
                                                        List<AppInfo> selection, List<AppInfo> paste) {
                                if (!CollectionUtils.isEmpty(selection)) {
                                    AppHelper
                                            .showConfirmDialog(
                                                    activity,
                                                    cleanProtectionListFragment,
                                                    ResourceUtils.getString(
                                                            CommonActivity.this,
                                                            2131820934),
                                                    ResourceUtils.getString(
                                                            CommonActivity.this,
                                                            2131820823),
                                                    new VisibilityCallback() {
                                                        @Override
                                                        public void onHide() {
                                                            AppHelper.uninstallApps(
                                                                    activity, selection);
                                                        }

                                                        @Override
                                                        public void onShow() {

                                                        }
                                                    },
                                                    ResourceUtils.getString(activity,
                                                            2131820814),
                                                    ResourceUtils.getString(activity,
                                                            2131820770));
                                } else {
                                    AppHelper.showNothingSelected(activity);
                                }
                            }
                        });
            } else if (uiType_key == 50) {
                // Type 50 builds the permission manager with no arguments.
                tvString = ResourceUtils.getString(this, 2131821156);
                baseFragment = new PermissionManagerFragment();
            } else if (uiType_key == 15) {
                // Type 15 is one of the two types for which initViews requests read access to
                // shared storage before loading.
                tvString = ResourceUtils.getString(this, 2131820913);
                baseFragment = new FileManagerFragment();
            } else if (uiType_key == 18) {
                // Types 18 and 60 take no arguments.
                tvString = ResourceUtils.getString(this, 2131821346);
                baseFragment = new ShellExecutionFragment();
            } else if (uiType_key == 60) {
                tvString = ResourceUtils.getString(this, 2131821338);
                baseFragment = new SettingsFragment();
            } else if (uiType_key == 16) {
                // Type 16 reads "file_full_path_key" straight from the intent at load time instead
                // of from a field set in initViews.
                tvString = ResourceUtils.getString(this, 2131820891);
                final EditFileFragment editFileFragment = new EditFileFragment();
                baseFragment = editFileFragment;
                Bundle bundle = new Bundle();
                bundle.putString("file_full_path_key",
                        getStringExtra("file_full_path_key"));
                baseFragment.setArguments(bundle);
                final CommonActivity activity = this;
                editFileFragment.setListener(new PairCallback() {
                    @Override
                    public void onPair(String filePath, String newName) {
                        // A successful save closes the whole activity; a failed one only shows a
                        // toast and leaves the editor open.
                        if (FileUtils.saveFile(filePath, newName)) {
                            AppUtils.showToastById(activity, 2131821279);
                            finish();
                        } else
                            AppUtils.showToastById(activity, 2131821277);
                    }
                });
            }

            else if (uiType_key == 17) {
                // Types 17, 70 and 90 take no arguments.
                tvString = ResourceUtils.getString(this, 2131821318);
                baseFragment = new InfoSearchFragment();
            } else if (uiType_key == 70) {
                tvString = ResourceUtils.getString(this, 2131820619);
                baseFragment = new AboutFragment();
            } else if (uiType_key == 90) {
                tvString = ResourceUtils.getString(this, 2131821401);
                baseFragment = new ToolsFragment();
            } else if (uiType_key == 200) {
                // Type 200 passes the hint text read from the intent in initViews.
                tvString = ResourceUtils.getString(this, 2131820938);
                baseFragment = new HintFragment();
                Bundle bundle = new Bundle();
                bundle.putString("hint_text_key", hintText);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 300) {
                // Type 300 passes the start position and the image path list to the scroller.
                tvString = ResourceUtils.getString(this, 2131821171);
                baseFragment = new ImageScrollerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("scroller_position_key", scrollerPosition);
                bundle.putStringArrayList("image_scroller_path_list_key",
                        imagePaths);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 500) {
                // Type 500 passes the position and the prefilled string list under the same keys
                // it read them from.
                tvString = ResourceUtils.getString(this, 2131820731);
                baseFragment = new DefaultScrollListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("scroller_position_key",
                        infiniteScrollPosition);
                bundle.putStringArrayList("infinite_scroll_prefilled_list_key",
                        prefilledList);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 600) {
                // Type 600 uses the intent's title as the toolbar title instead of a string
                // resource, and also forwards it with the text and the HTML flag.
                tvString = singleTextTitle;
                baseFragment = new SingleTextFragment();
                Bundle bundle = new Bundle();
                bundle.putString("single_text_key", singleText);
                bundle.putString("single_text_title_key",
                        singleTextTitle);
                bundle.putBoolean("single_text_show_html_key", showHtml);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 700) {
                // Types 700 and 800 use the same title resource but build different fragments.
                tvString = ResourceUtils.getString(this, 2131820858);
                baseFragment = new DeepCleanFragment();
            } else if (uiType_key == 800) {
                tvString = ResourceUtils.getString(this, 2131820858);
                baseFragment = new NewsListFragment();
            } else if (uiType_key == 810) {
                // Type 810 passes displayType as the list type, so the title and the fragment's
                // list type always come from the same value.
                tvString = AppHelper.getTitleForDisplayType(this, displayType);
                baseFragment = new SortByDateFileFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("filtered_file_list_type_key",
                        displayType);
                bundle.putParcelableArrayList("filtered_file_list_key",
                        filteredFiles);
                baseFragment.setArguments(bundle);
            } else if (uiType_key == 900) {
                // Type 900 takes no arguments.
                tvString = ResourceUtils.getString(this, 2131821097);
                baseFragment = new NoteListFragment();
            } else if (uiType_key == 910) {
                // Type 910 uses fileName both as the title and as the editor's argument.
                tvString = fileName;
                baseFragment = new EditorFragment();
                Bundle bundle = new Bundle();
                bundle.putString("fileNameKey", fileName);
                baseFragment.setArguments(bundle);
            }

        // Runs for every uiType, matched or not, after the chain has chosen the title and the
        // fragment.
        tvTitle.setText(tvString);
        // Recorded before the swap, so getCurrentFragment already returns the new fragment while
        // the replacement is under way.
        setCurrentFragment(baseFragment);
        AppUtils.replaceFragment(this, R.id.fl_content, baseFragment);
    }

    /**
     * Runs when a folder is picked. DaggerApplication.ignoredCount chooses copy (0) or move (1)
     * for the paths in DaggerApplication.unusedNames, and the chosen folder's absolute path is the
     * target. Any other action value does nothing and shows no toast.
     */
    @Override
    public void onFolderSelection(FolderChooserDialog dialog, File file) {
        // Read from static fields at the moment of selection, so they must be set before the
        // chooser opens.
        List<String> filtered = DaggerApplication.unusedNames;
        String destination = file.getAbsolutePath();
        int action = DaggerApplication.ignoredCount;
        // 0: copy, 1: move
        if (action == 0) {
            // A thrown exception is treated like a false return: its stack trace is printed and
            // the copy-failure toast is shown.
            try {
                if (FileUtils.copyFile(this, filtered, destination)) {
                    AppUtils.showToastById(this, 2131820829);
                } else {
                    AppUtils.showToastById(this, 2131820828);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToastById(this, 2131820828);
            }
        } else if (action == 1) {
            // As with copy, an exception ends in the same failure toast as a false result, and no
            // event is posted.
            try {
                if (FileUtils.moveFile(this, filtered, destination)) {
                    // Only a successful move posts event 15000 with true on EventBus; a copy
                    // posts nothing.
                    EventBus.getInstance().post(15000, true);
                    AppUtils.showToastById(this, 2131820848);
                } else {
                    AppUtils.showToastById(this, 2131820847);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToastById(this, 2131820847);
            }
        }
    }

    /**
     * Closing the chooser without a selection is ignored; the static list and action are left as
     * they are.
     */
    @Override
    public void onFolderChooserDismissed(FolderChooserDialog dialog) {

    }
}
