/*
 * Shows an expandable two-level list of junk groups and their children, each with a check box.
 * Tapping a group row expands or collapses it. When the user changes a group's box, the group and
 * setChildrenChecked get the new state, a TimeCallback is told, and the whole list refreshes.
 * Child rows load their image through GlideUtils, pass taps to an ItemSelectCallback and pass box
 * changes to an ItemClickCallback. The updatingChecked field is shared by all rows and marks box
 * writes made during binding, so those writes do not trigger a refresh.
 */
package com.midelix.cleangod.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.callback.ItemClickCallback;
import com.midelix.cleangod.callback.ItemSelectCallback;
import com.midelix.cleangod.callback.TimeCallback;
import com.midelix.cleangod.model.JunkChild;
import com.midelix.cleangod.model.JunkGroup;
import com.midelix.cleangod.news.util.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CheckableMultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    BaseFragment callback;
    Context context;
    /**
     * convert sets this around a single setChecked call and clears it right after, so it is never
     * left true between bindings.
     */
    private boolean updatingChecked;
    private int type;

    public CheckableMultiItemAdapter(Context context, BaseFragment callback, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        this.callback = callback;
        this.addItemType(0, 2131493070);
        this.addItemType(1, 2131493071);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        try {
            switch (helper.getItemViewType()) {
                case 0:
                    final JunkGroup junkGroup = (JunkGroup) item;
                    // The drawable is picked from the expanded state on each bind, stored on the
                    // group through setIcon, then read back for the image view.
                    final int isExpandedIcon =
                            junkGroup.isExpanded() ?
                                    2131623945 :
                                    2131623944;

                    junkGroup.setIcon(context.getResources().getDrawable(isExpandedIcon));


                helper.setImageDrawable(R.id.iv_icon,junkGroup.getIcon());
                ((TextView) helper.getView(2131297466)).setText(junkGroup.getTitle());
                // The listener is attached before the checked state is written, so that write goes
                // to this group. If the write changes the box, the listener ignores it, leaving
                // the children, the TimeCallback and the refresh untouched.
                helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // notifyDataSetChanged rebinds all rows, so the child boxes show the state
                        // setChildrenChecked gave them.
                        if (updatingChecked) {
                            return;
                        }
                        junkGroup.setChecked(isChecked);
                        junkGroup.setChildrenChecked(isChecked);
                        if (callback instanceof TimeCallback) {
                            if (isChecked)
                                ((TimeCallback) callback).onReset(junkGroup.getGroupId());
                            else
                                ((TimeCallback) callback).onElapsed(junkGroup.getGroupId());
                        }
                        notifyDataSetChanged();

                    }
                });

                // no refresh while the checked state is set from the data
                updatingChecked = true;
                helper.setChecked(2131296568, junkGroup.isChecked());
                updatingChecked = false;

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expand and
                        // collapse insert or remove child rows and shift the positions after them.
                        int pos = helper.getAdapterPosition();
                        if (junkGroup.isExpanded()) {
                            CheckableMultiItemAdapter.this.collapse(pos, true);
                        } else {
                            CheckableMultiItemAdapter.this.expand(pos, true);
                        }
                    }
                });


                break;
                case 1:
                    final JunkChild junkChild = (JunkChild) item;
                    // The path is stored as the icon's tag and read back before loading, so the
                    // image view carries the path it was last bound to.
                    helper.setTag(R.id.iv_icon, (Object) junkChild.getPath());
                    String imgUrl=(String)helper.getView(R.id.iv_icon).getTag();
                    if (TextUtils.equals(imgUrl,junkChild.getPath())){
                        ImageView imageView=(ImageView)helper.getView(R.id.iv_icon);
                        GlideUtils.load(imageView.getContext(), junkChild.getPath(), imageView);
                        helper.setText(2131297533, junkChild.getName())
                               ;

                        ((TextView) helper.getView(2131297521))
                                .setText(junkChild.getSizeText());

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BaseFragment fragment = callback;
                                // If the callback is not an ItemSelectCallback, tapping the row
                                // does nothing.
                                if (fragment != null && fragment instanceof ItemSelectCallback) {
                                    ((ItemSelectCallback) fragment).onItemSelected(junkChild);
                                }

                            }
                        });

                        // Unlike the group listener, this one still runs while updatingChecked is
                        // set. If the recycled box holds a different state, the write below
                        // triggers it: the child is set to its own value and onItemClick is
                        // called, and only the refresh is suppressed.
                        helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                junkChild.setChecked(isChecked);
                                BaseFragment fragment = callback;
                                if (fragment != null && fragment instanceof ItemClickCallback) {
                                    ((ItemClickCallback) fragment).onItemClick(junkChild);
                                }
                                if (!updatingChecked) {
                                    notifyDataSetChanged();
                                }

                            }
                        });

                        updatingChecked = true;
                        helper.setChecked(2131296568, junkChild.isChecked());
                        updatingChecked = false;
                    }
                    break;
            }
        } catch (Resources.NotFoundException e) {
            // Only a missing resource, such as a group drawable from getDrawable, is caught here;
            // an item of the wrong class for its view type throws a ClassCastException out of
            // convert.
            e.printStackTrace();
        }
    }


}
