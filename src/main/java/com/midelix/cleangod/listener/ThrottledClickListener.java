/*
 * Drops item clicks that come within 3000 ms of the last accepted one and forwards the rest to
 * onThrottledClick, which does nothing unless overridden.
 */
package com.midelix.cleangod.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class ThrottledClickListener implements BaseQuickAdapter.OnItemClickListener {
    private long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.nanoTime() / (1000 * 1000);
        // Strictly greater: after a click accepted at 10000 ms, one at 13000 is dropped and one at
        // 13001 passes.
        if (currentTime - lastClickTime > 3000) {
            lastClickTime = currentTime;
            onThrottledClick(adapter, view, position);
        }
    }

    public void onThrottledClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
