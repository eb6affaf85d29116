/*
 * Timer task that moves an AILoadingView's three dot colours one position on each run and asks the
 * view to redraw.
 */
package com.zenlano.ff.talk.widget;

import java.util.TimerTask;

/**
 * AI回复加载中的三点动画: 每次执行轮换三个点的颜色
 */
public class LoadingTimerTask extends TimerTask {
    private final AILoadingView loadingView;

    public LoadingTimerTask(AILoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        AILoadingView view = loadingView;
        // step cycles 1, 2, 3. At step 1 the dots get the first, second and third colours; at step
        // 2 they get the third, first and second.
        view.step = view.step % 3 + 1;
        int[] colors = {view.firstColor, view.secondColor, view.thirdColor};
        view.firstPaint.setColor(colors[(3 - view.step + 1) % 3]);
        view.secondPaint.setColor(colors[(3 - view.step + 2) % 3]);
        view.thirdPaint.setColor(colors[(3 - view.step) % 3]);
        // postInvalidate is used because a TimerTask runs off the main thread.
        view.postInvalidate();
    }
}
