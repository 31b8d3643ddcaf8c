/*
 * Copies EditFileFragment's editor and ad template views out of the inflated layout into its
 * fields, and nulls them on unbind. A missing id or a wrong view type fails with the field name
 * quoted, and a second unbind throws.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class EditFileFragment_ViewBinding implements Unbinder {
  private EditFileFragment target;

  public EditFileFragment_ViewBinding(EditFileFragment target, View source) {
    this.target = target;

    target.acetEdit = Utils.findRequiredViewAsType(source, R.id.acet_edit, "field 'acetEdit'", AppCompatEditText.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    EditFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acetEdit = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
