/*
 * Binds five views of UsingNetworkAppListFragment from its inflated layout into the fragment's
 * fields, then clears them on unbind. The constructor does all the binding at once; unbind works
 * only once, because it drops the stored fragment.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;
import com.google.android.ads.nativetemplates.TemplateView;

public class UsingNetworkAppListFragment_ViewBinding implements Unbinder {
    private UsingNetworkAppListFragment fragment;

    /**
     * findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an id is
     * missing from view, so a layout lacking any of these ids fails here and not at first use.
     */
    public UsingNetworkAppListFragment_ViewBinding(UsingNetworkAppListFragment fragment, View view) {
        this.fragment = fragment;
        fragment.fbklSearch = Utils.findRequiredViewAsType(view, R.id.fbkl_search, "field 'fbklSearch'", FilterByKeywordLayoutCommonImpl.class);
        fragment.tvAppTrafficUsage = Utils.findRequiredViewAsType(view, R.id.tv_apptraffic_usage, "field 'tvAppTrafficUsage'", TextView.class);
        fragment.srl = Utils.findRequiredViewAsType(view, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(view, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
    }

    @Override
    public void unbind() {
        UsingNetworkAppListFragment fragment = this.fragment;
        // A second unbind throws, because the first one has already set the stored fragment to
        // null.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder drops its fragment reference, and then each view field is nulled so the
        // fragment stops holding the old views.
        this.fragment = null;
        fragment.fbklSearch = null;
        fragment.tvAppTrafficUsage = null;
        fragment.srl = null;
        fragment.recyclerView = null;
        fragment.myAdmobNativeAdTemplate = null;
    }
}
