/*
 * Image view for cropping. setFilePath decodes a file to at most 2048 px on its longer side and
 * applies its EXIF rotation. updateMatrix then scales and centres the image so it fits the view,
 * or covers the restrict bound when one is set, and crop inverts that matrix to turn a view
 * rectangle into bitmap pixels. The matrix is recomputed whenever the file, the bound or the view
 * size changes, so these calls may come before layout.
 */
package com.zenlano.ff.talk.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

/**
 * 显示待裁剪的图片（居中缩放，至少铺满限制框），crop 返回视图中某个区域下的那部分图片
 */
public class CropView extends View {
    private static final int MAX_SIZE = 2048;
    private Bitmap bitmap;
    private Rect restrictBound;
    private final Matrix matrix = new Matrix();

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For a 5000×3000 image it goes 1, 2,
        // 4, since 5000/2 is 2500 and 5000/4 is 1250; if the bounds decode fails, outWidth is -1
        // and the loop stops at 1.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException ignored) {
        }
        // Rotation builds a new bitmap, so crop coordinates refer to the rotated and possibly
        // downsampled image, not to the file's pixels.
        if (bitmap != null && degrees != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        }
        updateMatrix();
    }

    public void setRestrictBound(Rect rect) {
        restrictBound = rect;
        updateMatrix();
    }

    /**
     * 取出视图坐标 rect 下的图片部分（按原图像素）
     */
    public Bitmap crop(Rect rect) {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back to bitmap coordinates.
        matrix.invert(inverse);
        RectF src = new RectF(rect);
        inverse.mapRect(src);
        Rect area = new Rect();
        src.round(area);
        // intersect clips area to the bitmap in place; a rectangle lying fully outside the bitmap
        // yields null.
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        // Returns early until both a bitmap and a measured size exist; onSizeChanged calls this
        // again after layout.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (restrictBound != null && !restrictBound.isEmpty()) {
            // Example: view 1080×1920, bitmap 2000×1000, bound 800×800. The fit scale is 0.54 and
            // the cover scale is max(0.4, 0.8) = 0.8, so the image is drawn at 1600×800 and fully
            // covers the bound.
            scale = Math.max(scale, Math.max((float) restrictBound.width() / bitmap.getWidth(),
                    (float) restrictBound.height() / bitmap.getHeight()));
            centerX = restrictBound.exactCenterX();
            centerY = restrictBound.exactCenterY();
        }
        matrix.setScale(scale, scale);
        // Shifts the scaled image so its centre lands on the bound's centre, or on the view's
        // centre when no bound is set.
        matrix.postTranslate(centerX - bitmap.getWidth() * scale / 2f, centerY - bitmap.getHeight() * scale / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }
}
