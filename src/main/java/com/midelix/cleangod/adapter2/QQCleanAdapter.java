/*
 * Shows an expandable list of CleanGroup headers (view type 0) and CleanChild entries (view type
 * 1), each with an icon, a name or label, size text and a check image. A header tap expands or
 * collapses it through the base adapter. A child tap flips the child's checked flag, passes the
 * child to QQCleanFragment.refreshItem when that is the owning fragment, then redraws every row.
 * The check image on both row types is registered as a child-click view for the adapter's
 * item-child listener.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.QQCleanFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class QQCleanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    Context context;
    BaseFragment fragment;

    public QQCleanAdapter(Context context, BaseFragment fromFragment, List data) {
        super(data);
        this.context = context;
        this.fragment = fromFragment;
        // convert casts by view type, so type 0 items must be CleanGroup and type 1 items must be
        // CleanChild, or a ClassCastException follows that the catch below does not handle.
        addItemType(0, 2131493064);
        addItemType(1, 2131493065);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        try {
            switch (baseViewHolder.getItemViewType()) {
                case 0:
                    final CleanGroup group = (CleanGroup) multiItemEntity;

                    // The group's icon is rebuilt on every bind from its expanded flag and kept on
                    // the group, so the stored drawable follows what is shown.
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
                            // The adapter position is taken when the row is clicked because
                            // expanding or collapsing other groups moves rows; the true argument
                            // animates the change.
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

                    // Taps on the check image reach the adapter's item-child listener, not this
                    // row listener.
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
                            // The flag changes before refreshItem is called, so the fragment reads
                            // the toggled state.
                            boolean checked = child.isChecked();
                            child.setChecked(!checked);
                            if (fragment != null
                                    && fragment instanceof QQCleanFragment) {
                                QQCleanFragment qqCleanFragment = (QQCleanFragment) fragment;
                                qqCleanFragment.refreshItem(child);
                            }

                            // 切换子项的选中状态后，刷新对应的结果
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
