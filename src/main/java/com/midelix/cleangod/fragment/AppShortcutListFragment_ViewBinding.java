/*
 * Binds the fragment's four view fields to views found by id in the inflated layout, and clears
 * them on unbind. The constructor looks up each required view and casts it to the field's type.
 * unbind nulls the same fields and the stored target, so a second unbind throws.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AppShortcutListFragment_ViewBinding implements Unbinder {
    private AppShortcutListFragment target;

    /**
     * Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the quoted field,
     * when a view is missing or has another type.
     */
    public AppShortcutListFragment_ViewBinding(AppShortcutListFragment target, View source) {
        this.target = target;

        // tvSortType is bound to the view with id btn_grid.
        target.tvSortType = Utils.findRequiredViewAsType(source, R.id.btn_grid, "field 'tvSortType'", TextView.class);
        target.metAppNameOrPackageName = Utils.findRequiredViewAsType(source, R.id.et_app_name_or_package_name, "field 'metAppNameOrPackageName'", MaterialEditText.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A null target marks bindings already cleared, which is why target is nulled before the
        // fields.
        AppShortcutListFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            fragment.tvSortType = null;
            fragment.metAppNameOrPackageName = null;
            fragment.btnSearch = null;
            fragment.recyclerView = null;
        }
    }
}
