/*
 * Receives the WeChat SDK's callback after a login request. onCreate passes the launching Intent
 * to the application's shared IWXAPI, which dispatches it to onReq or onResp, and then finishes
 * the activity. Only a successful SendAuth response is passed on, as an EventBus event that
 * carries the auth code. Failed, cancelled and other responses are dropped without notice.
 */
package com.zenlano.ff.talk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调：授权成功时把 code 交给 LoginActivity（EVENT_WX_RESPONSE）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mWXapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventBusMessageEvent("EVENT_WX_RESPONSE", ((SendAuth.Resp) resp).code));
        }
    }
}
