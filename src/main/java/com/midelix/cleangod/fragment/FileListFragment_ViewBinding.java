/*
 * Binds a FileListFragment's widget fields to views found in an inflated layout, and later clears
 * them. The constructor looks up each view by id under source, checks its type and stores it on
 * the fragment. unbind undoes this once by nulling the same fields. It should be created after the
 * layout exists and unbound when that view goes away.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;

public class FileListFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; null means the bindings were already cleared.
   */
  private FileListFragment target;

  public FileListFragment_ViewBinding(FileListFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.btnCut = Utils.findRequiredViewAsType(source, R.id.btn_cut, "field 'btnCut'", AppCompatButton.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", AppCompatButton.class);
    target.btnRename = Utils.findRequiredViewAsType(source, R.id.btn_rename, "field 'btnRename'", AppCompatButton.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", AppCompatButton.class);
    target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", AppCompatButton.class);
    target.btnSelectNone = Utils.findRequiredViewAsType(source, R.id.btn_select_none, "field 'btnSelectNone'", AppCompatButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    FileListFragment target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the old view tree.
    target.srl = null;
    target.recyclerView = null;
    target.btnCut = null;
    target.btnCopy = null;
    target.btnRename = null;
    target.btnSend = null;
    target.btnSort = null;
    target.btnSelectAll = null;
    target.btnSelectNone = null;
    target.btnDelete = null;
  }
}
