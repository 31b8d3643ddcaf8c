/*
 * Shows the same settings list without an ad, because loadAd is replaced by code that hides the
 * template.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;

public class OpenDeveloperRelatedSettingsInDrawerLayoutFragment extends OpenDeveloperRelatedSettingsFragment {

    @Override
    public void loadAd(Activity ac){
        setAdVisible(false);

    }

}
