/*
 * Shows the signed-in user's profile and membership state on a personal page, and sends each
 * tapped row to a screen, a bus message, a store link or a share sheet. initPresenter registers
 * with the default EventBus, so refresh and logout messages re-run initUserInfo or loginOut on the
 * main thread, and onDestroy unregisters. initView fills the views from UserManager.userInfo and
 * then routes every row's clicks to one onClick switch. The share popup is built on first use and
 * kept in fields for reuse. Its slide-in animation dims the activity window when it ends, and
 * dismissing the popup restores it. Sharing and saving all decode the same bundled image resource.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenlano.ff.talk.BaseFragment;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.databinding.FragmentMineBinding;
import com.zenlano.ff.talk.ui.activity.AboutUsActivity;
import com.zenlano.ff.talk.ui.activity.LoginActivity;
import com.zenlano.ff.talk.ui.activity.SettingActivity;
import com.zenlano.ff.talk.ui.activity.VipActivity;
import com.zenlano.ff.talk.ui.activity.WordBookActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.common.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.callback.RequestCallback;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.OutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 我的  Fragment
 */
public class MineFragment extends BaseFragment<FragmentMineBinding> implements View.OnClickListener {
    /**
     * sharePopup, contentView and animation are all created together on the first showShare call
     * and stay null until then; popupListener relies on all three being set.
     */
    public PopupWindow sharePopup;
    public View contentView;
    public TranslateAnimation animation;
    /**
     * Set by initUserInfo when the expiry is more than 20 years away and cleared by loginOut;
     * onClick reads it to ignore taps on the membership button and row.
     */
    public boolean isLifeLong = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent messageEvent) {
        // A null message or empty text is dropped, and only two exact strings have any effect
        // here.
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.getmMessage())) {
            if (TextUtils.equals("EVENT_REFRESH_USER", messageEvent.getmMessage())) {
                initUserInfo();
            } else if (TextUtils.equals("EVENT_LOGIN_OUT", messageEvent.getmMessage())) {
                loginOut();
            }
        }
    }

    @Override
    public void initPresenter() {
        // Checking isRegistered first avoids the exception EventBus throws when the same
        // subscriber registers twice, should initPresenter run again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        initUserInfo();
        initListener();
    }

    private void initListener() {
        mDataBinding.layoutUserInfo.setOnClickListener(this);
        mDataBinding.tvOpenVip.setOnClickListener(this);
        mDataBinding.layoutVip.setOnClickListener(this);
        mDataBinding.rlMyCreate.setOnClickListener(this);
        mDataBinding.rlMyDraw.setOnClickListener(this);
        mDataBinding.rlWordBook.setOnClickListener(this);
        mDataBinding.rlAboutUs.setOnClickListener(this);
        mDataBinding.rlHighOpinion.setOnClickListener(this);
        mDataBinding.rlContactUs.setOnClickListener(this);
        mDataBinding.rlShare.setOnClickListener(this);
        mDataBinding.rlSetting.setOnClickListener(this);
    }

    /**
     * Resets every profile and membership view to signed-out defaults; UserManager itself is not
     * touched, only the screen and isLifeLong change.
     */
    private void loginOut() {
        mDataBinding.ivHead.setImageResource(R.mipmap.bg_circle_avatar);
        mDataBinding.tvToLogin.setVisibility(View.VISIBLE);
        mDataBinding.tvUserName.setText("");
        mDataBinding.tvUuid.setText("");
        mDataBinding.tvTips.setText("暂未开通VIP");
        mDataBinding.tvVipTime.setText("开通会员 享受无限次聊天、创作等");
        mDataBinding.tvOpenVip.setText("立即开通");
        mDataBinding.tvOpenVip.setVisibility(View.VISIBLE);
        mDataBinding.ivVip.setVisibility(View.GONE);
        isLifeLong = false;
    }

    private void initUserInfo() {
        // With no user info nothing is updated, so the views keep their layout defaults or
        // whatever they last showed.
        if (UserManager.userInfo == null) {
            return;
        }
        if (UserManager.isLogin()) {
            mDataBinding.tvToLogin.setVisibility(View.GONE);
            mDataBinding.tvUuid.setText("ID：" + UserManager.userInfo.getId());

            // The avatar loads only when a URL is present, otherwise ivHead keeps its current
            // image; Glide shows the default circle avatar while loading and on error, and crops
            // the bitmap to a circle.
            if (!TextUtils.isEmpty(UserManager.userInfo.getWechat_avatar_url())) {
                Glide.with(mContext).asBitmap().placeholder(R.mipmap.bg_circle_avatar).error(R.mipmap.bg_circle_avatar).load(UserManager.userInfo.getWechat_avatar_url()).apply(RequestOptions.circleCropTransform()).into(mDataBinding.ivHead);
            }
            if (!TextUtils.isEmpty(UserManager.userInfo.getWechat_nickname())) {
                mDataBinding.tvUserName.setText(UserManager.userInfo.getWechat_nickname());
            } else {
                if (!TextUtils.isEmpty(UserManager.userInfo.getMobile())) {
                    String mobile = UserManager.userInfo.getMobile();
                    // Masks the middle four digits of an 11-digit number, so "12345678901" becomes
                    // "123****8901"; text that does not match the pattern is shown unchanged.
                    mDataBinding.tvUserName.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                } else {
                    mDataBinding.tvUserName.setText("");
                }
            }
        }

        // A zero expiry means no membership, and the membership views are left as they are. This
        // block runs whenever userInfo exists, even if isLogin returned false.
        if (UserManager.userInfo.getVip_expire_time() != 0) {
            mDataBinding.tvTips.setText("已解锁会员特权");
            mDataBinding.tvOpenVip.setText("续费");
            mDataBinding.ivVip.setVisibility(View.VISIBLE);

            // The stored expiry is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, so 1700000000 becomes 1700000000000.
            long expireTime = UserManager.userInfo.getVip_expire_time() * 1000L;

            // 20*365*24*60*60 = 630,720,000 still fits in an int, and multiplying by 1000L gives
            // 630,720,000,000 ms, about 20 years. An expiry 30 years out counts as lifetime and
            // hides the renew button; one a year out shows its date.
            if (expireTime - System.currentTimeMillis() > 20 * 365 * 24 * 60 * 60 * 1000L) {
                mDataBinding.tvVipTime.setText("会员总时长：终身");
                mDataBinding.tvOpenVip.setVisibility(View.GONE);
                isLifeLong = true;
            } else {
                mDataBinding.tvVipTime.setText("会员总时长 "
                        + TimeUtils.millis2String(expireTime, "yyyy-MM-dd")
                        + " 到期");

            }
            // Checked after the date branch, so an expired membership overrides the tips, button
            // text and badge set above, while tvVipTime keeps showing the past date.
            if (UserManager.userInfo.getVip_expire_time() * 1000L < System.currentTimeMillis()) {
                mDataBinding.tvTips.setText("会员特权已过期");
                mDataBinding.tvOpenVip.setText("重新开通");
                mDataBinding.ivVip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlWordBook:
                startActivity(WordBookActivity.class);
                break;
            case R.id.rl_my_create:
                // These two rows open no screen; they post a message and leave the tab switch to
                // whoever subscribes.
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_SWITCH_MY_CREATE", null));
                break;
            case R.id.rl_my_draw:
                EventBus.getDefault().post(new EventBusMessageEvent("EVENT_SWITCH_PAINTING", null));
                break;
            case R.id.rlSetting:
                startActivity(SettingActivity.class);
                break;
            case R.id.rlAboutUs:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.rlHighOpinion:
                toAppStore();
                break;
            case R.id.rlShare:
                showShare();
                break;
            case R.id.tv_open_vip:
            case R.id.layout_vip:
                // A lifetime member has nothing to buy, so the tap does nothing.
                if (isLifeLong) {
                    return;
                }
                startActivity(VipActivity.class);
                break;
            case R.id.layoutUserInfo:
                // A signed-in user gets no action from tapping the profile header.
                if (UserManager.isLogin()) {
                    return;
                }
                startActivity(LoginActivity.class);
                break;
            case R.id.rlContactUs:
                UserManager.contactUs();
                break;
        }
    }

    private void showShare() {
        // Built once; later calls only show the same popup again and replay the animation.
        if (sharePopup == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_share, null);
            // The final true makes the popup focusable so it receives back presses, and the
            // transparent background lets outside-touch dismissal work.
            sharePopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sharePopup.setOutsideTouchable(true);
            sharePopup.setTouchable(true);

            // Slides up from one parent height below (Y from 1.0 to 0.0) to its resting place,
            // with X unchanged.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            // Called last because it needs animation, sharePopup and contentView already assigned.
            popupListener();
        }

        // The popup is anchored to the bottom of the fragment root, and the slide starts right
        // after so the window dims when it ends.
        sharePopup.showAtLocation(mDataBinding.getRoot(), Gravity.BOTTOM, 0, 0);
        contentView.startAnimation(animation);
    }

    private void popupListener() {
        //动画事件监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dimming waits until the slide-in finishes instead of starting with it.
                lightoff();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //popup消失屏幕变为不透明
        sharePopup.setOnDismissListener(() -> lighton());

        //关闭
        contentView.findViewById(R.id.linShareClose).setOnClickListener(v -> sharePopup.dismiss());
        //保存
        contentView.findViewById(R.id.llLocalSave).setOnClickListener(v -> {
            // Every action dismisses the popup after its work, which fires the dismiss listener
            // and restores full window opacity.
            saveImage();
            sharePopup.dismiss();
        });
        //微信好友
        contentView.findViewById(R.id.llShareWx).setOnClickListener(v -> {
            shareWechat(SendMessageToWX.Req.WXSceneSession);
            sharePopup.dismiss();
        });
        //微信朋友圈
        contentView.findViewById(R.id.llShareFriend).setOnClickListener(v -> {
            shareWechat(SendMessageToWX.Req.WXSceneTimeline);
            sharePopup.dismiss();
        });
        //QQ
        contentView.findViewById(R.id.llShareQQ).setOnClickListener(v -> {
            shareQQ();
            sharePopup.dismiss();
        });
        //复制链接
        contentView.findViewById(R.id.llCopyLink).setOnClickListener(v -> {
            ClipboardUtils.copyText("http://downloads.example/excelapk/talk.apk");
            ToastUtils.show("已复制到剪切板");
            sharePopup.dismiss();
        });
    }

    /**
     * 分享到 QQ
     */
    private void shareQQ() {
        // Without QQ installed, no activity would match the package-bound intent, so a message is
        // shown instead.
        if (!isQQClientAvailable(mContext)) {
            ToastUtils.show(R.string.install_qq);
            return;
        }
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.img_share);
        // The image is first inserted into the shared media store so QQ gets a content URI it can
        // read; each share adds another copy to the gallery.
        String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bmp, null, null);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/jpeg");
        intent.setPackage("com.tencent.mobileqq");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    /**
     * 判断qq是否可用
     */
    private boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package name for QQ's; a null list or no match gives false.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分享到 微信
     */
    private void shareWechat(int type) {
        // Uses the application-wide WeChat API instance; without the app installed a message is
        // shown and nothing is sent.
        if (!MyApplication.mWXapi.isWXAppInstalled()) {
            ToastUtils.show(R.string.install_wx);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_share);
        // 初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp gives each request its own transaction id for matching the
        // reply.
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // 分享类型，WXSceneTimeline：朋友圈
        req.scene = type;

        // 调用api接口，发送数据到微信
        MyApplication.mWXapi.sendReq(req);
    }

    private void saveImage() {
        // Below Android 10, writing to shared storage needs WRITE_EXTERNAL_STORAGE, requested
        // through PermissionX; if it is denied nothing is saved and no message appears. From
        // Android 10 the media store insert runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            new PermissionMediator(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        save();
                    }
                }
            });
        } else {
            save();
        }
    }

    private void save() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_share);
        OutputStream outputStream = null;
        try {
            ContentValues contentValues = new ContentValues();
            // A timestamped name keeps repeated saves apart, for example word_1700000000000.png.
            String fileName = "word_" + System.currentTimeMillis() + ".png";
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from Android 10 and puts the file in Pictures/Word;
                // older versions use the media store's default location.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Word");
            }

            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (TextUtils.isEmpty(uri.toString())) {
                ToastUtils.show("保存失败", Toast.LENGTH_LONG);
                return;
            }
            outputStream = mContext.getContentResolver().openOutputStream(uri);
            // PNG is lossless, so the quality value of 100 has no effect; the return value reports
            // whether the bytes were written.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                ToastUtils.show("保存成功", Toast.LENGTH_LONG);
            } else {
                ToastUtils.show("保存失败", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            // Any exception during insert, open or write shows the same failure message.
            ToastUtils.show("保存失败", Toast.LENGTH_LONG);
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return, and closes the stream if it was
            // opened.
            CloseUtils.closeIOQuietly(outputStream);
        }
    }

    private void toAppStore() {
        try {
            // The market scheme opens this app's page in whatever store handles it; with no
            // handler, startActivity throws and the catch shows a message.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("您还没有安装应用市场", Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    private void lightoff() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Lowers the activity window's alpha to 0.2 while the popup is up; lighton sets it back to
        // 1.0.
        lp.alpha = 0.2f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initPresenter so EventBus keeps no reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }
}
