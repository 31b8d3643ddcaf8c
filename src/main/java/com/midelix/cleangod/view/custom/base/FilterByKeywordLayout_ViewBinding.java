/*
 * Assigns tvText, metKeyword and btnSearch of a FilterByKeywordLayout by id from the source view,
 * failing if any view is missing or of the wrong type. unbind nulls those fields and releases the
 * target.
 */
package com.midelix.cleangod.view.custom.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FilterByKeywordLayout_ViewBinding implements Unbinder {
    private FilterByKeywordLayout target;

    public FilterByKeywordLayout_ViewBinding(FilterByKeywordLayout target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.metKeyword = Utils.findRequiredViewAsType(source, R.id.met_keyword, "field 'metKeyword'", MaterialEditText.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        FilterByKeywordLayout target = this.target;
        // Guards against a second unbind; after the first call target is null, so a repeat throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
        target.metKeyword = null;
        target.btnSearch = null;
    }
}
