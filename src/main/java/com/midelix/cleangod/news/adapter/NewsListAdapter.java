package com.midelix.cleangod.news.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.lib.news.bean.NewsBean;
import com.midelix.cleangod.lib.news.ui.TabNewsFragment;
import com.midelix.cleangod.news.util.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * News rows (type 0: picture, title, description) with the native ads inserted among them (type
 * 1090), which get no binding here.
 */
public class NewsListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final Context context;

    public NewsListAdapter(Context context, TabNewsFragment fragment, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_news);
        addItemType(1090, R.layout.pangolin_native_ad_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() != 0) {
            return;
        }
        NewsBean.NewsEntity entity = (NewsBean.NewsEntity) item;
        helper.setText(R.id.tv_title, entity.getTitle());
        helper.setText(R.id.tv_summary, entity.getDescription());
        ImageView imageView = helper.getView(R.id.iv_icon);
        GlideUtils.load(context, entity.getImage(), imageView);
    }
}
