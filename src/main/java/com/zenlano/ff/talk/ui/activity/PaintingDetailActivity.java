/*
 * Shows one AI drawing passed in through the intent. Glide loads the result image into a custom
 * target that keeps the bitmap, and the prompt, style and ratio views are filled from the same
 * AiDrawBean. The source extra decides whether the sample action bar or the own-drawing action bar
 * is shown. initView relies on initPresenter having already read aiDrawBean and mDataSource from
 * the intent. The kept bitmap is what save writes to the shared image collection, and delete calls
 * the repository and broadcasts an EventBus message before closing. The activity also subscribes
 * to EventBus so another screen can close it.
 */
package com.zenlano.ff.talk.ui.activity;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.ActivityDetailPaintingBinding;
import com.noober.background.drawable.DrawableCreator;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.transition.Transition;
import com.permissionx.guolindev.PermissionMediator;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import api.AiRepository;
import api.ResponseCallback;
import ui.image.PaintingDetailResizer;
import com.zenlano.ff.talk.common.ClickUtils;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;

import java.io.File;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PaintingDetailActivity extends BaseActivity<ActivityDetailPaintingBinding> implements View.OnClickListener {
    public static final String KEY_CREATE = "create";
    /**
     * Extra key for the serialized AiDrawBean; the same key is reused when the drawing is handed
     * on to DrawAndComicActivity.
     */
    public static final String KEY_DATA = "date";
    /**
     * Extra key whose value "recommend" selects the sample layout in initUI; any other value,
     * including a missing extra (null), selects the own-drawing layout.
     */
    public static final String KEY_DATA_SOURCE = "source";
    /**
     * Set only by ImageCallback once Glide delivers the image, so it stays null while loading;
     * save returns silently while it is null.
     */
    public Bitmap mBitmap;
    public AiDrawBean aiDrawBean;
    public String mDataSource = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_painting;
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);

        // Guarded because EventBus throws when the same subscriber is registered twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Null when the extra is absent; initData then returns without filling any view and the
        // load never starts.
        aiDrawBean = (AiDrawBean) getIntent().getSerializableExtra(KEY_DATA);
        mDataSource = getIntent().getStringExtra(KEY_DATA_SOURCE);
    }

    @Override
    public void initView() {
        initData();
        initUI();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvRetry.setOnClickListener(this);
    }

    private void initData() {
        if (aiDrawBean == null) return;

        // An empty result URL marks a failed generation: the failure panel is shown and the
        // own-drawing download button is disabled and greyed, since no image can be saved.
        if (TextUtils.isEmpty(aiDrawBean.getResult_url())) {
            mDataBinding.llFailure.setVisibility(View.VISIBLE);
            mDataBinding.flDownloadMy.setEnabled(false);
            mDataBinding.flDownloadMy.setBackground(getDisabledBg());
            mDataBinding.tvDownLoad.setTextColor(Color.parseColor("#4D202020"));
            Drawable drawable = getResources().getDrawable(2131231155);
            mDataBinding.tvDownLoad.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // The custom indeterminate drawable is only applied above API 22; ImageCallback removes it
        // again once the image arrives.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Drawable drawable = getApplicationContext().getResources().getDrawable(2131231349);
            mDataBinding.pb.setIndeterminateDrawable(drawable);
        }
        // Loaded as a Bitmap into a custom target rather than straight into an ImageView, so
        // ImageCallback can keep the raw bitmap for saving.
        com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = Glide.with(this).asBitmap();
        bitmapRequest.load(aiDrawBean.getResult_url());
        bitmapRequest.into(new ImageCallback());
        mDataBinding.tvPrompt.setText(aiDrawBean.getPrompt());
        // Without a style object, a bundled drawable and a fixed label fill the style slot, with
        // the same crop and 8px rounded corners as a real style logo.
        if (aiDrawBean.getAi_image_style() != null) {
            Glide.with(this)
                    .load(aiDrawBean.getAi_image_style().getLogo())
                    .transform(new CenterCrop(), new RoundedCornersTransformation(8, 0))
                    .into(mDataBinding.ivStyle);
            mDataBinding.tvStyle.setText(aiDrawBean.getAi_image_style().getName());
        } else {
            Glide.with(this).asDrawable()
                    .load(2131231193)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(8, 0))
                    .into(mDataBinding.ivStyle);
            mDataBinding.tvStyle.setText("智能");
        }
        // A switch on a null String throws NullPointerException, so null becomes an empty string;
        // empty or unknown ratios match no case, which leaves the ratio icon untouched while the
        // text is still set.
        String size = aiDrawBean.getImage_ratio();
        if (TextUtils.isEmpty(size)) {
            size = "";
        }
        switch (size) {
            case "横图":
                mDataBinding.ivRatio.setImageResource(2131231268);
                mDataBinding.ivRatio.setImageTintList(ContextCompat.getColorStateList(this, 2131099659));
                break;
            case "正方形":
                mDataBinding.ivRatio.setImageResource(2131231266);
                mDataBinding.ivRatio.setImageTintList(ContextCompat.getColorStateList(this, 2131099659));
                break;
            case "竖图":
                mDataBinding.ivRatio.setImageResource(2131231270);
                mDataBinding.ivRatio.setImageTintList(ContextCompat.getColorStateList(this, 2131099659));
                break;
        }
        mDataBinding.tvRatio.setText(size);

    }

    /**
     * Listeners are attached only to the buttons of the visible bar, so the hidden bar's buttons
     * never reach onClick.
     */
    private void initUI() {
        if (TextUtils.equals(mDataSource, "recommend")) {
            mDataBinding.llDemoPainting.setVisibility(View.VISIBLE);
            mDataBinding.llMyPainting.setVisibility(View.GONE);
            mDataBinding.flDownload.setOnClickListener(this);
            mDataBinding.flImitate.setOnClickListener(this);
        } else {
            mDataBinding.llDemoPainting.setVisibility(View.GONE);
            mDataBinding.llMyPainting.setVisibility(View.VISIBLE);
            mDataBinding.flAgain.setOnClickListener(this);
            mDataBinding.flDownloadMy.setOnClickListener(this);
            mDataBinding.flDelete.setOnClickListener(this);
        }
    }

    /**
     * Rounded outline with 8dp corners and a 1dp light grey stroke and no fill, used as the
     * disabled download button's background.
     */
    private Drawable getDisabledBg() {
        return new DrawableCreator.Builder()
                .setCornersRadius(SizeUtils.dp2px(8.0F))
                .setStrokeWidth(SizeUtils.dp2px(1.0F))
                .setStrokeColor(Color.parseColor("#D9D9D9")).build();
    }

    /**
     * 删除
     */
    private void deleteDraw(int id) {
        // On a business error or network failure the delete button is enabled again so the user
        // can retry; on a success with data the other screens are told through
        // EVENT_DELETE_MY_DRAW and this screen closes.
        AiRepository.getInstance().deleteDraw(new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                mDataBinding.flDelete.setEnabled(true);
            }

            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                if (response.body() != null && response.body().getData() != null) {
                    ToastUtils.show("删除成功", Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new EventBusMessageEvent("EVENT_DELETE_MY_DRAW", null));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                mDataBinding.flDelete.setEnabled(true);
            }
        }, id);
    }


    private void saveImage() {
        // Below Android 10, writing to shared storage needs WRITE_EXTERNAL_STORAGE, and nothing is
        // saved unless every requested permission is granted; from Android 10 on, inserting into
        // MediaStore needs no permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            new PermissionMediator(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(
                    (allGranted, grantedList, deniedList) -> {
                        if (allGranted) save();
                    });
        } else {
            save();
        }

    }

    private void save() {
        if (mBitmap == null) return;
        try {
            ContentValues values = new ContentValues();
            // The millisecond timestamp gives each save its own name, in the form
            // aipainting_<millis>.png.
            String fileName = "aipainting_" + System.currentTimeMillis() + ".png";
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // From Android 10 on, MediaStore places the file through RELATIVE_PATH under
            // Pictures/AIPainting; older versions need the folder created and the absolute file
            // path given in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "AIPainting");
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AIPainting");
                dir.mkdirs();
                values.put(MediaStore.Images.Media.DATA, new File(dir, fileName).getPath());
            }
            Uri insertUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); //返回的Uri
            if (TextUtils.isEmpty(insertUri.toString())) {
                ToastUtils.show("保存失败", Toast.LENGTH_LONG);
                return;
            }
            OutputStream outputStream = this.getContentResolver().openOutputStream(insertUri);
            // The quality value is ignored for PNG, which is lossless; compress returns false when
            // it could not write the bitmap to the stream.
            if (mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                ToastUtils.show("保存成功", Toast.LENGTH_LONG);
            } else {
                ToastUtils.show("保存失败", Toast.LENGTH_LONG);
            }
            outputStream.close();
        } catch (Exception e) {
            // Any exception on the way, from the insert, the stream or the write, ends in the same
            // failure toast as a failed compress.
            e.printStackTrace();
            ToastUtils.show("保存失败", Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils counts as too fast are dropped, so a double tap does not open the
        // editor twice or send two delete requests.
        if (ClickUtils.isFastClick()) return;

        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Imitate (sample bar) and again (own bar) both reopen the editor with this drawing's
            // data and without KEY_CREATE, then close this screen.
            case R.id.flImitate:
            case R.id.flAgain:

                bundle.putSerializable(KEY_DATA, aiDrawBean);
                startActivity(DrawAndComicActivity.class, bundle);
                finish();
                break;
            case R.id.flDelete:
                deleteDraw(aiDrawBean.getId());
                // Disabled right after the request is sent so repeated taps cannot send further
                // deletes; the error paths in deleteDraw enable it again.
                mDataBinding.flDelete.setEnabled(false);
                break;
            case R.id.flDownload:
            case R.id.flDownloadMy:
                saveImage();
                break;
            // Retry passes the drawing with KEY_CREATE set to true, which is the only difference
            // from the imitate and again buttons.
            case R.id.tv_retry:
                bundle.putSerializable(KEY_DATA, aiDrawBean);
                bundle.putBoolean(KEY_CREATE, true);
                startActivity(DrawAndComicActivity.class, bundle);
                finish();
                break;
        }
    }


    /**
     * Delivered on the main thread so finish can be called directly; only
     * EVENT_CLOSE_PAINTING_DETAIL_ACTIVITY is acted on, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent messageEvent) {
        if (null == messageEvent) return;
        if (!TextUtils.isEmpty(messageEvent.getmMessage())) {
            if (TextUtils.equals("EVENT_CLOSE_PAINTING_DETAIL_ACTIVITY", messageEvent.getmMessage())) {
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Glide target for the result bitmap; as an inner class it writes mBitmap and the bindings of
     * the enclosing activity.
     */
    public class ImageCallback extends com.bumptech.glide.request.target.CustomTarget {
        /**
         * Public handle on the enclosing activity for code that is given this callback, such as
         * PaintingDetailResizer.
         */
        public final PaintingDetailActivity activity = PaintingDetailActivity.this;

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            mBitmap = (Bitmap) resource;
            // The resize is posted to the image view so it runs on a later turn of the main loop,
            // after the current layout work.
            mDataBinding.image.post(new PaintingDetailResizer(this));
            mDataBinding.pb.setIndeterminateDrawable(null);
            mDataBinding.flLoading.setVisibility(View.GONE);

        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    }
}
