/*
 * Lists up to two cached comic results and lets the user pick a photo from the gallery or the
 * camera through a bottom popup, then hands the path of the first chosen photo to CropActivity.
 * The popup and its slide-in animation are built once on first use and reused after that. The end
 * of the animation dims the host window, and dismissing the popup restores it. Both picker paths
 * set EasyPhotos' static Setting fields before starting, and results come back through
 * onActivityResult under the two request codes.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.AiDrawBean;
import com.zenlano.ff.talk.databinding.FragmentComicBinding;
import com.zenlano.ff.talk.ui.activity.CropActivity;
import com.zenlano.ff.talk.ui.adapter.ComicAdapter;
import com.zenlano.ff.talk.widget.GridSpacingItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import com.tencent.mmkv.MMKV;

import com.zenlano.ff.talk.common.ImageEngine;

import java.util.ArrayList;
import java.util.List;

public class ComicFragment extends BaseFragment<FragmentComicBinding> {

    /**
     * These are the only two request codes that onActivityResult acts on.
     */
    public final static int REQUEST_CODE_PICK_IMAGE = 100;
    public static final int REQUEST_CODE_CAMERA = 101;

    public ComicAdapter comicAdapter;
    public MMKV mmkv;

    public PopupWindow switchPopup;

    public View contentView;

    public TranslateAnimation animation;

    @Override
    public void initPresenter() {
        // initView reads the cached list from this instance, so it must be set before initView
        // runs.
        mmkv = MMKV.defaultMMKV();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_comic;
    }

    @Override
    public void initView() {
        // A missing key returns the empty default, which skips the list entirely and leaves the
        // RecyclerView without an adapter.
        String cacheList = mmkv.decodeString("CACHE_COMIC_LIST_JSON", "");
        if (!TextUtils.isEmpty(cacheList)) {
            List<AiDrawBean> lst = GsonUtils.fromJson(cacheList, new TypeToken<List<AiDrawBean>>() {
            }.getType());
            if (lst != null) {
                // Only the first two cached entries are shown. For example, five cached items show
                // items 0 and 1, while a list of one or two items is used as it is.
                List<AiDrawBean>  hisLst = lst.size() > 2 ? lst.subList(0, 2) : lst;
                comicAdapter = new ComicAdapter(hisLst);
                mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mDataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(14), false));
                mDataBinding.recyclerView.setAdapter(comicAdapter);
            }
        }

        mDataBinding.tvAddPic.setOnClickListener(view -> {
            showPopup();
        });
    }

    private void showPopup() {
        // On the first call this creates the popup, content view, animation and listeners. Later
        // calls only show the popup again.
        if (switchPopup == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.bottom_pop_add_pic, null);
            //处理弹窗
            switchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable combined with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            switchPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            switchPopup.setOutsideTouchable(true);
            switchPopup.setTouchable(true);
            switchPopup.setAnimationStyle(R.style.BottomPopAnim);

            // The content starts one full parent height below its place and slides up to rest over
            // 300 ms.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(300);
            popupListener();
        }

        switchPopup.showAtLocation(mDataBinding.getRoot(), Gravity.BOTTOM, 0, 0);
        // The animation restarts on every show, so the dimming in onAnimationEnd happens each time
        // the popup opens.
        contentView.startAnimation(animation);
    }

    private void popupListener() {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is dimmed only after the slide-in finishes, not when the popup first
                // appears.
                lightoff();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //设置pop消失事件
        switchPopup.setOnDismissListener(() -> lighton());
        // Every dismissal path, including cancel, triggers the dismiss listener, which restores
        // the window alpha.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            switchPopup.dismiss();
        });
        contentView.findViewById(R.id.tv_gallery).setOnClickListener(view -> {
            // The picker starts before the popup is dismissed, and the dismiss listener then
            // brightens the window again.
            openAlbum();
            switchPopup.dismiss();
        });

        contentView.findViewById(R.id.tv_camera).setOnClickListener(view -> {
            startCamera();
            switchPopup.dismiss();
        });
    }

    private void startCamera() {
        AlbumBuilder builder = AlbumBuilder.with(this, AlbumBuilder.StartupType.CAMERA);
        // Setting fields are static and shared by every picker launch. This camera path does not
        // touch imageEngine or count, so it keeps whatever the album path last set.
        Setting.useWidth = false;
        Setting.showOriginalMenu = true;
        Setting.selectedOriginal = true;
        Setting.originalMenuUsable = true;
        Setting.originalMenuUnusableHint = "免费使用";
        Setting.fileProviderAuthority = "com.zenlano.ai.painting.provider";
        builder.start(REQUEST_CODE_CAMERA);
    }

    //设置屏幕背景透明
    private void lightoff() {
        // This changes the alpha of the whole activity window, not only the area behind the popup.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    //恢复屏幕背景
    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void openAlbum() {
        ImageEngine.getInstance();
        // The shared engine is replaced only when it is a different instance from the one already
        // installed.
        if (ImageEngine.getInstance() != Setting.imageEngine) {
            Setting.imageEngine = ImageEngine.getInstance();
        }
        AlbumBuilder builder = AlbumBuilder.with(this, AlbumBuilder.StartupType.ALBUM);
        Setting.useWidth = false;
        // Outside complex-selector mode, selection is limited to one photo. onActivityResult reads
        // only the first photo in any case.
        if (!Setting.complexSelector) {
            Setting.count = 1;
        }
        Setting.showPuzzleMenu = false;
        Setting.showCleanMenu = false;
        Setting.showOriginalMenu = true;
        Setting.selectedOriginal = true;
        Setting.originalMenuUsable = true;
        Setting.originalMenuUnusableHint = "免费使用";
        builder.start(REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_CAMERA)) {
            // The result list is read under the EasyPhotos result key, and only the path of the
            // first photo is forwarded to CropActivity.
            ArrayList<Photo> resultPhotos = intent.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Photo photo = resultPhotos.get(0);
            Bundle bundle = new Bundle();
            bundle.putString("path", photo.path);
            startActivity(CropActivity.class, bundle);
        }
    }
}
