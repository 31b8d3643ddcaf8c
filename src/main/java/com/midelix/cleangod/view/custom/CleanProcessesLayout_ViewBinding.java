/*
 * ButterKnife binding for CleanProcessesLayout. The constructor finds four required views by id in
 * source and writes them into the target's fields, which is why those fields are not private;
 * unbind sets them back to null. findRequiredViewAsType throws when a view is missing or has the
 * wrong type, so the inflated layout must contain all four ids.
 */
package com.midelix.cleangod.view.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;

public class CleanProcessesLayout_ViewBinding implements Unbinder {
  private CleanProcessesLayout target;

  public CleanProcessesLayout_ViewBinding(CleanProcessesLayout target, View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llTitleMenu = Utils.findRequiredViewAsType(source, R.id.ll_title_menu, "field 'llTitleMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CleanProcessesLayout target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvTitle = null;
    target.llBack = null;
    target.llTitleMenu = null;
  }
}
