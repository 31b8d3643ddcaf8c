/*
 * Passes the hint string from each new intent to the fragment on screen, when that fragment is a
 * HintFragment.
 */
package com.midelix.cleangod.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.midelix.cleangod.fragment.util.HintFragment;

public class HintActivity extends CommonActivity {


    private String hintText="";

    private void subscribeFinishEvent() {
        hintText=getStringExtra("hint_text_key");
        Fragment fragment=getCurrentFragment();
        if (fragment instanceof HintFragment) {
            ((HintFragment)fragment).setHintText(hintText);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is swapped in first, so the extra read next comes from it and not from
        // the intent that started the activity.
        setIntent(intent);
        subscribeFinishEvent();
    }
}
