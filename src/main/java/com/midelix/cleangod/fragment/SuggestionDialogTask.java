/*
 * Opens a single-choice list dialog of the given suggestions, with the fragment's
 * selectedKeywordIndex preselected, and passes the pick to a SuggestionSelectListener that refers
 * back to this task.
 */
package com.midelix.cleangod.fragment;

import com.midelix.cleangod.util.AppUtils;

import java.util.List;

class SuggestionDialogTask implements Runnable {

    final TrafficFragment fragment;
    final List suggestions;

    SuggestionDialogTask(TrafficFragment fragment, List suggestions) {
        this.fragment = fragment;
        this.suggestions = suggestions;
    }

    @Override
    public void run() {

        AppUtils.showListDialog(fragment.getActivity(),
                null,
                null,
                suggestions,
                fragment.selectedKeywordIndex,
                new SuggestionSelectListener(this));

    }
}
