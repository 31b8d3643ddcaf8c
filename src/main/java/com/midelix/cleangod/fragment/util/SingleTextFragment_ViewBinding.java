/*
 * Binds the view with id tv_text to SingleTextFragment.tvText and clears it on unbind. The lookup
 * fails with an error naming 'tvText' if the layout lacks that view, and a second unbind throws
 * IllegalStateException.
 */
package com.midelix.cleangod.fragment.util;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;

public class SingleTextFragment_ViewBinding implements Unbinder {
    private SingleTextFragment target;

    public SingleTextFragment_ViewBinding(SingleTextFragment target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    }

    @Override
    public void unbind() {
        SingleTextFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
    }
}
