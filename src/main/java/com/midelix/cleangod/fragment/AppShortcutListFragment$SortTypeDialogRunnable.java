/*
 * Opens the sort-type dialog when run. It shows the given labels with the fragment's current
 * sortIndex preselected and hands each pick to SortTypeSelectCallback.
 */
package com.midelix.cleangod.fragment;

import com.midelix.cleangod.util.AppUtils;

import java.util.List;

class AppShortcutListFragment$SortTypeDialogRunnable implements Runnable {
    final AppShortcutListFragment fragment;
    /**
     * Positions here must line up with the sortApps cases 0 to 3.
     */
    final List labels;

    AppShortcutListFragment$SortTypeDialogRunnable(AppShortcutListFragment fragment, List labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public void run() {
        AppUtils.showListDialog(fragment.getActivity(), null, null, labels, fragment.sortIndex,
                new AppShortcutListFragment$SortTypeDialogRunnable$SortTypeSelectCallback(this));
    }
}
