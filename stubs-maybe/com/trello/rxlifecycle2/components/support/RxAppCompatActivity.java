package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for RxLifecycle's RxAppCompatActivity, whose served build extends android.support's
 * AppCompatActivity: an androidx AppCompatActivity. The app binds no stream to an activity's
 * lifecycle, so the base class is all it needs.
 */
public class RxAppCompatActivity extends AppCompatActivity {
}
