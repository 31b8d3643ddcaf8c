package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.midelix.cleangod.fragment.QQRecordCleanFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e.b_2;

import java.util.List;

/**
 * Binds a two-level list. Rows of view type 0 are CleanGroup headers and rows of type 1 are
 * CleanChild entries, matching the item types those models return.
 */
public class QQRecordCleanAdapter extends a_2<b_2, c_2> {
    Context context;
    BaseFragment fragment;


    /**
     * Both view types must stay registered here, or rows of that type cannot be bound.
     */
    public QQRecordCleanAdapter(Context context, BaseFragment fragment, List data) {
        super(data);
        this.context = context;
        this.fragment = fragment;
        a(0, 2131493066);
        a(1, 2131493067);
    }

    /**
     * Binding depends on the row's view type. Any type other than 0 or 1 leaves the row unbound.
     */
    @Override
    protected void a(final c_2 holder, b_2 item) {
        try {
            int viewType = holder.h();
            if (viewType == 0) {
                // This cast relies on only CleanGroup reporting type 0. Another type-0 item would
                // throw ClassCastException, which the catch below does not handle.
                final CleanGroup cleanGroup = (CleanGroup) item;
                // The icon is fetched again on every bind so it follows the current expanded flag.
                int icon = cleanGroup.a() ? 2131623945 : 2131623944;
                cleanGroup.setIcon(context.getResources().getDrawable(icon));
                holder.a(R.id.iv_icon, cleanGroup.getIcon());
                holder.a(2131297427, cleanGroup.getName());
                holder.a(R.id.tv_size, cleanGroup.getSizeText());

                if (cleanGroup.isChecked()) {
                    holder.b(R.id.iv_checked, 2131624020);
                } else {
                    holder.b(R.id.iv_checked, 2131624040);
                }
                // Tapping a header only expands or collapses it. Its checked state is never
                // changed here.
                holder.a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.f();
                        //展开/折叠一级列表
                        if (cleanGroup.a()) {
                            a(position, true);
                        } else {
                            b(position, true);
                        }
                    }
                });
                holder.c(R.id.iv_checked);

            } else if (viewType == 1) {
                final CleanChild child = (CleanChild) item;

                holder.a(R.id.iv_icon, child.getIcon());
                holder.a(R.id.tv_label, child.getLabel());
                holder.a(R.id.tv_size, child.getSizeText());

                if (child.isChecked()) {
                    holder.b(R.id.iv_checked, 2131624020);
                } else {
                    holder.b(R.id.iv_checked, 2131624040);
                }
                holder.a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This flips only the tapped child. Its group's checked flag is left as it
                        // was.
                        boolean checked = child.isChecked();
                        child.setChecked(!checked);

                        // With no fragment, or one of another type, the check still flips and the
                        // list still redraws, just with no callback.
                        if (fragment != null && fragment instanceof QQRecordCleanFragment) {
                            ((QQRecordCleanFragment)fragment).onItemToggled(child);
                        }

                        notifyDataSetChanged();
                    }
                });
                holder.c(R.id.iv_checked);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource stops binding the rest of that row and is only logged.
            e.printStackTrace();
        }
    }
}
