/*
 * Binds nine views of a FilteredFileFragment: one keyword filter layout, seven action buttons and
 * the list RecyclerView. The constructor finds each view by id in the given root and writes it
 * straight into the fragment's field. unbind drops the fragment reference first and then nulls the
 * same nine fields, so a binding can be released only once.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;

public class FilteredFileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private FilteredFileFragment target;

  public FilteredFileFragment_ViewBinding(FilteredFileFragment target, View source) {
    this.target = target;

    // The filter view must be of the custom layout class; a missing id or a different type makes
    // this lookup throw with the quoted field name.
    target.fbklSearch = Utils.findRequiredViewAsType(source, R.id.fbkl_search, "field 'fbklSearch'", FilterByKeywordLayoutCommonImpl.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", AppCompatButton.class);
    target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", AppCompatButton.class);
    target.btnSelectNone = Utils.findRequiredViewAsType(source, R.id.btn_select_none, "field 'btnSelectNone'", AppCompatButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", AppCompatButton.class);
    target.btnSelectLeastSize = Utils.findRequiredViewAsType(source, R.id.btn_select_least_size, "field 'btnSelectLeastSize'", AppCompatButton.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
    target.btnCancelSearch = Utils.findRequiredViewAsType(source, R.id.btn_cancel_search, "field 'btnCancelSearch'", AppCompatButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilteredFileFragment target = this.target;
    // A second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbklSearch = null;
    target.btnSort = null;
    target.btnSelectAll = null;
    target.btnSelectNone = null;
    target.btnDelete = null;
    target.btnSelectLeastSize = null;
    target.btnSearch = null;
    target.btnCancelSearch = null;
    target.recyclerView = null;
  }
}
