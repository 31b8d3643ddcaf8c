/*
 * Single-method listener that receives one SpannableString per call.
 */
package com.midelix.cleangod.callback;

import android.text.SpannableString;

public interface SpanCallback {

    void onSpannableText(SpannableString spannableString);
}
