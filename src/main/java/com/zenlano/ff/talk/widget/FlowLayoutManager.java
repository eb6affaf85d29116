/*
 * Lays RecyclerView items out left to right and wraps to a new row when the next item would pass
 * the view's width, like flowing text. Each layout pass detaches every view, then measures and
 * places every item in order. No scrolling is offered, and auto-measure lets the RecyclerView size
 * itself around the rows.
 */
package com.zenlano.ff.talk.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler); // 移除并缓存当前所有的子ItemView

        int offsetX = 0;
        int offsetY = 0;
        int lineHeight = 0; // 当前行的高度

        // 首先获取当前itemView并且布局
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            addView(view); //将当前ItemView添加至布局中
            measureChildWithMargins(view, 0, 0); // 测量当前ItemView的宽高

            // Margins count toward the item's slot, so the decorated view sits inside that slot,
            // inset by its margins.
            int itemWidth = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int itemHeight = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;

            offsetX += itemWidth;
            // 当前行放得下则接着布局，否则进行换行
            if (offsetX <= getWidth()) {
                layoutDecorated(view,
                        params.leftMargin + offsetX - itemWidth,
                        params.topMargin + offsetY,
                        offsetX - params.rightMargin,
                        offsetY + itemHeight - params.bottomMargin
                );
                lineHeight = Math.max(lineHeight, itemHeight);
            } else {
                if (lineHeight == 0) {
                    // 当前行还没有高度时，直接采用当前item的高度
                    lineHeight = itemHeight;
                }
                // A row's height is its tallest item, so the next row starts below that item.
                offsetY += lineHeight;

                offsetX = itemWidth;
                layoutDecorated(view,
                        params.leftMargin,
                        params.topMargin + offsetY,
                        offsetX - params.rightMargin,
                        offsetY + itemHeight - params.bottomMargin
                );
                lineHeight = itemHeight;
            }

        }
    }

}
