/*
 * Shows an image loaded from the URL passed in the intent, and lets the user save it to the shared
 * Pictures/AIPainting folder or delete it on the server by its id. Glide loads the image into
 * ImageCallback, which keeps the bitmap in mBitmap for saving and posts a ComicResultResizer to
 * the image view. Saving does nothing until that bitmap has arrived. Below Android 10 saving first
 * asks for storage write permission; from Android 10 it writes straight through MediaStore. A
 * successful delete posts an EventBus event and closes the screen.
 */
package com.zenlano.ff.talk.ui.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.ActivityComicResultBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import api.ResponseCallback;
import api.AiRepository;
import ui.image.ComicResultResizer;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;
import com.permissionx.guolindev.PermissionMediator;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Response;

public class ComicResultActivity extends BaseActivity<ActivityComicResultBinding> implements View.OnClickListener {
    public String imgUrl;
    /**
     * Null until ImageCallback receives the loaded image, so a download tap made before then
     * returns without saving or showing a message.
     */
    public Bitmap mBitmap;
    /**
     * Read from the "id" extra, defaulting to 0 when absent, and passed unchanged to the server
     * delete call.
     */
    public int id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comic_result;
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
        imgUrl = getIntent().getStringExtra("url");
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    public void initView() {
        // asBitmap makes Glide deliver a Bitmap, which is what lets ImageCallback cast the untyped
        // resource.
        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .into(new ImageCallback());
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.flDownload.setOnClickListener(this);
        mDataBinding.flDelete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_delete:
                deleteDraw(id);
                break;
            case R.id.fl_download:
                saveImage();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void deleteDraw(int id) {
        AiRepository.getInstance().deleteDraw(new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                mDataBinding.flDelete.setEnabled(true);
            }

            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                // A reply with no body or no data counts as nothing done: no toast, no event, and
                // the screen stays open.
                if (response.body() == null || response.body().getData() == null)
                    return;
                ToastUtils.show("删除成功", Toast.LENGTH_LONG);
                // Sent on the default bus so that subscribers elsewhere can react to the removed
                // drawing; the payload is null.
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_DELETE_MY_DRAW", null));
                finish();

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                mDataBinding.flDelete.setEnabled(true);
            }
        }, id);
    }

    private void saveImage() {
        // Before Android 10 writing to the public Pictures folder needs WRITE_EXTERNAL_STORAGE; if
        // it is denied, nothing is saved and no message is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 小于 Android 10，使用传统方法
            // 先获取权限，再保存图片
            new PermissionMediator(this)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            save();
                        }
                    });
        } else {
            save();
        }
    }

    /**
     * Inserts a new MediaStore image row and streams mBitmap into it as PNG, reporting the outcome
     * with a toast.
     */
    private void save() {
        if (mBitmap == null) return;
        try {
            ContentValues values = new ContentValues();
            //通过uri向数据库添加图片地址
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "aipainting_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            //设置压缩图的路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/AIPainting");
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AIPainting");
                dir.mkdirs();
                values.put(MediaStore.MediaColumns.DATA, new File(dir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getPath());
            }
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (TextUtils.isEmpty(uri.toString())) {
                ToastUtils.show("保存失败", Toast.LENGTH_LONG);
            } else {
                OutputStream outputStream = getContentResolver().openOutputStream(uri);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                if (mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    ToastUtils.show("保存成功", Toast.LENGTH_LONG);
                } else {
                    ToastUtils.show("保存失败", Toast.LENGTH_LONG);
                }
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("保存失败", Toast.LENGTH_LONG);
        }
    }


    public class ImageCallback extends CustomTarget {
        public final ComicResultActivity activity = ComicResultActivity.this;

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            // The cast holds because the load was built with asBitmap.
            mBitmap = (Bitmap) resource;
            // Posting queues the resizer on the image view's message queue, so it runs on the UI
            // thread after work already queued there.
            mDataBinding.image.post(new ComicResultResizer(this));
        }

        @Override
        public void onLoadCleared(@Nullable Drawable drawable) {
        }
    }
}
