/*
 * Binds QQCleanFragment's six views, the size texts, the ivSelectTotal image, the swipe refresh
 * layout, the list and the clean button, by id and required type. Binding fails if any view is
 * absent or of a different type. unbind clears every field and the target so the views are not
 * held after unbinding.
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

public class QQCleanFragment_ViewBinding implements Unbinder {
  private QQCleanFragment target;

  public QQCleanFragment_ViewBinding(QQCleanFragment target, View source) {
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
    QQCleanFragment target = this.target;
    // Throwing on a null target makes a repeated unbind an error instead of a silent no-op, so
    // each binding instance may be unbound only once.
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
