/*
 * Keeps what is needed to swap a view for a skeleton and back. The constructor captures the source
 * view, its id and its layout params, and makes the source view the current view. The parent,
 * index and target fields are left for other code to fill.
 */
package com.zenlano.ff.talk.widget.skeleton.screen;

import android.view.View;
import android.view.ViewGroup;

/**
 * 骨架屏替换时记录原视图及其在父布局中的位置
 */
public class SkeletonHolder {
    public View sourceView;
    public View targetView;
    public View currentView;
    public ViewGroup sourceParent;
    public int sourceIndex;
    public int sourceViewId;
    public ViewGroup.LayoutParams sourceLayoutParams;

    public SkeletonHolder(View sourceView) {
        this.sourceView = sourceView;
        this.currentView = sourceView;
        this.sourceViewId = sourceView.getId();
        this.sourceLayoutParams = sourceView.getLayoutParams();
    }
}
