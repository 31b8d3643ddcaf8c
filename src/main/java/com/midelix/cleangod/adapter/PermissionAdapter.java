/*
 * Lists ScanResult2 entries with a path, a name and one action button whose text depends on the
 * item's checked flag. A press goes through AppUtils.setThrottledClickListener to the
 * ActionClickCallback, which receives the row's item. The adapter itself never changes the item.
 */
package com.midelix.cleangod.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.callback.ActionClickCallback;
import com.midelix.cleangod.model.ScanResult2;
import com.midelix.cleangod.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PermissionAdapter extends BaseQuickAdapter<ScanResult2, BaseViewHolder> {

    ActionClickCallback listener;
    Context context;

    public PermissionAdapter(Context context, List<ScanResult2> data, ActionClickCallback listener) {
        super(2131493061, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScanResult2 item) {

        helper.setText(2131297496, item.getPath());
        helper.setText(R.id.tv_permission_description, item.getName());
        AppCompatButton allowButton = helper.getView(2131296516);

        // The checked flag selects the button text and, for unchecked rows, re-enables the button.
        // The null listener set here is replaced by the one set below.
        if (item.isChecked()) {
            AppUtils.setThrottledClickListener(allowButton, null);
            allowButton.setText(ResourceUtils.getString2(context, 2131821138));
        } else {
            allowButton.setText(ResourceUtils.getString2(context, 2131821137));
            allowButton.setEnabled(true);
        }

        // Set for every row, checked or not. The null check lets the adapter be built without a
        // callback, in which case a press does nothing.
        AppUtils.setThrottledClickListener(allowButton, new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onAction(item);
                }
            }
        });
    }
}
