package com.midelix.common.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.midelix.common.android.AndroidUtils;

/**
 * Subclasses supply the layout id and hooks. Views are bound in onCreateView and initViews runs
 * once they exist; onStart sizes the window to the full width and getHeightRatio of the screen
 * height, dimmed by getDimAmount.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void onDismissed();

    public float getHeightRatio() {
        return 0.7f;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        AndroidUtils.setFragmentSize(getActivity(), this, 1.0f, getHeightRatio());
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setDimAmount(getDimAmount());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed();
    }
}
