/*
 * Binds six views of WechatRecordCleanFragment by id from its inflated layout into the fragment's
 * fields, and clears them again on unbind. It uses the same ids as
 * WechatCleanFragment_ViewBinding, so both fragments need layouts containing each of them.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.midelix.cleangod.view.SelectImageView;

public class WechatRecordCleanFragment_ViewBinding implements Unbinder {
    private WechatRecordCleanFragment fragment;

    /**
     * findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an id is
     * missing from view or the view has another type.
     */
    public WechatRecordCleanFragment_ViewBinding(WechatRecordCleanFragment fragment, View view) {
        this.fragment = fragment;
        fragment.tvTotalSize = Utils.findRequiredViewAsType(view, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
        fragment.tvSelectionSize = Utils.findRequiredViewAsType(view, R.id.tv_selection_size, "field 'tvSelectionSize'", TextView.class);
        fragment.ivSelectTotal = Utils.findRequiredViewAsType(view, R.id.iv_select_total, "field 'ivSelectTotal'", SelectImageView.class);
        fragment.srl = Utils.findRequiredViewAsType(view, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.btnClean = Utils.findRequiredViewAsType(view, R.id.btn_clean, "field 'btnClean'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        WechatRecordCleanFragment fragment = this.fragment;
        // A second unbind throws, because the first one has already set the stored fragment to
        // null.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder drops its fragment reference, and then each bound field is nulled so the
        // fragment stops holding the old views.
        this.fragment = null;
        fragment.tvTotalSize = null;
        fragment.tvSelectionSize = null;
        fragment.ivSelectTotal = null;
        fragment.srl = null;
        fragment.recyclerView = null;
        fragment.btnClean = null;
    }
}
