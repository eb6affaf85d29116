/*
 * Draws a crop frame: a square centred in the view whose side is four-fifths of the view's shorter
 * side. Everything outside the square is dimmed with translucent black, and the square is outlined
 * in white. onSizeChanged recomputes the square each time the view is sized. onDraw paints the
 * mask as four bands around the square and then strokes its border.
 */
package com.zenlano.ff.talk.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：视图中央的正方形，框外蒙一层半透明黑色
 */
public class FrameOverlayView extends View {
    private final Rect frameRect = new Rect();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrameOverlayView(Context context) {
        this(context, null);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 153 of 255 gives about 60 % opacity.
        maskPaint.setColor(Color.argb(153, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke in pixels; for example, density 3 gives 6 px.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public Rect getFrameRect() {
        // Returns a copy, so callers cannot move the frame. Before the first layout the frame is
        // all zeros.
        return new Rect(frameRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 1080×1920 gives side 864 and the frame (108, 528)–(972, 1392).
        int side = Math.min(w, h) * 4 / 5;
        frameRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top and bottom bands span the full width, while the side bands cover only the
        // frame's rows. This keeps the bands from overlapping, since an overlap would be painted
        // twice and come out darker.
        canvas.drawRect(0, 0, getWidth(), frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, getWidth(), frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect, framePaint);
    }
}
