/*
 * Applies a sort choice: stores the chosen index as sortType, shows its label, and re-sorts and
 * re-filters the list through sortApps.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class SortOptionListener implements MaterialDialog.ListCallbackSingleChoice {
    final SortDialogRunnable dialogRunnable;

    SortOptionListener(SortDialogRunnable runnable) {
        this.dialogRunnable = runnable;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        AppListFragment fragment = this.dialogRunnable.fragment;
        fragment.sortType = which;
        // The chosen index must fall within labels, since it indexes that list directly.
        fragment.tvSortType.setText((CharSequence) this.dialogRunnable.labels.get(which));
        this.dialogRunnable.fragment.sortApps(which);
        return false;
    }
}
