/*
 * Copies the five views that ClearAppDataFragment annotates with BindView out of its inflated
 * layout into its fields, and nulls them again on unbind. findRequiredViewAsType fails, naming the
 * field in its message, when an id is missing or has the wrong view type.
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
import com.rengwuxian.materialedittext.MaterialEditText;

public class ClearAppDataFragment_ViewBinding implements Unbinder {
  private ClearAppDataFragment target;

  /**
   * source is the inflated root view that each id is looked up in.
   */
  public ClearAppDataFragment_ViewBinding(ClearAppDataFragment target, View source) {
    this.target = target;

    target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
    target.metAppNameOrPackageName = Utils.findRequiredViewAsType(source, R.id.met_apkname_or_packagename, "field 'metAppNameOrPackageName'", MaterialEditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClearAppDataFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSortType = null;
    target.metAppNameOrPackageName = null;
    target.btnSearch = null;
    target.srl = null;
    target.recyclerView = null;
  }
}
