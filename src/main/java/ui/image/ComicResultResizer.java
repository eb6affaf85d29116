/*
 * Sizes the image view of ComicResultActivity to the activity's bitmap and shows that bitmap as
 * the view's background, as a Runnable reading everything through the given ImageCallback.
 */
package ui.image;

import android.graphics.drawable.BitmapDrawable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlano.ff.talk.ui.activity.ComicResultActivity;

import com.blankj.utilcode.util.ScreenUtils;

public class ComicResultResizer implements Runnable{
    public final ComicResultActivity.ImageCallback owner;

    public ComicResultResizer(ComicResultActivity.ImageCallback callback) {

        owner = callback;
    }

    @Override
    public void run() {
        int height = owner.activity.mBitmap.getHeight();
        // Fits full screen width at the bitmap's aspect ratio, multiplying before dividing to keep
        // integer precision: 512x768 on a 1080-pixel screen gives 1080*768/512 = 1620.
        int scaleHeight = ScreenUtils.getScreenWidth() * height / owner.activity.mBitmap.getWidth();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) owner.activity.mDataBinding.image.getLayoutParams();
        layoutParams.height = scaleHeight;
        owner.activity.mDataBinding.image.setLayoutParams(layoutParams);
        BitmapDrawable drawable = new BitmapDrawable(owner.activity.getResources(), owner.activity.mBitmap);
        owner.activity.mDataBinding.image.setBackground(drawable);
    }

}
