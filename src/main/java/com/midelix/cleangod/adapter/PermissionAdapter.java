package com.midelix.cleangod.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.callback.ActionClickCallback;
import com.midelix.cleangod.model.ScanResult2;
import com.midelix.cleangod.util.AppUtils;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Permission rows whose button text depends on whether the item is checked.
 */
public class PermissionAdapter extends b_2<ScanResult2, c_2> {

    ActionClickCallback listener;
    Context context;

    public PermissionAdapter(Context context, List<ScanResult2> data, ActionClickCallback listener) {
        super(2131493061, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void a(c_2 helper, final ScanResult2 item) {

        helper.a(2131297496, item.getPath());
        helper.a(R.id.tv_permission_description, item.getName());
        AppCompatButton allowButton = helper.d(2131296516);

        if (item.isChecked()) {
            AppUtils.setThrottledClickListener(allowButton, null);
            // If the lookup fails, the button shows an empty string.
            allowButton.setText(ResourceUtils.getString2(context, 2131821138));
        } else {
            allowButton.setText(ResourceUtils.getString2(context, 2131821137));
            allowButton.setEnabled(true);
        }

        AppUtils.setThrottledClickListener(allowButton, new Runnable() {
            @Override
            public void run() {
                // A null callback makes taps do nothing.
                if (null != listener) {
                    listener.onAction(item);
                }
            }
        });
    }
}
