package com.dinuscxj.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for RecyclerItemDecoration's GridDividerItemDecoration: draws dividers between the
 * cells of a grid, the vertical divider between columns and the horizontal divider between rows,
 * and leaves room for them. The span count comes from a GridLayoutManager (1 for any other layout
 * manager); the orientation (0 horizontal, 1 vertical) says whether spans are columns or rows.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;

    private final int orientation;

    private Drawable verticalDivider;

    private Drawable horizontalDivider;

    public GridDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setVerticalDivider(Drawable verticalDivider) {
        this.verticalDivider = verticalDivider;
    }

    public void setHorizontalDivider(Drawable horizontalDivider) {
        this.horizontalDivider = horizontalDivider;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private static int size(Drawable drawable, boolean width) {
        if (drawable == null) {
            return 0;
        }
        int size = width ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
        // a drawable without its own size, such as a plain colour, is one pixel thick
        return size > 0 ? size : 1;
    }

    /**
     * Whether the cell at this position is in the last column and in the last row; only the
     * other cells get a divider on their right or at their bottom.
     */
    private boolean[] lastColumnAndRow(int position, RecyclerView parent, RecyclerView.State state) {
        int spans = spanCount(parent);
        boolean lastSpan = position % spans == spans - 1;
        boolean lastLine = position / spans == (state.getItemCount() - 1) / spans;
        return orientation == VERTICAL ? new boolean[]{lastSpan, lastLine} : new boolean[]{lastLine, lastSpan};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean[] last = lastColumnAndRow(position, parent, state);
        outRect.set(0, 0, last[0] ? 0 : size(verticalDivider, true), last[1] ? 0 : size(horizontalDivider, false));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean[] last = lastColumnAndRow(position, parent, state);
            int right = child.getRight();
            int bottom = child.getBottom();
            if (verticalDivider != null && !last[0]) {
                verticalDivider.setBounds(right, child.getTop(), right + size(verticalDivider, true), bottom);
                verticalDivider.draw(c);
            }
            if (horizontalDivider != null && !last[1]) {
                horizontalDivider.setBounds(child.getLeft(), bottom, right + (last[0] ? 0 : size(verticalDivider, true)),
                        bottom + size(horizontalDivider, false));
                horizontalDivider.draw(c);
            }
        }
    }
}
