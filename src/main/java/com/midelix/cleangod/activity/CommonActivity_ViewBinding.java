/*
 * Fills CommonActivity's toolbar, title and content fields from a root view, and clears them on
 * unbind. Each lookup is required, so a missing id or a view of another type fails at
 * construction. unbind may run only once, because it nulls the target first.
 */
package com.midelix.cleangod.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;

public class CommonActivity_ViewBinding implements Unbinder {
  private CommonActivity target;

  public CommonActivity_ViewBinding(CommonActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, 2131297342, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, 2131296767, "field 'flContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call throws at the check above.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.flContent = null;
  }
}
