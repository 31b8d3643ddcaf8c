/*
 * Opens the sort option list for the fragment, passing its current sortIndex as the selected
 * position, and hands itself to SortOptionCallback so the pick reaches the same fragment and
 * labels.
 */
package com.midelix.cleangod.fragment;

import com.midelix.cleangod.util.AppUtils;

import java.util.List;

class SortOptionsRunnable implements Runnable {
    final FileManagerFragment fragment;
    final List options;

    SortOptionsRunnable(FileManagerFragment fragment, List options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void run() {
        AppUtils.showListDialog(fragment.getActivity(), null, null, options, fragment.sortIndex, new SortOptionCallback(this));
    }
}
