/*
 * Lets the user crop an image taken from a file path, uploads the crop to LeanCloud storage and
 * asks the server to turn it into a cartoon. The crop button checks login and VIP, crops to the
 * overlay frame and calls uploadLC. A successful upload passes the file URL to drawCartoon, which
 * sends it with a Base64 copy of the crop kept in mBase64Data. On success it opens
 * ComicResultActivity and closes this screen.
 */
package com.zenlano.ff.talk.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import cn.leancloud.LCFile;

import com.blankj.utilcode.util.ConvertUtils;
import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawImageBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.ActivityCropBinding;

import com.zenlano.ff.talk.common.UserManager;
import api.ApiClient;
import api.ResponseCallback;
import com.blankj.utilcode.util.EncodeUtils;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Response;

public class CropActivity extends BaseActivity<ActivityCropBinding> {
    /**
     * Source image path from the "path" extra; it is also used to name the uploaded file.
     */
    public String path = "";
    public Bitmap mBitmap;
    public String mBase64Data;

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setStatusBarTransparent(this);
        path= getIntent().getStringExtra("path");
    }

    @Override
    public void initView() {

        mDataBinding.cropView.setFilePath(path);

        // Posted so the overlay has been measured before its frame rect limits how far the image
        // can move.
        mDataBinding.frameOverlayView.post(new Runnable() {
            @Override
            public void run() {
                mDataBinding.cropView.setRestrictBound(mDataBinding.frameOverlayView.getFrameRect());
            }
        });

        mDataBinding.tvCreate.setOnClickListener(v -> {
            if(!UserManager.isLogin()){
                startActivity(LoginActivity.class);
                return;
            }
            if(!UserManager.isVip()){
                startActivity(VipActivity.class);
                return;
            }

            mBitmap = mDataBinding.cropView.crop(mDataBinding.frameOverlayView.getFrameRect());
            uploadLC();
        });

        mDataBinding.ivBack.setOnClickListener(v -> finish());
    }

    private void uploadLC() {
        showLoading("");
        try {
            // Set before the upload starts, because drawCartoon reads it later from the upload
            // callback.
            mBase64Data = EncodeUtils.base64Encode2String(ConvertUtils.bitmap2Bytes(mBitmap));
            String[] split = path.split("/");
            // The key is "art/" plus the last path segment; for example, /sdcard/DCIM/a.jpg gives
            // art/a.jpg.
            String cartoonKey = "art/" + split[split.length - 1];
            // The loading indicator stays up across both requests; onNext gets the saved file, and
            // its URL starts the cartoon request.
            new LCFile(cartoonKey, ConvertUtils.bitmap2Bytes(mBitmap)).saveInBackground().subscribe(new Observer<LCFile>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(LCFile lcFile) {
                    drawCartoon(lcFile.getUrl());
                }

                @Override
                public void onError(Throwable e) {
                    e.toString();
                    dismissLoading();
                    ToastUtils.show("图片上传失败，请稍后重试", Toast.LENGTH_LONG);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // Errors thrown while encoding or starting the upload close the loading indicator and
            // show the same message as an upload error.
            e.printStackTrace();
            dismissLoading();
            e.toString();
            ToastUtils.show("图片上传失败，请稍后重试", Toast.LENGTH_LONG);
        }
    }

    /**
     * Every outcome closes the loading indicator; a business error shows the server's message, and
     * a failure or empty data shows a generic one.
     */
    private void drawCartoon(String url) {
        ResponseCallback callback = new ResponseCallback<BaseResponseBean<AiDrawImageBean>>() {
            @Override
            public void onBizError(Call<BaseResponseBean<AiDrawImageBean>> call, Response<BaseResponseBean<AiDrawImageBean>> response) {
                dismissLoading();
                ToastUtils.show(response.body().getMsg(), Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Call<BaseResponseBean<AiDrawImageBean>> call, Response<BaseResponseBean<AiDrawImageBean>> response) {
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_UPDATA_MY_PAINTING", null));
                dismissLoading();
                if (response.body() != null && response.body().getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", response.body().getData().getAi_draw_image().getResult_url());
                    bundle.putInt("id", response.body().getData().getAi_draw_image().getId());
                    startActivity(ComicResultActivity.class, bundle);
                    // Closing this screen means going back from the result skips the crop step.
                    finish();
                } else {
                    ToastUtils.show("漫画生成失败，请稍后重试", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                dismissLoading();
                ToastUtils.show("漫画生成失败，请稍后重试", Toast.LENGTH_LONG);
            }
        };
        Call call = ApiClient.getInstance().getApiService().drawCartoonImage(url, mBase64Data);
        ApiClient.getInstance().enqueue(callback, call);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }
}
