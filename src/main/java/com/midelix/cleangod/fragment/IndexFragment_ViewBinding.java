/*
 * Connects IndexFragment's title, both donut gauges and the list to views in the inflated layout,
 * and clears them again. The constructor looks up each required view by id and casts it. unbind
 * nulls the same four fields, so the fragment holds no views after teardown.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.view.DonutProgressView;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source)
  {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dpvStorage = Utils.findRequiredViewAsType(source, R.id.dpv_storage, "field 'dpvStorage'", DonutProgressView.class);
    target.dpvRam = Utils.findRequiredViewAsType(source, R.id.dpv_ram, "field 'dpvRam'", DonutProgressView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind()
  {
    IndexFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

      target.tvTitle = null;
      target.dpvStorage = null;
      target.dpvRam = null;
      target.recyclerView = null;
  }
}
