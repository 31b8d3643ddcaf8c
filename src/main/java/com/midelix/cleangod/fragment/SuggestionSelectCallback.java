/*
 * Applies a choice from that list to the fragment: the chosen index becomes sortIndex and the
 * chosen name becomes the label text.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class SuggestionSelectCallback implements MaterialDialog.ListCallbackSingleChoice {
    final SuggestionDialogRunnable owner;

    SuggestionSelectCallback(SuggestionDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        this.owner.fragment.sortIndex = which;
        this.owner.fragment.fbklSearch.setTextString((String) this.owner.names.get(which));
        // sortMode must be 0 before onSortSelected, since refreshList reads it to decide whether
        // sortList runs.
        this.owner.fragment.sortMode = 0;
        this.owner.fragment.onSortSelected(which);
        return false;
    }
}
