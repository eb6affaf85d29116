/*
 * Serves the EasyPhotos picker's image loading through Glide, using one lazily created shared
 * instance.
 */
package com.zenlano.ff.talk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * EasyPhotos 相册用 Glide 加载图片
 */
public class ImageEngine implements com.huantansheng.easyphotos.engine.ImageEngine {
    private static ImageEngine instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ImageEngine getInstance() {
        if (instance == null) {
            instance = new ImageEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        // asBitmap shows a single still frame of the GIF, while loadGif below animates it.
        Glide.with(context).asBitmap().load(gifUri).into(imageView);
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        // Blocks the calling thread until a width-by-height bitmap is ready, and load failures
        // surface as the exception from get(). Glide requires this call to run off the main
        // thread.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
