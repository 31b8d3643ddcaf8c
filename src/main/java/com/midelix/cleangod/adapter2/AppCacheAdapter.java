package com.midelix.cleangod.adapter2;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.WifiBean;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.a.a.c_2;

import java.util.List;

public class AppCacheAdapter extends com.chad.library.a.a.b_2<WifiBean, c_2> {
    Context context;

    public AppCacheAdapter(Context context, List data) {
        super(2131493083, data);
        this.context = context;
    }

    @Override
    protected void a(c_2 holder, WifiBean wifiBean) {
        holder.a(R.id.tv_content, wifiBean.getWifiName());
        // A state of "busy" shows as "(busy)", and a null state shows as "(null)".
        holder.a(R.id.tv_state, "(" + wifiBean.getState() + ")");

        int currentPosition = holder.f();
        // Both states are looked up again on every bind.
        String currentState = AppHelper.getCurrentState(context);
        String activeState = AppHelper.getActiveState(context);
        // The first row is highlighted when its state matches the current one
        if (currentPosition == 0 && (activeState.equals(wifiBean.getState())
                || currentState.equals(wifiBean.getState()))) {
            // Only the row at position 0 can take this colour.
            holder.c(R.id.tv_content, w.getResources().getColor(2131099937));
            holder.c(R.id.tv_state, w.getResources().getColor(2131099937));
        } else {
            // Both text views always get a colour, so a reused row never keeps an earlier
            // highlight.
            holder.c(R.id.tv_content, w.getResources().getColor(2131099927));
            holder.c(R.id.tv_state, w.getResources().getColor(2131099927));
        }
    }
}
