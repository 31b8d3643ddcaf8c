/*
 * Renders a two-level expandable list in which CleanGroup headers (item type 0) sit above their
 * CleanChild rows (item type 1), each type with its own layout. A header tap expands or collapses
 * that group. A child tap toggles the child's checked flag, passes the child to the owning
 * fragment's onChildChanged when the fragment is of that class, and then refreshes the whole list.
 * Binding casts items by view type, which holds because CleanGroup and CleanChild report 0 and 1
 * from getItemType.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.midelix.cleangod.fragment.WechatCleanFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WechatCleanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    Context context;
    BaseFragment fragment;


    public WechatCleanAdapter(Context context, BaseFragment fragment, List data) {
        super(data);
        this.context = context;
        this.fragment = fragment;
        // Registers the layout for each item type. The type numbers must agree with the models'
        // getItemType values, or convert's casts meet the wrong class.
        addItemType(0, 2131493079);
        addItemType(1, 2131493080);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        try {
            int viewType = holder.getItemViewType();
            if (viewType == 0) {
                final CleanGroup cleanGroup = (CleanGroup) item;
                // The icon is chosen from the current expanded flag and written back to the group
                // on each bind. After an expand or collapse rebinds the header, the icon matches
                // the new state.
                int icon = cleanGroup.isExpanded() ? 2131623945 : 2131623944;
                cleanGroup.setIcon(context.getResources().getDrawable(icon));
                holder.setImageDrawable(R.id.iv_icon, cleanGroup.getIcon());
                holder.setText(2131297427, cleanGroup.getName());
                holder.setText(R.id.tv_size, cleanGroup.getSizeText());

                if (cleanGroup.isChecked()) {
                    holder.setImageResource(R.id.iv_checked, 2131624020);
                } else {
                    holder.setImageResource(R.id.iv_checked, 2131624040);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is looked up at click time rather than at bind
                        // time. Earlier groups expanding or collapsing insert or remove rows and
                        // move this header.
                        int position = holder.getAdapterPosition();
                        //展开/折叠一级列表
                        if (cleanGroup.isExpanded()) {
                            collapse(position, true);
                        } else {
                            expand(position, true);
                        }
                    }
                });
                // The check icon's clicks go to the adapter's item-child click listener, not to
                // the row listener above. Header check toggling is done wherever that listener is
                // set.
                holder.addOnClickListener(R.id.iv_checked);

            } else if (viewType == 1) {
                final CleanChild child = (CleanChild) item;

                holder.setImageDrawable(R.id.iv_icon, child.getIcon());
                holder.setText(R.id.tv_label, child.getLabel());
                holder.setText(R.id.tv_size, child.getSizeText());

                // The checked and unchecked icons are the same two raw image ids used for headers.
                if (child.isChecked()) {
                    holder.setImageResource(R.id.iv_checked, 2131624020);
                } else {
                    holder.setImageResource(R.id.iv_checked, 2131624040);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked = child.isChecked();
                        child.setChecked(!checked);

                        if (fragment != null && fragment instanceof WechatCleanFragment) {
                            ((WechatCleanFragment)fragment).onChildChanged(child);
                        }

                        // The whole list is rebound after the fragment has been told, so every
                        // check icon reflects the model flags as they stand after that callback.
                        notifyDataSetChanged();
                    }
                });
                holder.addOnClickListener(R.id.iv_checked);
            }
        } catch (Resources.NotFoundException e) {
            // A resource lookup that fails stops this row's binding part-way. The exception is
            // printed and not rethrown, so the list keeps scrolling with a partly bound row.
            e.printStackTrace();
        }
    }
}
