/*
 * Binds the six SplashActivity view fields from the root view and clears them on unbind. Each
 * lookup is required and fails at construction when the id is missing. All but layHead must also
 * be of the named class, while layHead is taken as a plain View.
 */
package com.midelix.cleangod.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.view.CountDownProgressBar;
import com.romainpiel.titanic.library.TitanicTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.layHead = Utils.findRequiredView(source, 2131296916, "field 'layHead'");
    target.toolbar = Utils.findRequiredViewAsType(source, 2131297342, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, 2131296767, "field 'flContent'", FrameLayout.class);
    target.cpbCountDown = Utils.findRequiredViewAsType(source, 2131296608, "field 'cpbCountDown'", CountDownProgressBar.class);
    target.tvTitanic = Utils.findRequiredViewAsType(source, 2131297537, "field 'tvTitanic'", TitanicTextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so a second unbind hits the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.layHead = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.flContent = null;
    target.cpbCountDown = null;
    target.tvTitanic = null;
  }
}
