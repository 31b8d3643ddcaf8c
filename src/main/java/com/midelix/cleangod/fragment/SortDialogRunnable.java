/*
 * Click action for the sort label: opens a single-choice dialog of the given labels with the
 * fragment's current sortType preselected, and hands the choice to SortOptionListener.
 */
package com.midelix.cleangod.fragment;

import com.midelix.cleangod.util.AppUtils;

import java.util.List;

class SortDialogRunnable implements Runnable {
    final AppListFragment fragment;
    final List labels;

    SortDialogRunnable(AppListFragment fragment, List labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public void run() {
        AppUtils.showListDialog(this.fragment.getActivity(), null, null, this.labels, this.fragment.sortType, new SortOptionListener(this));
    }
}
