/*
 * Binds four views from a WifiDeviceListFragment layout into that fragment's fields: the
 * device-count text, the swipe-refresh layout, the recycler view and the native ad template. The
 * constructor looks up each view by id and casts it to the field's type with Butter Knife's
 * Utils.findRequiredViewAsType. The quoted field name is used in the error raised when a required
 * view is missing. unbind later sets the same four fields back to null.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class WifiDeviceListFragment_ViewBinding implements Unbinder {
  private WifiDeviceListFragment target;

  public WifiDeviceListFragment_ViewBinding(WifiDeviceListFragment target, View source) {
    this.target = target;

    target.tvDevicesCount = Utils.findRequiredViewAsType(source, R.id.tv_devices_count, "field 'tvDevicesCount'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    WifiDeviceListFragment target = this.target;
    // unbind may run only once: the first call nulls the stored target, so any later call fails
    // here before touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevicesCount = null;
    target.srl = null;
    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
