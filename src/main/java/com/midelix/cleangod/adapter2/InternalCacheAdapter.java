/*
 * Lists CleanChild entries in a single layout, each with an icon, a label, size text and a check
 * image showing its checked flag. Tapping a row flips that flag and asks the owning fragment to
 * refresh its selection when that fragment is an InternalCacheFragment. The check image is
 * registered for item-child clicks, which go to whichever listener is set on the adapter.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.view.View;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.InternalCacheFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.model.CleanChild;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InternalCacheAdapter extends BaseQuickAdapter<CleanChild, BaseViewHolder> {

    /**
     * The type is tested with instanceof on each click, so a null fragment or one of another type
     * simply skips the callback.
     */
    BaseFragment fragment;

    public InternalCacheAdapter(Context activity, BaseFragment fromFragment, List childList) {
        super(2131493054, childList);
        this.fragment = fromFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanChild item) {
        // Any exception while binding is logged and leaves the row only partly filled rather than
        // failing the list.
        try {
            helper.setImageDrawable(R.id.iv_icon, item.getIcon());
            helper.setText(2131297444, item.getLabel());
            helper.setText(2131297540, item.getSizeText());
            // 按选中状态显示勾选图标
            if (item.isChecked()) {
                helper.setImageResource(2131296896, 2131624020);
            } else {
                helper.setImageResource(2131296896, 2131624040);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is toggled before the fragment is told, so refreshSelection sees the new
                    // state. Then every row is redrawn.
                    boolean checked = item.isChecked();
                    item.setChecked(!checked);

                    // 判断fragment是否可以使用，然后再尝试的更新对应的结果
                    if (fragment != null
                            && fragment instanceof InternalCacheFragment) {
                        InternalCacheFragment internalCacheFragment = (InternalCacheFragment) fragment;
                        internalCacheFragment.refreshSelection();
                    }
                    notifyDataSetChanged();
                }
            });
            helper.addOnClickListener(2131296896);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
