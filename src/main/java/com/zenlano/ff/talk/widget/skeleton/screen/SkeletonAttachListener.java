/*
 * Ties a ShimmerLayout's animation to window attachment. On attach it starts the shimmer only if
 * the screen's shimmer flag is set at that moment. On detach it always stops the shimmer, so no
 * animation keeps running off-screen.
 */
package com.zenlano.ff.talk.widget.skeleton.screen;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * 闪光布局随窗口挂载开始动画, 移除时停止
 */
public class SkeletonAttachListener implements View.OnAttachStateChangeListener {
    private final SkeletonScreen screen;
    private final ShimmerLayout shimmerLayout;

    public SkeletonAttachListener(SkeletonScreen screen, ShimmerLayout shimmerLayout) {
        this.screen = screen;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (screen.shimmer) {
            shimmerLayout.startShimmerAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        shimmerLayout.stopShimmerAnimation();
    }
}
