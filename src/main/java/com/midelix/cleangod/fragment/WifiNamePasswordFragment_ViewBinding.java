/*
 * ButterKnife binding for WifiNamePasswordFragment. The constructor looks up the swipe layout,
 * recycler view and native ad template in the inflated root and assigns them to the target's
 * fields. findRequiredViewAsType throws if an id is missing or has another type. unbind nulls
 * those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class WifiNamePasswordFragment_ViewBinding implements Unbinder {
	private WifiNamePasswordFragment target;

	public WifiNamePasswordFragment_ViewBinding(WifiNamePasswordFragment target, View source) {
		this.target = target;

		target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
	}

	@Override
	public void unbind() {
		WifiNamePasswordFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.srl = null;
		target.recyclerView = null;
		target.myAdmobNativeAdTemplate = null;
	}
}
