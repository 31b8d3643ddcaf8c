/*
 * Wires the swipe-refresh layout, the grid RecyclerView and the native ad template view from the
 * inflated layout into a FileTypeFragment, and unbind nulls those three fields. postInit in the
 * fragment calls methods on srl and recyclerView, so this binding must have run before that.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class FileTypeFragment_ViewBinding implements Unbinder {
  private FileTypeFragment target;

  public FileTypeFragment_ViewBinding(FileTypeFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.myAdmobNativeAdTemplate, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    FileTypeFragment target = this.target;
    // Rejects a second unbind, since the fragment reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
