/*
 * Handles a pick in the sort list: it stores the position as the fragment's sortIndex, shows that
 * option's label on the sort button and re-sorts the visible rows.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class SortOptionCallback implements MaterialDialog.ListCallbackSingleChoice {
    final SortOptionsRunnable runnable;

    SortOptionCallback(SortOptionsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        SortOptionsRunnable sortRunnable = runnable;
        FileManagerFragment fileManagerFragment = sortRunnable.fragment;
        // Stored first, so later reloads and the next dialog use this position.
        fileManagerFragment.sortIndex = which;
        fileManagerFragment.btnSort.setText((CharSequence)sortRunnable.options.get(which));
        sortRunnable.fragment.sortList(which);
        return false;
    }
}
