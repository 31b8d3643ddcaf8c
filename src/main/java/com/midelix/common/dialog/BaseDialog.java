/*
 * Dialog base that defaults to the CommonDialogStyle theme and always sets dialog_base_layout in
 * onCreate. Subclasses call bindAndInit once their views exist, which binds ButterKnife fields and
 * then runs initContent.
 */
package com.midelix.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.midelix.common.R;

public abstract class BaseDialog extends Dialog {
    Context context;

    public BaseDialog(Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected void bindAndInit() {

        ButterKnife.bind(this);
        initContent();
    }

    protected Activity getActivity() {
        // Returns null when the dialog was built from a context that is not itself an Activity.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_layout);

    }

    protected abstract void initContent();

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
