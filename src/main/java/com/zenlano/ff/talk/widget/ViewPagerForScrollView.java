/*
 * Callers register each page's view with setObjectForPosition and call resetHeight with the
 * selected page. onMeasure then measures that view with unbounded height and forces the pager to
 * exactly that height, also copying the height into its layout params. When no view is registered
 * for current, which starts at 0, the pager measures as usual.
 */
package com.zenlano.ff.talk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的ViewPager(嵌在滚动布局中使用)
 */
public class ViewPagerForScrollView extends ViewPager {
    private final Map<Integer, View> pageViews = new HashMap<>();
    private int current;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A second call for the same position replaces the earlier view.
     */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    /**
     * requestLayout leads to onMeasure running with the new page.
     */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = pageViews.get(current);
        if (child != null) {
            // An UNSPECIFIED height lets the child report its full content height instead of being
            // limited by the pager's own bound.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                // Writing the height into the params keeps later measures by the parent in step
                // with the page's height.
                params.height = child.getMeasuredHeight();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
