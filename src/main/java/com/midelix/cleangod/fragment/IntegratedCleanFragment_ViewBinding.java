/*
 * Connects IntegratedCleanFragment's six view fields: the two size texts, the select-all image,
 * the swipe-refresh layout, the list and the clean button. Each is found by id in the given root
 * view through ButterKnife's findRequiredViewAsType, which checks the type. unbind later sets
 * every one of them back to null.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.view.SelectImageView;

public class IntegratedCleanFragment_ViewBinding implements Unbinder {
  private IntegratedCleanFragment target;

  /**
   * A missing id or a view of the wrong type makes the constructor throw, naming the field in
   * question.
   */
  public IntegratedCleanFragment_ViewBinding(IntegratedCleanFragment target, View source) {
    this.target = target;

    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    target.tvSelectionSize = Utils.findRequiredViewAsType(source, R.id.tv_selection_size, "field 'tvSelectionSize'", TextView.class);
    target.ivSelectTotal = Utils.findRequiredViewAsType(source, R.id.iv_select_total, "field 'ivSelectTotal'", SelectImageView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnClean = Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'btnClean'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    IntegratedCleanFragment target = this.target;
    // Because target is nulled here, any later unbind fails with "Bindings already cleared."
    // rather than touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalSize = null;
    target.tvSelectionSize = null;
    target.ivSelectTotal = null;
    target.srl = null;
    target.recyclerView = null;
    target.btnClean = null;
  }
}
