/*
 * A StaggeredGridLayoutManager whose smooth scrolls use CenterSmoothScroller. That scroller brings
 * the target item's centre to the middle of the list and takes its per-pixel time from
 * speedPerPixel. The speed setters change that value, and each smoothScrollToPosition builds a new
 * scroller that reads it.
 */
package com.zenlano.ff.talk.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LoopStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public Context context;
    public void visible() {
    }
    /**
     * Milliseconds per pixel for LinearSmoothScroller, so a bigger value scrolls more slowly.
     */
    public float speedPerPixel=0.001F;
    public void setSpeedFast(){
        // On a density-2 screen this gives 0.06 ms per pixel, so 1000 pixels take about 60 ms.
        // setSpeedSlow gives 6 ms per pixel, about 6 seconds for the same distance.
        speedPerPixel = 0.03F * context.getResources().getDisplayMetrics().density;
    }
    public void setSpeedPerPixel(float speedPerPixel){
        this.speedPerPixel = speedPerPixel;
    }
    public void setSpeedSlow(){
        speedPerPixel = 3F * context.getResources().getDisplayMetrics().density;
    }

    public LoopStaggeredGridLayoutManager(Context context,AttributeSet attrs, int spanCount, int orientation) {
        super(context,attrs, spanCount, orientation);
        this.context=context;
    }
    public LoopStaggeredGridLayoutManager(Context context,int spanCount, int orientation) {
        super( spanCount, orientation);
        this.context=context;
    }
    public class CenterSmoothScroller extends LinearSmoothScroller {


        public CenterSmoothScroller(Context context) {
            super(context);
        }


        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return speedPerPixel;

        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }


        // 将目标item的中心滚动到可见区域的中心
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // A box of 0 to 1000 and a view of 1200 to 1400 give 500 minus 1300, which is -800,
            // moving the item up 800 pixels to centre it. The snap preference argument is not
            // used, so SNAP_TO_START does not change the distance.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LoopStaggeredGridLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }



    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                            int position) {
        CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        // Position 0 is replaced by the number of currently attached child views minus one, not by
        // the item count.
        scroller.setTargetPosition(position==0?recyclerView.getLayoutManager().getChildCount()-1:position);
        startSmoothScroll(scroller);
    }


}
