/*
 * Connects GoogleIapActivity's annotated fields and click methods to the views of a layout. The
 * constructor looks up each required view in source and assigns the seven fields. It attaches a
 * debouncing listener for each of the six click methods and keeps those views so unbind can detach
 * them. A required id missing from source makes the lookup throw. unbind clears the fields and
 * listeners and works only once, since a second call throws IllegalStateException.
 */
package com.midelix.cleangod.lib.iap;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;

public class GoogleIapActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which uses it as the guard against a second call.
   */
  private GoogleIapActivity target;

  /**
   * Kept only so unbind can remove its listener, like the other five stored views.
   */
  private View freeVersionView;

  private View refreshView;

  private View removeAdPermanentlyView;

  private View removeAdMonthlyView;

  private View contactEmailView;

  private View closeView;

  public GoogleIapActivity_ViewBinding(final GoogleIapActivity target, View source) {
    this.target = target;

    View view;
    target.tvRemoveAdPermanently = Utils.findRequiredViewAsType(source, R.id.tv_remove_ad_permanently, "field 'tvRemoveAdPermanently'", TextView.class);
    target.tvRemoveAdPermanentlyStatus = Utils.findRequiredViewAsType(source, R.id.tv_remove_ad_permanently_status, "field 'tvRemoveAdPermanentlyStatus'", TextView.class);
    target.tvRemoveAdMonthly = Utils.findRequiredViewAsType(source, R.id.tv_remove_ad_monthly, "field 'tvRemoveAdMonthly'", TextView.class);
    target.tvRemoveAdMonthlyStatus = Utils.findRequiredViewAsType(source, R.id.tv_remove_ad_monthly_status, "field 'tvRemoveAdMonthlyStatus'", TextView.class);
    // tv_free_version and btn_refresh are both fields and click targets, so each is found once,
    // cast to the field type and given a listener; the description names both uses for any lookup
    // error.
    view = Utils.findRequiredView(source, R.id.tv_free_version, "field 'tvFreeVersion' and method 'onFreeVersion'");
    target.tvFreeVersion = Utils.castView(view, R.id.tv_free_version, "field 'tvFreeVersion'", TextView.class);
    freeVersionView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // quick double tap calls onFreeVersion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFreeVersion();
      }
    });
    target.tvContactEmail = Utils.findRequiredViewAsType(source, R.id.tv_contact_email, "field 'tvContactEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onRefresh'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", AppCompatButton.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRefresh();
      }
    });
    // The four remaining ids are bound only as click targets, with no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_remove_ad_permanently, "method 'onRemoveAdPermanently'");
    removeAdPermanentlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveAdPermanently();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remove_ad_monthly, "method 'onRemoveAdMonthly'");
    removeAdMonthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveAdMonthly();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_email, "method 'onContactEmail'");
    contactEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContactEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and nulls the field before clearing anything, so a repeated unbind fails at the check
    // instead of touching cleared views.
    GoogleIapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemoveAdPermanently = null;
    target.tvRemoveAdPermanentlyStatus = null;
    target.tvRemoveAdMonthly = null;
    target.tvRemoveAdMonthlyStatus = null;
    target.tvFreeVersion = null;
    target.tvContactEmail = null;
    target.btnRefresh = null;

    // Removing the listeners drops the references the views hold to the activity through target.
    freeVersionView.setOnClickListener(null);
    freeVersionView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    removeAdPermanentlyView.setOnClickListener(null);
    removeAdPermanentlyView = null;
    removeAdMonthlyView.setOnClickListener(null);
    removeAdMonthlyView = null;
    contactEmailView.setOnClickListener(null);
    contactEmailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
