/*
 * Links NameValueListLayout's tvName and flContainer to views found by id in the source view, and
 * unbind drops those links.
 */
package com.midelix.cleangod.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;

import org.apmem.tools.layouts.FlowLayout;

public class NameValueListLayout_ViewBinding implements Unbinder {
    private NameValueListLayout target;

    public NameValueListLayout_ViewBinding(NameValueListLayout target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        NameValueListLayout target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.flContainer = null;
    }
}
