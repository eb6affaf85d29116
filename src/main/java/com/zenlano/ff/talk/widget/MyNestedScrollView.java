/*
 * A NestedScrollView that stretches its child to at least fill the viewport and never intercepts
 * touches, so child views always get the gesture first. Every constructor reads mTouchSlop from
 * the system view configuration.
 */
package com.zenlano.ff.talk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    public int mTouchSlop;
    public MyNestedScrollView(@NonNull Context context) {
        super(context);
        setFillViewport(true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public int downX,downY;
    public int moveX,moveY;

    /**
     * Returning false means a drag that starts on a child is never taken over here. The view can
     * still scroll through nested scrolling or on touches that no child consumes.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 从不拦截触摸事件，交给子View处理
        return false;
    }
}
