/*
 * Keeps the logged-in user, a local paid flag and the version-control data in static fields
 * mirrored to the default MMKV store. The static block reloads them when the class is first used,
 * so MMKV must be initialized before then. load fetches version control and refreshes the user.
 * setVipState raises the local flag, and refreshUser then replaces the user from the server. Its
 * saveUser call clears that flag again, so from then on the server expiry decides VIP. Pages are
 * told to refresh through EventBus.
 */
package com.zenlano.ff.talk.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mmkv.MMKV;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.bean.VersionControlBean;

import org.greenrobot.eventbus.EventBus;

import api.ApiClient;
import api.ResponseCallback;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录用户、VIP 状态和版本控制，保存在 MMKV 中
 */
public class UserManager {
    /**
     * Keys of the MMKV entries. Changing one leaves values already stored under the old key
     * unread.
     */
    private static final String CACHE_USER = "CACHE_USER";
    private static final String CACHE_VIP_STATE = "CACHE_VIP_STATE";
    private static final String CACHE_PAY_FAILED = "CACHE_PAY_FAILED";
    private static final String CACHE_VERSION_CONTROL = "CACHE_VERSION_CONTROL";

    public static UserBean userInfo;
    public static VersionControlBean versionControl;
    private static boolean vipState;

    static {
        MMKV kv = MMKV.defaultMMKV();
        // An empty stored string means no user, and fromJson maps it to null. So saveUser(null)
        // reloads as logged out on the next start.
        userInfo = fromJson(kv.decodeString(CACHE_USER, ""), UserBean.class);
        versionControl = fromJson(kv.decodeString(CACHE_VERSION_CONTROL, ""), VersionControlBean.class);
        vipState = kv.decodeBool(CACHE_VIP_STATE, false);
    }

    private static <T> T fromJson(String json, Class<T> type) {
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, type);
    }

    public static boolean isLogin() {
        return userInfo != null;
    }

    /**
     * 已支付（本地标记，仅到服务器返回用户前有效）或会员未过期（vip_expire_time 为秒）
     */
    public static boolean isVip() {
        // Multiplying by 1000L forces long arithmetic before the comparison with milliseconds: an
        // expiry of 100 s becomes 100000 ms. A true local flag short-circuits the time check.
        return isLogin() && (vipState || userInfo.getVip_expire_time() * 1000L > System.currentTimeMillis());
    }

    /**
     * 保存登录用户，user 为 null 时退出登录；notify 时通知页面刷新
     */
    public static void saveUser(UserBean user, boolean notify) {
        userInfo = user;
        // Every save, including the one made by refreshUser, drops the local paid flag. After the
        // server replies, only vip_expire_time decides.
        vipState = false;
        MMKV kv = MMKV.defaultMMKV();
        kv.encode(CACHE_USER, user == null ? "" : GsonUtils.toJson(user));
        kv.encode(CACHE_VIP_STATE, false);
        if (notify) {
            // A null user posts EVENT_LOGIN_OUT and any other user posts EVENT_REFRESH_USER; the
            // value is null in both cases.
            EventBus.getDefault().post(new EventBusMessageEvent(user == null ? "EVENT_LOGIN_OUT" : "EVENT_REFRESH_USER", null));
        }
    }

    public static void setVipState(boolean vip) {
        vipState = vip;
        MMKV.defaultMMKV().encode(CACHE_VIP_STATE, vip);
        // Posts before the server refresh so pages update at once from the local flag. refreshUser
        // posts again when the new user arrives.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_REFRESH_USER", null));
        refreshUser();
    }

    public static void setVersionControl(VersionControlBean bean) {
        versionControl = bean;
        MMKV.defaultMMKV().encode(CACHE_VERSION_CONTROL, bean == null ? "" : GsonUtils.toJson(bean));
    }

    /**
     * 启动时加载：版本控制（new_check_vip）；已登录时从服务器刷新用户（get_user_info）
     */
    public static void load() {
        ApiClient client = ApiClient.getInstance();
        // The two requests are independent and not ordered; refreshUser starts without waiting for
        // version control.
        client.enqueue(new Loaded<VersionControlBean>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<VersionControlBean>> call, Response<BaseResponseBean<VersionControlBean>> response) {
                // Null data keeps the version control cached from an earlier run.
                if (response.body().getData() != null) {
                    setVersionControl(response.body().getData());
                }
            }
        }, client.getApiService().checkVip());
        refreshUser();
    }

    /**
     * 已登录时从服务器刷新用户（get_user_info），此后由服务器的 vip_expire_time 决定 VIP，并通知页面刷新
     */
    private static void refreshUser() {
        if (!isLogin()) {
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.enqueue(new Loaded<UserBean>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<UserBean>> call, Response<BaseResponseBean<UserBean>> response) {
                UserBean user = response.body().getData();
                // The id check discards a reply that arrives after a logout, or after a different
                // user logged in during the request.
                if (user != null && isLogin() && user.getId() == userInfo.getId()) {
                    saveUser(user, true);
                }
            }
        }, client.getApiService().getUserInfo());
    }

    /**
     * A base callback that ignores business errors and failures, so in either case the cached
     * values stay as they are.
     */
    private abstract static class Loaded<T> implements ResponseCallback<BaseResponseBean<T>> {
        @Override
        public void onBizError(Call<BaseResponseBean<T>> call, Response<BaseResponseBean<T>> response) {
        }

        @Override
        public void onFailure(Call<?> call, Throwable throwable) {
        }
    }

    public static void setPayFailed(boolean failed) {
        MMKV.defaultMMKV().encode(CACHE_PAY_FAILED, failed);
    }

    /**
     * 打开微信客服
     */
    public static void contactUs() {
        // Without the WeChat app installed the request cannot be sent, so a toast asks the user to
        // install it and the method returns.
        if (!MyApplication.mWXapi.isWXAppInstalled()) {
            ToastUtils.show(R.string.install_wx);
            return;
        }
        // corpId and url together name the customer-service account that the request opens.
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = "WX_CORP_ID_PLACEHOLDER";
        req.url = "https://work.weixin.qq.com/kfid/WX_KF_ID_PLACEHOLDER";
        MyApplication.mWXapi.sendReq(req);
    }
}
