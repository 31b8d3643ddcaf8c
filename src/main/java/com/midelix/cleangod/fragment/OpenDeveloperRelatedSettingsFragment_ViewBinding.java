/*
 * Connects the two annotated fields of OpenDeveloperRelatedSettingsFragment to their views,
 * looking each one up by id in the given root view, and clears them again in unbind.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class OpenDeveloperRelatedSettingsFragment_ViewBinding implements Unbinder {
  private OpenDeveloperRelatedSettingsFragment target;

  public OpenDeveloperRelatedSettingsFragment_ViewBinding(OpenDeveloperRelatedSettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, and uses the quoted field name in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.line, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    OpenDeveloperRelatedSettingsFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
