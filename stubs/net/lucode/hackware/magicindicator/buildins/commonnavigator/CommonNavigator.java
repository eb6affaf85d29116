// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator): a horizontal strip of titles over an indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Offers only some of MagicIndicator's options: skim-over, smooth scroll, indicator-on-top and
 * pivot-scroll switches are absent.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    /** Titles share the width equally instead of scrolling. */
    private boolean mAdjustMode;
    /** Scroll the strip along with the finger, not only when a page is selected. */
    private boolean mFollowTouch = true;
    /** Where in the strip's width the current title is kept, 0..1. */
    private float mScrollPivotX = 0.5f;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private int mScrollPosition;
    private float mScrollOffset;
    private float mLastScroll;
    /** Per title: how far its page is shown (0..1) as last told to it; NaN before the first time. */
    private float[] mEnterPercents = new float[0];
    /** Per title: selected or not as last told to it; null before the first time. */
    private Boolean[] mSelected = new Boolean[0];

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Only stores the adapter. MagicIndicator's CommonNavigator also watches the adapter for data
     * changes and rebuilds the titles. Here the strip is built only in onAttachToMagicIndicator,
     * so a later adapter or count change shows up only after a re-attach.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(context);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(title, lp);
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            // The indicator is always added under the titles. MagicIndicator can draw it on top
            // through setIndicatorOnTop.
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEnterPercents = new float[count];
        Arrays.fill(mEnterPercents, Float.NaN);
        mSelected = new Boolean[count];
        dispatchSelected(Math.min(mScrollPosition, count - 1));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // MagicIndicator takes content bounds from titles that implement
            // IMeasurablePagerTitleView. This stub measures the text of TextView titles instead,
            // and any other title gets its full bounds as content.
            if (v instanceof TextView) {
                // the text is centred in its title: its own bounds are the content
                TextView textView = (TextView) v;
                Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
                int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
                int textHeight = (int) (fm.descent - fm.ascent);
                data.mContentLeft = data.mLeft + (data.width() - textWidth) / 2;
                data.mContentRight = data.mContentLeft + textWidth;
                data.mContentTop = data.mTop + (v.getHeight() - textHeight) / 2;
                data.mContentBottom = data.mContentTop + textHeight;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        onPageScrolled(mScrollPosition, mScrollOffset, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        if (mTitleContainer == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= mLastScroll;
        mLastScroll = scroll;
        int count = mEnterPercents.length;
        for (int i = 0; i < count; i++) {
            float enter = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            float old = mEnterPercents[i];
            if (enter == old) {
                continue;
            }
            mEnterPercents[i] = enter;
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (Float.isNaN(old) ? enter > 0f : enter > old) {
                title.onEnter(i, count, enter, leftToRight);
            } else {
                title.onLeave(i, count, 1f - enter, leftToRight);
            }
        }
        if (mFollowTouch && mScrollView != null && position >= 0 && position < mPositionDataList.size()) {
            PositionData current = mPositionDataList.get(position);
            PositionData next = mPositionDataList.get(Math.min(position + 1, mPositionDataList.size() - 1));
            float center = current.horizontalCenter()
                    + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
        }
    }

    /**
     * Unlike MagicIndicator, the indicator is not told of the selection; it moves only through
     * onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
        if (mTitleContainer == null) {
            return;
        }
        dispatchSelected(position);
        if (!mFollowTouch && mScrollView != null && position >= 0 && position < mPositionDataList.size()) {
            int center = mPositionDataList.get(position).horizontalCenter();
            mScrollView.smoothScrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
        }
    }

    /**
     * MagicIndicator forwards scroll-state changes to the indicator and to its title helper. This
     * stub drops them, and its IPagerIndicator has no method to receive them.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // titles and indicator follow onPageScrolled/onPageSelected alone
    }

    private void dispatchSelected(int position) {
        int count = mSelected.length;
        for (int i = 0; i < count; i++) {
            Boolean selected = i == position;
            if (selected.equals(mSelected[i])) {
                continue;
            }
            mSelected[i] = selected;
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (selected) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }
}
