/*
 * Copies the storage row, the two space labels, six category cards and a native ad template view
 * from the inflated layout into DeepCleanFragment's fields, then nulls them all on unbind.
 * findRequiredViewAsType fails, quoting the field name, when an id is missing or holds a different
 * view type. The field names are quoted so that such a failure points at the annotated field
 * rather than only at the id.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class DeepCleanFragment_ViewBinding implements Unbinder {
  private DeepCleanFragment target;

  public DeepCleanFragment_ViewBinding(DeepCleanFragment target, View source) {
    this.target = target;

    target.llStorage = Utils.findRequiredViewAsType(source, R.id.ll_storage, "field 'llStorage'", LinearLayout.class);
    target.tvUsedSpace = Utils.findRequiredViewAsType(source, R.id.tv_used_space, "field 'tvUsedSpace'", TextView.class);
    target.tvUnusedSpace = Utils.findRequiredViewAsType(source, R.id.tv_unused_space, "field 'tvUnusedSpace'", TextView.class);
    target.cvPicture = Utils.findRequiredViewAsType(source, R.id.cv_picture, "field 'cvPicture'", CardView.class);
    target.cvSoftware = Utils.findRequiredViewAsType(source, R.id.cv_software, "field 'cvSoftware'", CardView.class);
    target.cvVideo = Utils.findRequiredViewAsType(source, R.id.cv_video, "field 'cvVideo'", CardView.class);
    target.cvAudio = Utils.findRequiredViewAsType(source, R.id.cv_audio, "field 'cvAudio'", CardView.class);
    target.cvBigFile = Utils.findRequiredViewAsType(source, R.id.cv_bigfile, "field 'cvBigFile'", CardView.class);
    target.cvApk = Utils.findRequiredViewAsType(source, R.id.cv_apk, "field 'cvApk'", CardView.class);
    // The ad template is bound as a required view like the others, so the layout must contain this
    // id.
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    DeepCleanFragment target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStorage = null;
    target.tvUsedSpace = null;
    target.tvUnusedSpace = null;
    target.cvPicture = null;
    target.cvSoftware = null;
    target.cvVideo = null;
    target.cvAudio = null;
    target.cvBigFile = null;
    target.cvApk = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
