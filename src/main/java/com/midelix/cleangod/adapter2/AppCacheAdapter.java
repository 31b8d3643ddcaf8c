/*
 * Binds a list of WifiBean items to rows of one layout. Each row shows the item's name and its
 * state in parentheses, so a state "X" appears as "(X)". Both texts are tinted with one of two
 * colors, depending on whether the first row's state matches a connection state that AppHelper
 * reports at bind time.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.WifiBean;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppCacheAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WifiBean, BaseViewHolder> {
    Context context;

    public AppCacheAdapter(Context context, List data) {
        // The raw number is the layout resource that BaseQuickAdapter inflates for every row. The
        // constructor context is kept only for the AppHelper lookups in convert; colors are read
        // through the base class's mContext.
        super(2131493083, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, WifiBean wifiBean) {
        holder.setText(R.id.tv_content, wifiBean.getWifiName());
        holder.setText(R.id.tv_state, "(" + wifiBean.getState() + ")");

        // The position is read from the holder on each bind, so only the row currently at index 0
        // can get the first color. Every other row always takes the second color.
        int currentPosition = holder.getAdapterPosition();
        String currentState = AppHelper.getConnectedState(context);
        String activeState = AppHelper.getConnectingState(context);
        // The first row is highlighted when its state matches the current one
        if (currentPosition == 0 && (activeState.equals(wifiBean.getState())
                || currentState.equals(wifiBean.getState()))) {
            holder.setTextColor(R.id.tv_content, mContext.getResources().getColor(2131099937));
            holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(2131099937));
        } else {
            holder.setTextColor(R.id.tv_content, mContext.getResources().getColor(2131099927));
            holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(2131099927));
        }
    }
}
