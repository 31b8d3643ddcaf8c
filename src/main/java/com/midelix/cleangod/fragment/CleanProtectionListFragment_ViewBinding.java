/*
 * Assigns the fragment's four annotated view fields from views found by id under the given root,
 * and nulls them again on unbind.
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

public class CleanProtectionListFragment_ViewBinding implements Unbinder {
    private CleanProtectionListFragment target;

    public CleanProtectionListFragment_ViewBinding(CleanProtectionListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has the wrong type, naming the
        // field in the message.
        target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
        target.metAppNameOrPackageName = Utils.findRequiredViewAsType(source, R.id.met_app_name_or_package_name, "field 'metAppNameOrPackageName'", MaterialEditText.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CleanProtectionListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind call throw IllegalStateException; the view
        // fields are then nulled so the fragment keeps no views.
        this.target = null;
        target.tvSortType = null;
        target.metAppNameOrPackageName = null;
        target.btnSearch = null;
        target.recyclerView = null;
    }
}
