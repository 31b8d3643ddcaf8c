/*
 * Butter Knife binding that fills InternalCacheFragment's six view fields from the inflated layout
 * by id and sets them back to null on unbind.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;

public class InternalCacheFragment_ViewBinding implements Unbinder {
  private InternalCacheFragment target;

  /**
   * findRequiredViewAsType throws if a view id is missing from the layout or has another type, and
   * the field name string appears in that error.
   */
  public InternalCacheFragment_ViewBinding(InternalCacheFragment target, View source) {
    this.target = target;

    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnClean = Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'btnClean'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    InternalCacheFragment target = this.target;
    // unbind can run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
    target.tvTotalSize = null;
    target.ivSelect = null;
    target.srl = null;
    target.recyclerView = null;
    target.btnClean = null;
  }
}
