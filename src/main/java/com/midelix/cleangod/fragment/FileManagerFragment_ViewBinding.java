/*
 * Wires eleven action buttons from an inflated layout into a FileManagerFragment and later
 * releases them. The constructor finds each button by its id in the given root view and stores it
 * directly into the matching field of the fragment, so those fields are set as soon as this object
 * exists. unbind nulls them again and can succeed only once per binding.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;

public class FileManagerFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks this binding as already released.
   */
  private FileManagerFragment target;

  public FileManagerFragment_ViewBinding(FileManagerFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist; the quoted text names the field
    // in the exception thrown when it does not.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", AppCompatButton.class);
    target.btnCut = Utils.findRequiredViewAsType(source, R.id.btn_cut, "field 'btnCut'", AppCompatButton.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", AppCompatButton.class);
    target.btnRename = Utils.findRequiredViewAsType(source, R.id.btn_rename, "field 'btnRename'", AppCompatButton.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    target.btnNewFolderOrFile = Utils.findRequiredViewAsType(source, R.id.btn_new_folder_or_file, "field 'btnNewFolderOrFile'", AppCompatButton.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", AppCompatButton.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", AppCompatButton.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
    target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", AppCompatButton.class);
    target.btnSelectNone = Utils.findRequiredViewAsType(source, R.id.btn_select_none, "field 'btnSelectNone'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    FileManagerFragment target = this.target;
    // A second unbind fails here instead of nulling fields on a fragment this binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.btnCut = null;
    target.btnCopy = null;
    target.btnRename = null;
    target.btnSend = null;
    target.btnNewFolderOrFile = null;
    target.btnEdit = null;
    target.btnSort = null;
    target.btnSearch = null;
    target.btnSelectAll = null;
    target.btnSelectNone = null;
  }
}
