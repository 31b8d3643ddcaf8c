/*
 * Binds the four annotated view fields of an AppListFragment from a root view and clears them
 * again. The constructor looks up each id as a required view of the expected type, and unbind
 * nulls the same fields; unbind may run only once per binding.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AppListFragment_ViewBinding implements Unbinder {
    private AppListFragment target;

    public AppListFragment_ViewBinding(AppListFragment target, View source) {
        this.target = target;

        target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
        target.metAppNameOrPackageName = Utils.findRequiredViewAsType(source, R.id.met_app_name_or_package_name, "field 'metAppNameOrPackageName'", MaterialEditText.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AppListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSortType = null;
        target.metAppNameOrPackageName = null;
        target.btnSearch = null;
        target.frameLayout = null;
    }
}
