/*
 * Drop-down popup whose list rows come from ItemCatalog.buildCheckItems. Layout, window setup and
 * pick handling are all inherited from AbstractNameValuePopup.
 */
package com.midelix.cleangod.popup;

import android.app.Activity;
import android.view.View;

import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.geometry.CheckItem;
import com.midelix.cleangod.callback2.TextLayoutCallback;
import com.midelix.cleangod.popup.base.AbstractNameValuePopup;

import java.util.List;

public class AppListPopup extends AbstractNameValuePopup {

    public AppListPopup(Activity activity, int width, int height, View anchor, TextLayoutCallback listener) {
        // Passes true as the focus flag, making the popup window focusable.
        super(width, height, true, activity, anchor, listener);
    }

    @Override
    public List<CheckItem> loadItems() {
        return ItemCatalog.buildCheckItems(getActivity());
    }
}
