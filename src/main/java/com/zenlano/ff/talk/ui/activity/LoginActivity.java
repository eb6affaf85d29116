/*
 * WeChat sign-in screen. Once the agreement tick is selected, the login button sends a SendAuth
 * request. The auth code arrives later as an EventBus message tagged EVENT_WX_RESPONSE and is
 * exchanged with the server through loginWeChat, after which UserManager saves the user and the
 * screen closes. The activity registers with EventBus in initPresenter and unregisters in
 * onDestroy, so the response only reaches it while the screen is alive. Two text links open
 * PrivacyActivity with a title and a URL.
 */
package com.zenlano.ff.talk.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.UserBean;
import com.zenlano.ff.talk.databinding.ActivityLoginBinding;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import com.bytedance.applog.game.GameReportHelper;
import com.zenlano.ff.talk.common.UserManager;
import api.ApiClient;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
        // The guard stops a repeated call from registering this subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> finish());
        mDataBinding.tvUserAgreement.setOnClickListener(v -> {
            String url = String.format("https://files.example/%s.html", "EH0MS9dvTxzUmdQ57hjRNNLK23kD7hQv/UserAg");
            startWebView(getString(2131755366), url);
        });
        mDataBinding.tvPrivacyPolicy.setOnClickListener(v -> {
            String url= "http://static.example/privacyPolicy/talk_privacyF.html";
            if (TextUtils.equals("vivo",MyApplication.getInstance().getChannel())){
            }else if (TextUtils.equals("oppo",MyApplication.getInstance().getChannel())){
            }else if (TextUtils.equals("xiaomi",MyApplication.getInstance().getChannel())){
            }
            startWebView(getString(2131755290), url);
        });

        mDataBinding.ivTick.setOnClickListener(v -> {
            if (mDataBinding.ivTick.isSelected()) {
                mDataBinding.ivTick.setSelected(false);
            } else {
                mDataBinding.ivTick.setSelected(true);
            }
        });

        mDataBinding.tvLogin.setOnClickListener(v -> {
            // Both checks come before any request: a missing tick or a missing WeChat app only
            // shows a toast.
            if (!mDataBinding.ivTick.isSelected()) {
                ToastUtils.show("请先阅读和同意隐私政策用户协议");
                return;
            }

            if (!MyApplication.mWXapi.isWXAppInstalled()) {
                ToastUtils.show(2131755273);
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests profile access. The state string travels with the request,
            // but Event below never compares it on the way back.
            req.scope = "snsapi_userinfo";
            req.state = "skit_wx_login";
            MyApplication.mWXapi.sendReq(req);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    private void startWebView(String title, String url) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because login() opens the loading UI. Only messages tagged
     * EVENT_WX_RESPONSE with a non-null value are used, and the value's toString() becomes the
     * auth code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessageEvent event) {
        if (event == null || TextUtils.isEmpty(event.getmMessage())) {
            return;
        }

        if (TextUtils.equals("EVENT_WX_RESPONSE", event.getmMessage()) && event.getmValue() != null) {
            login(event.getmValue().toString());
        }
    }

    private void login(String code) {
        showLoading(2131755291);
        HashMap<String,Object>map=new HashMap<>();
        // The analytics event is logged before the request is sent, so it counts attempts whatever
        // the outcome.
        map.put("login","注册登录完成");
        MobclickAgent.onEventObject(this, "Login.login", map);
        ResponseCallback<BaseResponseBean<UserBean>> callback = new ResponseCallback<BaseResponseBean<UserBean>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<UserBean>> call, Response<BaseResponseBean<UserBean>> response) {
                dismissLoading();
                // Only HTTP 201 counts as success here, and any other code that reaches onSuccess
                // shows the server-error toast. A 201 with no body or data returns silently, with
                // the loading indicator gone and the screen still open.
                if (response.code() == 201) {
                    if (response.body() == null || response.body().getData() == null) {
                        return;
                    }

                    UserManager.saveUser(response.body().getData(), true);
                    // The login report goes out for one channel value only, and it always reports
                    // success as true.
                    if ( TextUtils.equals("toutiaox", MyApplication.getInstance().getChannel())){
                        GameReportHelper.onEventLogin("wechat",true);
                    }
                    finish();
                } else {
                    ToastUtils.show("服务器异常，请稍后重试", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onBizError(Call<BaseResponseBean<UserBean>> call, Response<BaseResponseBean<UserBean>> response) {
                dismissLoading();
                if (response.body() != null && response.body().getData() != null) {

                    UserManager.saveUser(response.body().getData(), true);
                    if ( TextUtils.equals("toutiaox", MyApplication.getInstance().getChannel())){
                        GameReportHelper.onEventLogin("wechat",true);
                    }
                    finish();
                } else {
                    ToastUtils.show("数据异常，请稍后重试", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {
                // Every path through the callback dismisses the loading indicator before doing
                // anything else.
                dismissLoading();
                ToastUtils.show("登录失败，请稍后重试", Toast.LENGTH_LONG);
            }
        };
        Call call = ApiClient.getInstance().getApiService().loginWeChat(code);
        ApiClient.getInstance().enqueue(callback, call);
    }

    @Override
    public void onDestroy() {
        // The subscriber is unregistered before super.onDestroy(), so no WeChat response can start
        // a login on a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
