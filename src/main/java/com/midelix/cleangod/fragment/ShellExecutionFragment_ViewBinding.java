/*
 * Assigns the shell screen's five view fields (command field, execute and clear buttons, scroll
 * view and result field) from views found by id under the given root, and nulls all five in
 * unbind. findRequiredViewAsType throws if any id is absent or holds a view of another type, so
 * the layout must contain all five.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ShellExecutionFragment_ViewBinding implements Unbinder {
  private ShellExecutionFragment target;

  public ShellExecutionFragment_ViewBinding(ShellExecutionFragment target, View source) {
    this.target = target;

    target.metCommand = Utils.findRequiredViewAsType(source, R.id.met_command, "field 'metCommand'", MaterialEditText.class);
    target.btnExecute = Utils.findRequiredViewAsType(source, R.id.btn_execute, "field 'btnExecute'", AppCompatButton.class);
    target.btnClearResult = Utils.findRequiredViewAsType(source, R.id.btn_clear_result, "field 'btnClearResult'", AppCompatButton.class);
    target.svScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'svScroll'", NestedScrollView.class);
    target.acetResult = Utils.findRequiredViewAsType(source, R.id.acet_result, "field 'acetResult'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    ShellExecutionFragment target = this.target;
    // target is nulled here, so unbind works once and a repeat call throws IllegalStateException
    // without touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metCommand = null;
    target.btnExecute = null;
    target.btnClearResult = null;
    target.svScroll = null;
    target.acetResult = null;
  }
}
