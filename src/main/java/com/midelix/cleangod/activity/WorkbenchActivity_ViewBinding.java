/*
 * Binds the activity's two drawer fields to views under a given root, in Butter Knife's binder
 * form; unbind clears them and the target, so a second unbind throws.
 */
package com.midelix.cleangod.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.material.navigation.NavigationView;

public class WorkbenchActivity_ViewBinding implements Unbinder {
  private WorkbenchActivity target;

  public WorkbenchActivity_ViewBinding(WorkbenchActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has another type; the quoted field name goes into that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.drawer_workbench, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    WorkbenchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
  }
}
