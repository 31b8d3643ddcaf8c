/*
 * Connects InfoSearchFragment's five view fields to views found by id in the given root view.
 * ButterKnife's findRequiredViewAsType checks each view's type and names the field in its error
 * message. unbind clears the same fields again, and the binding may be unbound only once.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class InfoSearchFragment_ViewBinding implements Unbinder {
  private InfoSearchFragment target;

  /**
   * The constructor assigns all five fields. It fails as soon as an id is missing from the source
   * view or a view has a different type.
   */
  public InfoSearchFragment_ViewBinding(InfoSearchFragment target, View source) {
    this.target = target;

    target.llHead = Utils.findRequiredViewAsType(source, com.midelix.ad_pangolin.R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.metKeyword = Utils.findRequiredViewAsType(source, com.midelix.ad_pangolin.R.id.met_keyword, "field 'metKeyword'", MaterialEditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, com.midelix.ad_pangolin.R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, com.midelix.ad_pangolin.R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    InfoSearchFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHead = null;
    target.metKeyword = null;
    target.btnSearch = null;
    target.llContainer = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
