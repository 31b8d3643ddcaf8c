package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for RxLifecycle's RxFragment, whose served build extends android.support's Fragment: an
 * androidx Fragment. The app binds no stream to a fragment's lifecycle, so the base class is all
 * it needs.
 */
public class RxFragment extends Fragment {
}
