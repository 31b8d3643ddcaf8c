/*
 * Maps an integer position to one tool screen and shows it inside this activity. loadFragment
 * picks a title string and a fragment for the position, fills the fragment's argument Bundle, and
 * for some screens attaches a callback. It then sets the title, records the fragment as current
 * and swaps it into the flContent container. Several branches read static fields of CommonActivity
 * (packageName, fileListType, bucketId) at the moment the fragment is built. Both finish and
 * onDestroy check isToolsExitAllowed(); when it is true, finish sends the task to the back instead
 * of ending the activity.
 */
package com.midelix.cleangod.activity;

import android.os.Bundle;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.callback.PairCallback;
import com.midelix.cleangod.fragment.AboutFragment;
import com.midelix.cleangod.fragment.AppBaseInfoFragment;
import com.midelix.cleangod.fragment.AppListFragment;
import com.midelix.cleangod.fragment.AppShortcutListFragment;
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
import com.midelix.cleangod.listener.applist.AppInfoListener;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.util.helper.FileUtils;

import java.util.List;

/**
 * Has no fields of its own. The title view, the current fragment, the static selection fields and
 * the exit check are all inherited from CommonActivity.
 */
public class ToolsActivity
        extends CommonActivity
{
    /**
     * Builds the screen for a position through a chain of equality tests, not a range. Positions
     * are sparse: 0 to 39, 50, 60, 70, 80 and 90 each have a branch. Any position with no branch
     * leaves title as "" and fragment as null, and both still go to the three calls at the end. A
     * new screen therefore needs its own branch here. Example: position 33 sets the
     * InternalCacheFragment title and passes no arguments.
     */
    @Override
    public void loadFragment(int position)
    {
        // Starts empty so every branch only has to set it. The value is passed to tvTitle.setText
        // after the chain.
        String title = "";
        // Typed as the common base so every branch can end in the same setCurrentFragment and
        // replaceFragment calls. Branches that need subclass methods keep a separately typed
        // local.
        BaseFragment fragment = null;
        if (0 == position)
        {
            title = ResourceUtils.getString(this, 2131821167);
            fragment = new PhoneInfoFragment();
        }
        else if (34 == position)
        {
            // The package name is read from the static CommonActivity.packageName when this branch
            // runs. The fragment keeps that String from its arguments, so later changes to the
            // static field do not reach an AppBaseInfoFragment that already exists.
            title = ResourceUtils.getString(this, 2131820734);
            fragment = new AppBaseInfoFragment();

            Bundle arguments = new Bundle();
            arguments.putString("package_name_key", CommonActivity.packageName);
            fragment.setArguments(arguments);
        }
        else if (1 == position)
        {
            // Positions 1, 4 and 2 all use AppListFragment, and position 80 uses
            // AppShortcutListFragment. They differ in the app type key, the message string and the
            // action run on confirmation. Here position 1 uses type 1 and uninstallApps.
            title = ResourceUtils.getString(this, 2131821409);

            // Kept as an AppListFragment local, and final, because setChangeListener is not
            // reachable through the BaseFragment variable. The anonymous listener also passes this
            // reference to showConfirmDialog.
            final AppListFragment listFragment = new AppListFragment();
            fragment = listFragment;

            Bundle arguments = new Bundle();
            arguments.putInt("app_type_key", 1);
            listFragment.setArguments(arguments);

            // Inside the anonymous listener classes, "this" would mean the listener, so the
            // activity is captured here under a final name.
            final ToolsActivity activity = this;
            listFragment.setChangeListener(new AppInfoListener() {
                @Override
                public void onAppInfoResult(List<AppInfo> listAll, List<AppInfo> selectedList,
                        List<AppInfo> changedList)
                {
                    // Only selectedList is used. listAll and changedList are ignored by this
                    // listener. An empty selection shows the nothing-selected notice instead of a
                    // dialog, so uninstallApps is never reached with an empty list.
                    if (!CollectionUtils.isEmpty(selectedList))
                    {
                        // Takes the activity, the list fragment, two title and message strings, a
                        // VisibilityCallback and two more strings. The uninstall action is carried
                        // in the callback rather than run here.
                        AppHelper.showConfirmDialog(activity, listFragment,
                                ResourceUtils.getString(activity, 2131820934),
                                ResourceUtils.getString(activity, 2131820823),
                                new VisibilityCallback() {
                                    @Override
                                    public void onHide()
                                    {
                                        // This is the only place the uninstall is triggered for
                                        // position 1. It acts on the selectedList captured from
                                        // the enclosing onAppInfoResult call.
                                        AppHelper.uninstallApps(activity, selectedList);
                                    }

                                    // Left empty, so showing the dialog has no side effect here.
                                    @Override
                                    public void onShow()
                                    {

                                    }
                                }, ResourceUtils.getString(activity, 2131820814),
                                ResourceUtils.getString(activity, 2131820770));
                    }
                    else
                    {
                        AppHelper.showNothingSelected(activity);
                    }
                }
            });
        }
        else if (4 == position)
        {
            title = ResourceUtils.getString(this, 2131820881);

            // Built the same way as position 1. Only the title and the app type key differ, as the
            // comment below notes.
            final AppListFragment listFragment = new AppListFragment();
            fragment = listFragment;

            Bundle arguments = new Bundle();
            // App type 2 here, against type 1 for positions 1, 2 and 80. The dialog strings and
            // uninstallApps are otherwise shared with position 1.
            arguments.putInt("app_type_key", 2);
            listFragment.setArguments(arguments);

            final ToolsActivity activity = this;
            listFragment.setChangeListener(new AppInfoListener() {
                @Override
                public void onAppInfoResult(List<AppInfo> listAll, List<AppInfo> selectedList,
                        List<AppInfo> changedList)
                {
                    if (!CollectionUtils.isEmpty(selectedList))
                    {
                        AppHelper.showConfirmDialog(activity, listFragment,
                                ResourceUtils.getString(activity, 2131820934),
                                ResourceUtils.getString(activity, 2131820823),
                                new VisibilityCallback() {
                                    @Override
                                    public void onHide()
                                    {
                                        // Uses the selectedList of this position's own listener
                                        // invocation. No list is shared between branches.
                                        AppHelper.uninstallApps(activity, selectedList);
                                    }

                                    @Override
                                    public void onShow()
                                    {

                                    }
                                }, ResourceUtils.getString(activity, 2131820814),
                                ResourceUtils.getString(activity, 2131820770));
                    }
                    else
                    {
                        AppHelper.showNothingSelected(activity);
                    }
                }
            });
        }
        else if (80 == position)
        {
            // Uses AppShortcutListFragment, not AppListFragment, but passes app type 1 and the
            // same confirm dialog and uninstall action as position 1.
            title = ResourceUtils.getString(this, 2131820740);

            final AppShortcutListFragment listFragment = new AppShortcutListFragment();
            fragment = listFragment;

            Bundle arguments = new Bundle();
            arguments.putInt("app_type_key", 1);
            listFragment.setArguments(arguments);

            final ToolsActivity activity = this;
            // This fragment exposes setSelectionListener rather than setChangeListener. The
            // listener body is the same as the one for position 1.
            listFragment.setSelectionListener(new AppInfoListener() {
                @Override
                public void onAppInfoResult(List<AppInfo> listAll, List<AppInfo> selectedList,
                        List<AppInfo> changedList)
                {
                    if (!CollectionUtils.isEmpty(selectedList))
                    {
                        AppHelper.showConfirmDialog(activity, listFragment,
                                ResourceUtils.getString(activity, 2131820934),
                                ResourceUtils.getString(activity, 2131820823),
                                new VisibilityCallback() {
                                    @Override
                                    public void onHide()
                                    {
                                        // Runs on the list selected in the shortcut fragment.
                                        AppHelper.uninstallApps(activity, selectedList);
                                    }

                                    @Override
                                    public void onShow()
                                    {

                                    }
                                }, ResourceUtils.getString(activity, 2131820814),
                                ResourceUtils.getString(activity, 2131820770));
                    }
                    else
                    {
                        AppHelper.showNothingSelected(activity);
                    }
                }
            });
        }
        else if (36 == position)
        {
            title = ResourceUtils.getString(this, 2131821442);

            fragment = new WechatCleanFragment();
        }
        else if (37 == position)
        {
            title = ResourceUtils.getString(this, 2131821461);

            fragment = new WechatRecordCleanFragment();
        }
        else if (38 == position)
        {
            title = ResourceUtils.getString(this, 2131821203);

            fragment = new QQCleanFragment();
        }
        else if (39 == position)
        {
            title = ResourceUtils.getString(this, 2131821247);

            fragment = new QQRecordCleanFragment();
        }
        else if (21 == position)
        {
            // Position 21 uses this title string alone. Positions 22 to 28 reuse it as the prefix
            // of their titles.
            title = ResourceUtils.getString(this, 2131820987);

            fragment = new FileTypeFragment();
        }
        else if (32 == position)
        {
            title = ResourceUtils.getString(this, 2131820989);

            fragment = new IntegratedCleanFragment();
        }
        else if (33 == position)
        {
            title = ResourceUtils.getString(this, 2131820992);

            fragment = new InternalCacheFragment();
        }
        else if (22 == position)
        {
            // Titles for positions 22 to 28 join the shared base string with a per-screen suffix
            // and no separator, so any spacing must come from the resource text.
            String baseStr = ResourceUtils.getString(this, 2131820987);
            String extraStr = ResourceUtils.getString(this, 2131821170);
            title = baseStr + extraStr;

            fragment = new FolderListFragment();

            Bundle arguments = new Bundle();
            // Positions 22 through 27 all open FolderListFragment and differ only in this key,
            // which is the position minus 22. Example: position 24 gives folder_type_key 2, and
            // position 27 gives 5.
            arguments.putInt("folder_type_key", 0);
            fragment.setArguments(arguments);
        }
        else if (23 == position)
        {
            String baseStr = ResourceUtils.getString(this, 2131820987);
            String extraStr = ResourceUtils.getString(this, 2131820743);
            title = baseStr + extraStr;

            fragment = new FolderListFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("folder_type_key", 1);
            fragment.setArguments(arguments);
        }
        else if (24 == position)
        {
            String baseStr = ResourceUtils.getString(this, 2131820987);
            String extraStr = ResourceUtils.getString(this, 2131821422);
            title = baseStr + extraStr;

            fragment = new FolderListFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("folder_type_key", 2);
            fragment.setArguments(arguments);
        }
        else if (25 == position)
        {
            String baseStr = ResourceUtils.getString(this, 2131820987);
            String extraStr = ResourceUtils.getString(this, 2131820883);
            title = baseStr + extraStr;

            fragment = new FolderListFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("folder_type_key", 3);
            fragment.setArguments(arguments);
        }
        else if (26 == position)
        {
            String baseStr = ResourceUtils.getString(this, 2131820987);
            String extraStr = ResourceUtils.getString(this, 2131820731);
            title = baseStr + extraStr;

            fragment = new FolderListFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("folder_type_key", 4);
            fragment.setArguments(arguments);
        }
        else if (27 == position)
        {
            String baseStr = ResourceUtils.getString(this, 2131820987);
            String extraStr = ResourceUtils.getString(this, 2131821524);
            title = baseStr + extraStr;

            fragment = new FolderListFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("folder_type_key", 5);
            fragment.setArguments(arguments);
        }
        else if (28 == position)
        {
            String baseStr = ResourceUtils.getString(this, 2131820987);
            String extraStr = ResourceUtils.getString(this, 2131820911);
            // Unlike 22 to 27, this branch opens FileListFragment. Its folder type comes from
            // state stored earlier rather than from a fixed number.
            title = baseStr + extraStr;

            fragment = new FileListFragment();

            Bundle arguments = new Bundle();
            // Both values are read from the static fields CommonActivity.fileListType and bucketId
            // when this branch runs. They must already be set by whatever screen led here.
            arguments.putInt("folder_type_key", CommonActivity.fileListType);
            arguments.putInt("bucket_id_key", CommonActivity.bucketId);
            fragment.setArguments(arguments);
        }
        else if (2 == position)
        {
            // Same structure as position 1 with app type 1. The dialog message string differs, and
            // confirmation calls forbidApps instead of uninstallApps.
            title = ResourceUtils.getString(this, 2131820842);

            final AppListFragment listFragment = new AppListFragment();
            fragment = listFragment;

            Bundle arguments = new Bundle();
            arguments.putInt("app_type_key", 1);
            listFragment.setArguments(arguments);

            final ToolsActivity activity = this;
            listFragment.setChangeListener(new AppInfoListener() {
                @Override
                public void onAppInfoResult(List<AppInfo> listAll, List<AppInfo> selectedList,
                        List<AppInfo> changedList)
                {
                    if (!CollectionUtils.isEmpty(selectedList))
                    {
                        AppHelper.showConfirmDialog(activity, listFragment,
                                ResourceUtils.getString(activity, 2131820934),
                                ResourceUtils.getString(activity, 2131820817),
                                new VisibilityCallback() {
                                    @Override
                                    public void onHide()
                                    {
                                        // This is the only branch whose confirmation calls
                                        // forbidApps. All other app-list branches uninstall.
                                        AppHelper.forbidApps(activity, selectedList);
                                    }

                                    @Override
                                    public void onShow()
                                    {

                                    }
                                }, ResourceUtils.getString(activity, 2131820814),
                                ResourceUtils.getString(activity, 2131820770));
                    }
                    else
                    {
                        // Reached when selectedList is empty according to CollectionUtils.isEmpty.
                        // The dialog is not shown.
                        AppHelper.showNothingSelected(activity);
                    }
                }
            });
        }
        else if (3 == position)
        {
            title = ResourceUtils.getString(this, 2131821110);

            fragment = new OpenClosePhoneFunctionFragment();

            Bundle arguments = new Bundle();
            // Passes false under this key. No other branch here opens
            // OpenClosePhoneFunctionFragment, so this is the only value it receives from this
            // activity.
            arguments.putBoolean("open_close_phone_function_type_key", false);
            fragment.setArguments(arguments);
        }
        else if (5 == position)
        {
            title = ResourceUtils.getString(this, 2131821118);

            fragment = new OpenDeveloperRelatedSettingsFragment();
        }
        else if (10 == position)
        {
            title = ResourceUtils.getString(this, 2131820783);

            // Positions 10 and 6 to 9 share FilteredFileFragment, and only the title and list type
            // key change.
            fragment = new FilteredFileFragment();

            Bundle arguments = new Bundle();
            // The type does not follow the position directly. Position 10 maps to 0, and positions
            // 6, 7, 8 and 9 map to 1, 2, 3 and 4. For those four the type is the position minus 5.
            arguments.putInt("filtered_file_list_type_key", 0);
            fragment.setArguments(arguments);
        }
        else if (6 == position)
        {
            title = ResourceUtils.getString(this, 2131820791);

            fragment = new FilteredFileFragment();

            Bundle arguments = new Bundle();
            // Example of the mapping: position 6 gives filtered_file_list_type_key 1.
            arguments.putInt("filtered_file_list_type_key", 1);
            fragment.setArguments(arguments);
        }
        else if (7 == position)
        {
            title = ResourceUtils.getString(this, 2131820777);

            fragment = new FilteredFileFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("filtered_file_list_type_key", 2);
            fragment.setArguments(arguments);
        }
        else if (8 == position)
        {
            title = ResourceUtils.getString(this, 2131820780);

            fragment = new FilteredFileFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("filtered_file_list_type_key", 3);
            fragment.setArguments(arguments);
        }
        else if (9 == position)
        {
            title = ResourceUtils.getString(this, 2131820775);

            fragment = new FilteredFileFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("filtered_file_list_type_key", 4);
            fragment.setArguments(arguments);
        }
        else if (11 == position)
        {
            title = ResourceUtils.getString(this, 2131820785);

            fragment = new ProcessServiceFragment();
        }
        else if (12 == position)
        {
            title = ResourceUtils.getString(this, 2131821485);

            // Positions 12, 31, 19, 29, 20 and 30 each open a network or Wi-Fi screen with only a
            // title and no arguments.
            fragment = new WifiDeviceListFragment();
        }
        else if (31 == position)
        {
            title = ResourceUtils.getString(this, 2131821499);

            fragment = new WifiListFragment();
        }
        else if (19 == position)
        {
            title = ResourceUtils.getString(this, 2131821497);

            fragment = new WifiLatencyFragment();
        }
        else if (29 == position)
        {
            title = ResourceUtils.getString(this, 2131821074);

            fragment = new NetworkSpeedFragment();
        }
        else if (20 == position)
        {
            title = ResourceUtils.getString(this, 2131821508);

            fragment = new WifiAnalysisFragment();
        }
        else if (30 == position)
        {
            title = ResourceUtils.getString(this, 2131820882);

            fragment = new WifiNamePasswordFragment();
        }
        else if (13 == position)
        {
            title = ResourceUtils.getString(this, 2131820741);

            fragment = new TrafficFragment();
        }
        else if (14 == position)
        {
            title = ResourceUtils.getString(this, 2131820736);

            fragment = new UsingNetworkAppListFragment();
        }
        else if (35 == position)
        {
            title = ResourceUtils.getString(this, 2131821256);

            fragment = new RecentlyUsedAppFragment();
        }
        else if (50 == position)
        {
            title = ResourceUtils.getString(this, 2131821156);

            fragment = new PermissionManagerFragment();
        }
        else if (15 == position)
        {
            title = ResourceUtils.getString(this, 2131820913);

            fragment = new FileManagerFragment();
        }
        else if (18 == position)
        {
            title = ResourceUtils.getString(this, 2131821346);

            fragment = new ShellExecutionFragment();
        }
        else if (60 == position)
        {
            title = ResourceUtils.getString(this, 2131821338);

            fragment = new SettingsFragment();
        }
        else if (16 == position)
        {
            title = ResourceUtils.getString(this, 2131820891);

            // The file to edit comes from the activity's launch extras under the same key name,
            // passed straight through to the fragment.
            fragment = new EditFileFragment();

            Bundle arguments = new Bundle();
            arguments.putString("file_full_path_key",
                    getStringExtra("file_full_path_key"));
            fragment.setArguments(arguments);

            // Captured for the callback, which needs the activity both for the toasts and for the
            // finish() it calls.
            final ToolsActivity activity = this;
            ((EditFileFragment)fragment).setListener(new PairCallback() {
                @Override
                public void onPair(String snapshotStr, String originalStr)
                {
                    // The two strings come from the EditFileFragment through onPair and go to
                    // FileUtils.saveFile in the same order. The branch taken depends only on its
                    // boolean result.
                    boolean saved = FileUtils.saveFile(snapshotStr, originalStr);
                    if (saved)
                    {
                        // On success, the confirmation toast is shown before finish(). finish() is
                        // the override below, so the activity either closes or moves to the back
                        // depending on isToolsExitAllowed().
                        AppUtils.showToastById(activity, 2131821279);

                        finish();
                    }
                    else
                    {
                        // On failure, only a toast is shown and the activity stays, leaving the
                        // editor open for another attempt.
                        AppUtils.showToastById(activity, 2131821277);
                    }
                }
            });
        }
        else if (17 == position)
        {
            title = ResourceUtils.getString(this, 2131821318);

            fragment = new InfoSearchFragment();
        }
        else if (70 == position)
        {
            title = ResourceUtils.getString(this, 2131820619);

            fragment = new AboutFragment();
        }
        else if (90 == position)
        {
            title = ResourceUtils.getString(this, 2131821401);

            // Position 90 opens ToolsFragment, the largest position handled by this chain.
            fragment = new ToolsFragment();
        }

        // tvTitle is inherited from CommonActivity. It receives the empty string when no branch
        // matched.
        tvTitle.setText(title);

        // Records the chosen fragment on CommonActivity before it is attached, so the inherited
        // code sees the same instance that replaceFragment shows.
        setCurrentFragment(fragment);

        // Places the fragment into the flContent container through AppUtils. Each call to
        // loadFragment replaces whatever fragment the container held before.
        AppUtils.replaceFragment(this, R.id.flContent, fragment);
    }

    /**
     * Every call to finish() on this activity goes through here, including the one made after a
     * successful file save.
     */
    @Override
    public void finish()
    {
        // When exit is not allowed by isToolsExitAllowed(), the normal finish runs and the
        // activity ends.
        if (!isToolsExitAllowed())
        {
            super.finish();
        }
        else
        {
            // When exit is allowed, the whole task is moved to the background instead. The
            // activity stays alive and finish() has no closing effect.
            moveTaskToBack(true);
        }
    }

    /**
     * This uses the same isToolsExitAllowed() check as finish(). When it is true, the method
     * returns right after calling super.onDestroy().
     */
    @Override
    protected void onDestroy()
    {
        if (isToolsExitAllowed())
        {
            super.onDestroy();
            return;
        }

        // Reached when isToolsExitAllowed() is false. With the early return above,
        // super.onDestroy() runs exactly once on either path.
        super.onDestroy();
    }
}
