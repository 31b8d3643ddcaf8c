/*
 * Multi-type adapter for FileBean rows; rows of type 1090 use the native ad layout and are left
 * unbound. Every file row shows the same icon, chosen by the adapter-wide type set through
 * setType. Each row also shows path, extension, thumbnail path and name, and has a switch that
 * writes the item's selected flag back.
 */
package com.midelix.cleangod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FileAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Shared by all rows. It stays 0 until setType is called, and 0 maps to the fallback icon.
     */
    private int type;

    public FileAdapter(Context context, BaseFragment base, List<MultiItemEntity> data) {
        super(data);

        // 这里添加各种itemType
        addItemType(0, 2131493047);
        addItemType(1090, R.layout.pangolin_native_ad_layout);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps types 1, 2 and 4 to their own drawables and anything else to a fallback; for example,
     * type 3 and the default 0 both give the fallback. setType does not call notifyDataSetChanged,
     * so rows already bound keep their icon until they are bound again.
     */
    public int getIconResource() {
        int type = getType();

        return type == 1 ? 2131624041 : type == 2 ? 2131623946 : type == 4 ? 2131623942 : 2131623975;
    }

    private boolean looping;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity s) {
        try {
            // Only type 0 is bound. A cast failure or any other exception during binding is
            // printed and leaves the row as it was.
            int itemType = helper.getItemViewType();
            if (itemType == 0) {
                final FileBean item = (FileBean) s;
                helper.setTag(R.id.iv_icon, (Object) item.getName());
                // The icon view is tagged with the file name, and the fields are filled only when
                // the tag matches it.
                if (TextUtils.equals((String) helper.getView(R.id.iv_icon).getTag(), item.getName())) {
                    helper.setImageResource(R.id.iv_icon, getIconResource());
                    helper.setText(2131297533, item.getPath());

                    TextView cacheSize = helper.getView(2131297521);
                    cacheSize.setText(item.getExtension());
                    helper.setText(2131297466, item.getThumbnailPath());
                    helper.setText(2131297425, item.getName());
                    helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            item.setSelected(isChecked);
                            if (!looping) {
                                notifyDataSetChanged();
                            }
                        }
                    });

                    // looping is raised only around setChecked, so the listener skips the full
                    // refresh while the row is being bound; the new listener was attached first,
                    // so a recycled switch updates this item.
                    looping = true;
                    helper.setChecked(2131296568, item.isSelected());
                    looping = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
