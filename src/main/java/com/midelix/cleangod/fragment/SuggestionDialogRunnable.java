/*
 * Click action for the search label that shows the given names as a single-choice list preselected
 * at the fragment's sortIndex and answers through SuggestionSelectCallback.
 */
package com.midelix.cleangod.fragment;

import com.midelix.cleangod.util.AppUtils;

import java.util.List;

class SuggestionDialogRunnable implements Runnable {
    final ProcessServiceFragment fragment;
    final List names;

    SuggestionDialogRunnable(ProcessServiceFragment fragment, List names) {
        this.fragment = fragment;
        this.names = names;
    }

    @Override
    public void run() {
        AppUtils.showListDialog(fragment.getActivity(), null, null, names, fragment.sortIndex, new SuggestionSelectCallback(this));
    }
}
