/*
 * Connects FolderListFragment's annotated view fields to the inflated layout, and clears them
 * again. The constructor looks up each required view by id and casts it to the field's type.
 * unbind nulls the same fields, so the fragment holds no views after teardown.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class FolderListFragment_ViewBinding implements Unbinder
{
  private FolderListFragment target;

  public FolderListFragment_ViewBinding(FolderListFragment target, View source)
  {
    this.target = target;
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate= Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  /**
   * A second call finds target already null and throws, so each binding can be cleared only once.
   */
  public void unbind()
  {
    FolderListFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.srl = null;
    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
