/*
 * Handles a pick in the sort-type dialog. It stores the chosen position on the fragment, shows the
 * matching label in the sort text view, and re-sorts through the fragment's static applySortType
 * hook.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class AppShortcutListFragment$SortTypeDialogRunnable$SortTypeSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    final AppShortcutListFragment$SortTypeDialogRunnable runnable;

    AppShortcutListFragment$SortTypeDialogRunnable$SortTypeSelectCallback(AppShortcutListFragment$SortTypeDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int n, CharSequence charSequence) {
        // Stored before sorting so the next dialog preselects this choice and later loads in
        // loadApps sort the same way.
        runnable.fragment.sortIndex = n;
        runnable.fragment.tvSortType.setText((CharSequence) runnable.labels.get(n));
        AppShortcutListFragment.applySortType(runnable.fragment, n);
        return false;
    }
}
