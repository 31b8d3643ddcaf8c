/*
 * A View with no drawing or measuring of its own. The two constructors allow both code and XML
 * inflation.
 */
package com.midelix.cleangod.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView  extends View {



    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StatusBarView(Context context) {
        super(context);
    }
}
