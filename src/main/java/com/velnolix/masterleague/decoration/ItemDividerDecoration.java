/*
 * Reserves space below every row except the last in getItemOffsets, then paints that space in
 * onDraw, which runs before the rows themselves are drawn.
 */
package com.velnolix.masterleague.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A coloured gap of the given height between the rows of a vertical list, indented by the given
 * margin on both sides.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private int margin;
    private int height;
    private Paint paint;

    public ItemDividerDecoration(Context context, int margin, int height, int color) {
        this.margin = margin;
        this.height = height;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No gap below the last row.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            // Only the bottom offset grows, so the gap sits between a row and the one after it.
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Padding plus margin are taken off each side: in a 1080px list with no padding and margin
        // 32, the bar runs from 32 to 1048.
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            View child = parent.getChildAt(i);
            // This uses the same position test as getItemOffsets, so painted bars match the
            // reserved gaps.
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                int top = child.getBottom();
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
