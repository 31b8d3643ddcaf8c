/*
 * Applies a pick from the suggestion dialog by storing its index in the fragment, putting the
 * chosen label into the search box and setting sortMode to 0, so the reload that follows sorts by
 * that index.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class SuggestionSelectListener implements MaterialDialog.ListCallbackSingleChoice {

    final SuggestionDialogTask task;

    SuggestionSelectListener(SuggestionDialogTask task) {
        this.task = task;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

        task.fragment.selectedKeywordIndex = which;
        task.fragment.fbklSearch.setTextString((String) task.suggestions.get(which));
        task.fragment.sortMode = 0;
        task.fragment.onSortOptionChanged(which);
        return false;
    }
}
