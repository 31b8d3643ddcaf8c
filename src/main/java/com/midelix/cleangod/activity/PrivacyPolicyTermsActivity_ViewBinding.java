/*
 * Binds PrivacyPolicyTermsActivity's content frame from the root view by id, failing at
 * construction if the view is missing or is not a FrameLayout. unbind nulls the field, and a
 * second unbind throws because the target is already cleared.
 */
package com.midelix.cleangod.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyPolicyTermsActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyTermsActivity target;

  public PrivacyPolicyTermsActivity_ViewBinding(PrivacyPolicyTermsActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, 2131296767, "field 'flContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyTermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}
