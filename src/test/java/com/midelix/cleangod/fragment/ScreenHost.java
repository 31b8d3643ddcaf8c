package com.midelix.cleangod.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Shows a fragment in a plain activity, as its screen hosts it, and lets the main looper settle. */
final class ScreenHost {

    private ScreenHost() {
    }

    /** Null arguments keep the fragment's own. */
    static AppCompatActivity host(Fragment fragment, Bundle arguments) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
