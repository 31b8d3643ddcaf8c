/*
 * Shows an expandable list where type 0 rows are CleanGroup headers and type 1 rows are CleanChild
 * entries. Tapping a header expands or collapses it in place through the base adapter. Tapping a
 * child flips its checked flag, tells the owning fragment when that is an IntegratedCleanFragment,
 * and redraws every row. Both row types register their check image as a child-click view, so taps
 * on it go to the adapter's item-child listener rather than the row listener.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.IntegratedCleanFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IntegratedCleanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    Context context;
    BaseFragment fragment;

    public IntegratedCleanAdapter(Context context, BaseFragment fromFragment, List data) {
        super(data);
        this.context = context;
        this.fragment = fromFragment;
        // convert casts by view type, so items of view type 0 must be CleanGroup and items of type
        // 1 must be CleanChild.
        addItemType(0, 2131493053);
        addItemType(1, 2131493055);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        try {
            switch (baseViewHolder.getItemViewType()) {
                case 0:
                    final CleanGroup group = (CleanGroup) multiItemEntity;
                    // The header icon reflects the expansion state and is stored on the group
                    // before display, so the group's stored drawable matches what was last shown.
                    int icon = group.isExpanded() ? 2131623945
                            : 2131623944;
                    group.setIcon(context.getResources().getDrawable(icon));
                    baseViewHolder.setImageDrawable(R.id.iv_icon, group.getIcon());
                    baseViewHolder.setText(2131297427, group.getName());
                    baseViewHolder.setText(2131297540, group.getSizeText());
                    if(group.isChecked()) {
                        baseViewHolder.setImageResource(2131296896, 2131624020);
                    } else {
                        baseViewHolder.setImageResource(2131296896, 2131624040);
                    }
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not at bind time, because
                            // expanding or collapsing rows above shifts it; true asks the base
                            // adapter to animate the change.
                            int pos = baseViewHolder.getAdapterPosition();
                            if (group.isExpanded()) {
                                // 收起
                                collapse(pos, true);
                            } else {
                                // 展开
                                expand(pos, true);
                            }
                        }
                    });
                    baseViewHolder.addOnClickListener(2131296896);
                    break;
                case 1:
                    final CleanChild child = (CleanChild) multiItemEntity;
                    baseViewHolder.setImageDrawable(R.id.iv_icon, child.getIcon());
                    baseViewHolder.setText(2131297444, child.getLabel());
                    baseViewHolder.setText(2131297540, child.getSizeText());

                    if (child.isChecked()) {
                        baseViewHolder.setImageResource(2131296896, 2131624020);
                    } else {
                        baseViewHolder.setImageResource(2131296896, 2131624040);
                    }

                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is flipped before the fragment is called, so onChildChanged
                            // sees the new value; every row is then redrawn from the current
                            // flags.
                            boolean checked = child.isChecked();
                            child.setChecked(!checked);

                            // 改变一下子项的选中状态，然后判别一下fragment 是否可以使用，然后更新对应的结果
                            if (fragment != null
                                    && fragment instanceof IntegratedCleanFragment) {
                                IntegratedCleanFragment integratedCleanFragment = (IntegratedCleanFragment) fragment;
                                integratedCleanFragment.onChildChanged(child);
                            }

                            notifyDataSetChanged();
                        }
                    });

                    baseViewHolder.addOnClickListener(2131296896);
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
