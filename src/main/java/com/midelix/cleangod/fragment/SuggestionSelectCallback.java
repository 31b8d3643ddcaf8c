package com.midelix.cleangod.fragment;

import android.view.View;

import com.afollestad.materialdialogs.f_2;

/**
 * Applies the chosen sort label. sortIndex and sortMode must be set before onSortSelected, which
 * reads them.
 */
class SuggestionSelectCallback implements f_2.j_2 {
    final SuggestionDialogRunnable owner;

    SuggestionSelectCallback(SuggestionDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(f_2 dialog, View view, int which, CharSequence text) {
        this.owner.fragment.sortIndex = which;
        this.owner.fragment.fbklSearch.setTextString((String) this.owner.names.get(which));
        this.owner.fragment.sortMode = 0;
        this.owner.fragment.onSortSelected(which);
        return false;
    }
}
