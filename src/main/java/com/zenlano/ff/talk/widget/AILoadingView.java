/*
 * Draws a static row of three dots, darkest to lightest from left to right, each with its own
 * paint. stop cancels and clears a timer and its task if either has been assigned, and the view
 * stays as drawn.
 */
package com.zenlano.ff.talk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AILoadingView extends View {
    public Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint thirdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int firstColor = Color.parseColor("#A09FA4");
    public int secondColor = Color.parseColor("#BBBCC0");
    public int thirdColor = Color.parseColor("#D9D9D9");

    /**
     * Sizes are converted from dp to pixels, so the dots scale with screen density.
     */
    public int dotRadius = SizeUtils.dp2px(2.0F);
    public int dotSpacing = SizeUtils.dp2px(1.0F);
    public int step = 1;
    public AILoadingView(Context context) {
        super(context);
        initPaints();
    }

    public AILoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AILoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    public Timer timer;
    public TimerTask timerTask;
    public void stop(){
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    public final void initPaints() {
        firstPaint.setColor(firstColor);
        secondPaint.setColor(secondColor);
        thirdPaint.setColor(thirdColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every centre sits at y equal to the radius. With a 4px radius and 2px spacing the
        // centres are at x 4, 14 and 24, so the dots span 0 to 28 with 2px gaps.
        canvas.drawCircle(dotRadius, dotRadius, dotRadius, firstPaint);
        canvas.drawCircle(dotSpacing + dotRadius * 3, dotRadius, dotRadius, secondPaint);
        canvas.drawCircle(dotRadius*6, dotRadius, dotRadius, thirdPaint);
    }
}
