/*
 * Looks up the six views that PrivacyPolicyTermsFragment uses in an inflated layout and stores
 * them in the fragment's fields, then sets them back to null on unbind. The constructor needs the
 * fragment's root view to already exist, and each binding can be unbound only once.
 */
package com.midelix.cleangod.fragment.util;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;

public class PrivacyPolicyTermsFragment_ViewBinding implements Unbinder {
    private PrivacyPolicyTermsFragment target;

    public PrivacyPolicyTermsFragment_ViewBinding(PrivacyPolicyTermsFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has another type, so a layout mismatch shows up at bind time rather than later.
        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
        target.tvPrivacyPolicyTerms = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy_terms, "field 'tvPrivacyPolicyTerms'", TextView.class);
        target.btnGrant = Utils.findRequiredViewAsType(source, R.id.btn_grant, "field 'btnGrant'", AppCompatButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyTermsFragment target = this.target;
        // A second unbind throws, because the first one cleared target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelcome = null;
        target.tvHint = null;
        target.tvHint2 = null;
        target.tvPrivacyPolicyTerms = null;
        target.btnGrant = null;
        target.recyclerView = null;
    }
}
