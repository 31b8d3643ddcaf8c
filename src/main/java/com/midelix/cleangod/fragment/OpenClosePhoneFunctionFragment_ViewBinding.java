/*
 * Butter Knife binding that fills five view fields of OpenClosePhoneFunctionFragment from the
 * inflated layout: a header LinearLayout, a MaterialEditText keyword field, a search button, a
 * RecyclerView and a native ad template. Each lookup throws if its id is missing or the view has
 * another type; unbind sets all five fields to null.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class OpenClosePhoneFunctionFragment_ViewBinding implements Unbinder {
  private OpenClosePhoneFunctionFragment target;

  /**
   * Looks each view up under source by id and assigns it straight into the target's fields.
   */
  public OpenClosePhoneFunctionFragment_ViewBinding(OpenClosePhoneFunctionFragment target,
      View source) {
    this.target = target;

    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.metKeyword = Utils.findRequiredViewAsType(source, R.id.met_keyword, "field 'metKeyword'", MaterialEditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AppCompatButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_nativead_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    OpenClosePhoneFunctionFragment target = this.target;
    // unbind can run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHead = null;
    target.metKeyword = null;
    target.btnSearch = null;
    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
