/*
 * Fills ProcessServiceFragment's five view fields from its inflated layout and clears them again.
 * Each field is looked up by id and type with ButterKnife's Utils.findRequiredViewAsType, which
 * fails when a required view is missing or has another type; unbind nulls the same fields and
 * drops the target.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;

public class ProcessServiceFragment_ViewBinding implements Unbinder {
  private ProcessServiceFragment target;

  public ProcessServiceFragment_ViewBinding(ProcessServiceFragment target, View source) {
    this.target = target;

    target.fbklSearch = Utils.findRequiredViewAsType(source, R.id.fbkl_search, "field 'fbklSearch'", FilterByKeywordLayoutCommonImpl.class);
    target.btnSearchProcessService = Utils.findRequiredViewAsType(source, R.id.btn_search_process_service, "field 'btnSearchProcessService'", AppCompatButton.class);
    target.btnCleanSelected = Utils.findRequiredViewAsType(source, R.id.btn_clean_selected, "field 'btnCleanSelected'", AppCompatButton.class);
    target.btnCancelSearch = Utils.findRequiredViewAsType(source, R.id.btn_cancel_search, "field 'btnCancelSearch'", AppCompatButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProcessServiceFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once; the
    // target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbklSearch = null;
    target.btnSearchProcessService = null;
    target.btnCleanSelected = null;
    target.btnCancelSearch = null;
    target.recyclerView = null;
  }
}
