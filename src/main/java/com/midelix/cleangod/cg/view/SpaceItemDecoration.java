package com.midelix.cleangod.cg.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    Context context;

    public SpaceItemDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacingInPx = dpToPx(spacing);

        // 设置上下间距
        outRect.top = spacingInPx;
        outRect.bottom = 0;

        // 获取列索引
        int column = parent.getChildAdapterPosition(view) % 2; // 2 列

        // Each column gives half the spacing to the gap between them, so both columns get equal
        // offsets and the gap equals the outer edge spacing.
        if (column == 0) {
            // 左列
            outRect.left = spacingInPx;  // 左侧间距
            outRect.right = spacingInPx / 2;            // 右侧半间距
        } else if (column == 1) {
            // 右列
            outRect.left = spacingInPx / 2;   // 左侧半间距
            outRect.right = spacingInPx;   // 右侧间距
        }
    }

    private int dpToPx(int dp) {
        // Truncates toward zero: 3 dp at density 2.75 is 8.25, so 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
