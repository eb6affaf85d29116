/*
 * Handles the WeChat SDK's payment callback. onCreate passes its Intent to the shared IWXAPI and
 * then finishes. For a PayResp, success opens PayResultActivity with the wechat extra set. Any
 * other error code shows a toast and records the failure through UserManager. Responses that are
 * not payments are ignored.
 */
package com.zenlano.ff.talk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.common.ToastUtils;
import com.zenlano.ff.talk.common.UserManager;
import com.zenlano.ff.talk.ui.activity.PayResultActivity;

/**
 * 微信支付回调：与支付宝一样，成功时打开 PayResultActivity 查询订单，失败时提示
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (!(resp instanceof PayResp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            startActivity(new Intent(this, PayResultActivity.class).putExtra("wechat", true));
        } else {
            // A user cancelling also lands here, since only ERR_OK counts as success.
            ToastUtils.show("支付失败", Toast.LENGTH_SHORT);
            UserManager.setPayFailed(true);
        }
    }
}
