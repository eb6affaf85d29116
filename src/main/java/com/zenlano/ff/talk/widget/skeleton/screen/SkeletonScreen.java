/*
 * Skeleton-screen settings, copied field by field from a Builder whose shimmer flag defaults to
 * on. The copy is made once, so later changes to the Builder do not reach an existing screen.
 * Constructing the screen also creates its SkeletonHolder, which records the view's id and layout
 * params at that moment.
 */
package com.zenlano.ff.talk.widget.skeleton.screen;

import android.view.View;

/**
 * 骨架屏配置
 */
public class SkeletonScreen {
    public SkeletonHolder holder;
    public View view;
    public int loadingLayoutRes;
    public boolean shimmer;
    public int shimmerColor;
    public int shimmerAngle;
    public int shimmerDuration;

    public SkeletonScreen(Builder builder) {
        view = builder.view;
        loadingLayoutRes = builder.loadingLayoutRes;
        shimmer = builder.shimmer;
        shimmerColor = builder.shimmerColor;
        shimmerAngle = builder.shimmerAngle;
        shimmerDuration = builder.shimmerDuration;
        // The view must be non-null, because SkeletonHolder calls getId on it at once.
        holder = new SkeletonHolder(view);
    }

    public static class Builder {
        public View view;
        public int loadingLayoutRes;
        public boolean shimmer = true;
        public int shimmerColor;
        public int shimmerAngle;
        public int shimmerDuration;

        public Builder(View view) {
            this.view = view;
        }
    }
}
