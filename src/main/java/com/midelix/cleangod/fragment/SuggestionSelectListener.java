package com.midelix.cleangod.fragment;

import android.view.View;

import com.afollestad.materialdialogs.f_2;

class SuggestionSelectListener implements f_2.j_2 {

    final SuggestionDialogTask task;

    SuggestionSelectListener(SuggestionDialogTask task) {
        this.task = task;
    }

    /**
     * sortMode must be 0 before onSortOptionChanged, or applySort ignores the choice. which must
     * index suggestions.
     */
    @Override
    public boolean a(f_2 dialog, View view, int which, CharSequence text) {

        task.fragment.selectedKeywordIndex = which;
        task.fragment.fbklSearch.setTextString((String) task.suggestions.get(which));
        task.fragment.sortMode = 0;
        task.fragment.onSortOptionChanged(which);
        return false;
    }
}
