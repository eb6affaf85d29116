/*
 * Confirms a payment after the user comes back from the payment flow by querying the order state
 * once: through checkWeChatOrderState with MainActivity.prepay_id when the wechat extra is true,
 * otherwise through queryPayState with MainActivity.out_trade_no. A paid state swaps the waiting
 * panel for the success panel, sends analytics events, closes the VIP screen over EventBus, marks
 * the user as VIP and starts a three-second countdown that closes this screen. Any other state
 * closes the screen with a failure toast. The order ids and the chosen price index come from
 * static fields on MainActivity and the price lists from PriceManager, so these must be filled
 * before this activity starts.
 */
package com.zenlano.ff.talk.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenlano.ff.talk.BaseActivity;
import com.zenlano.ff.talk.MyApplication;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.BaseResponseBean;
import com.zenlano.ff.talk.bean.EventBusMessageEvent;
import com.zenlano.ff.talk.bean.PayStateBean;
import com.zenlano.ff.talk.databinding.PayResultBinding;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;

import com.zenlano.ff.talk.common.UserManager;
import api.AiRepository;
import api.ApiClient;
import api.ResponseCallback;
import com.zenlano.ff.talk.common.PriceManager;
import com.zenlano.ff.talk.common.StatusBarUtils;
import com.zenlano.ff.talk.common.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PayResultActivity extends BaseActivity<PayResultBinding> {
    /**
     * Created only after a confirmed payment; onDestroy cancels it so onFinish cannot call finish
     * on a destroyed activity.
     */
    public CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    public void initPresenter() {
        StatusBarUtils.setStatusBarColor(this, 2131099953, true);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void initView() {
        // The success panel starts hidden, and the waiting panel stays visible until the state
        // query answers.
        mDataBinding.llPaySue.setVisibility(View.GONE);
        mDataBinding.ivBack.setOnClickListener(v -> finish());
        mDataBinding.tvBack.setOnClickListener(v -> finish());
        checkPayState();
    }

    private void checkPayState() {
        ResponseCallback<BaseResponseBean<PayStateBean>> callback = new ResponseCallback<BaseResponseBean<PayStateBean>>() {
            @Override
            public void onSuccess(Call<BaseResponseBean<PayStateBean>> call, Response<BaseResponseBean<PayStateBean>> response) {
                // Only HTTP 201 is read as an answer here; any other code that reaches onSuccess
                // closes the screen with a failure toast, and a 201 without data leaves the
                // waiting panel showing.
                if (response.code() == 201) {
                    if (response.body() != null && response.body().getData() != null) {
                        if (TextUtils.equals("支付成功", response.body().getData().getState())) {
                            mDataBinding.llInPay.setVisibility(View.GONE);
                            mDataBinding.llPaySue.setVisibility(View.VISIBLE);
                            // MainActivity.price is used as the index of the chosen price plan for
                            // both report calls.
                            toutiaoLogAction(MainActivity.price);
                            hwABtest(MainActivity.price);
                            // The GDT purchase event is only sent when the app channel is exactly
                            // "gdt".
                            if (TextUtils.equals("gdt", MyApplication.getInstance().getChannel())) {
                                GDTAction.logAction("PURCHASE");
                            }
                            countDown();
                        } else {
                            finish();
                            ToastUtils.show("支付失败", Toast.LENGTH_SHORT);
                        }
                    }

                } else {
                    finish();
                    ToastUtils.show("支付失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onBizError(Call<BaseResponseBean<PayStateBean>> call, Response<BaseResponseBean<PayStateBean>> response) {
                // Business-error responses are checked for the same paid state, so a paid order
                // still shows as success here; a body without data changes nothing.
                if (response.body() != null && response.body().getData() != null) {
                    if (TextUtils.equals("支付成功", response.body().getData().getState())) {
                        mDataBinding.llInPay.setVisibility(View.GONE);
                        mDataBinding.llPaySue.setVisibility(View.VISIBLE);
                        toutiaoLogAction(MainActivity.price);
                        hwABtest(MainActivity.price);
                        if (TextUtils.equals("gdt", MyApplication.getInstance().getChannel())) {
                            GDTAction.logAction("PURCHASE");
                        }
                        countDown();
                    } else {
                        finish();
                        ToastUtils.show("支付失败", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        };
        // The wechat extra picks which order id and which endpoint are used; both paths share the
        // same callback.
        if (getIntent().getBooleanExtra("wechat", false)) {
            ApiClient.getInstance().enqueue(callback, ApiClient.getInstance().getApiService().checkWeChatOrderState(MainActivity.prepay_id));
        } else {
            AiRepository.getInstance().queryPayState(callback, MainActivity.out_trade_no);
        }
    }

    /**
     * 倒计时3s跳转
     */
    private void countDown() {
        // The VIP purchase screen is closed through EventBus and the VIP state is stored locally
        // before the countdown starts, so both happen even if the user leaves early.
        EventBus.getDefault().post(new EventBusMessageEvent("EVENT_CLOSE_VIP_ACTIVITY", null));
        UserManager.setVipState(true);
        // Ticks every second over three seconds; integer division truncates, so a tick with 2400
        // ms left shows 返回2S.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mDataBinding.tvBack.setText("返回" + millisUntilFinished / 1000 + "S");

            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();

    }

    /**
     * umeng上报埋点
     */
    private void umengLogAction(int index1) {

        // Reports the opened VIP to Umeng as Open_Vip_Suc: priceHigher picks the list (1 initial,
        // 0 test, 2 third products) and index1 the entry, whose price is also sent to the payment
        // endpoint when a user is logged in. If the list is null or too short for index1, a fixed
        // text is sent in place of the price and no payment report is made.
        if (MainActivity.priceHigher == 1 && (PriceManager.priceBean != null
                && PriceManager.priceBean.getInitial() != null
                && PriceManager.priceBean.getInitial().size() > index1)) {
            String vip = PriceManager.priceBean.getInitial().get(index1).getPrice();
            if (null != UserManager.userInfo) {
                payment(vip, UserManager.userInfo.getId(), MainActivity.out_trade_no, "alipay");
            }

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("vip", vip);
            MobclickAgent.onEventObject(this, "Open_Vip_Suc", hashMap);
        } else if (MainActivity.priceHigher == 0 && (PriceManager.priceBean != null
                && PriceManager.priceBean.getTest() != null
                && PriceManager.priceBean.getTest().size() > index1)) {
            String vip = PriceManager.priceBean.getTest().get(index1).getPrice();
            if (null != UserManager.userInfo) {
                payment(vip, UserManager.userInfo.getId(), MainActivity.out_trade_no, "alipay");
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("vip", vip);
            MobclickAgent.onEventObject(this, "Open_Vip_Suc", hashMap);
        } else if (MainActivity.priceHigher == 2 && (PriceManager.priceBean != null
                && PriceManager.priceBean.getThird_products() != null
                && PriceManager.priceBean.getThird_products().size() > index1)) {
            String vip = PriceManager.priceBean.getThird_products().get(index1).getPrice();
            if (null != UserManager.userInfo) {
                payment(vip, UserManager.userInfo.getId(), MainActivity.out_trade_no, "alipay");
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("vip", vip);
            MobclickAgent.onEventObject(this, "Open_Vip_Suc", hashMap);
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("vip", "开通了，但是没有上报");
            MobclickAgent.onEventObject(this, "Open_Vip_Suc", hashMap);
        }


    }

    /**
     * 支付成功上报
     */
    private void payment(String vip, long userId, String transId, String payType) {
        // Reports a finished payment without waiting for the result; all three callbacks ignore
        // the outcome.
        AiRepository.getInstance().payment(new ResponseCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {

            }

            @Override
            public void onBizError(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {

            }

            @Override
            public void onFailure(Call<?> call, Throwable t) {

            }
        }, vip, userId, transId, payType);
    }

    private void hwABtest(int index) {
    }

    /**
     * First sends price_1, price_2 or price_3 with a fixed price string for index 0, 1 and any
     * other value. After that, only for the toutiaox channel, it reports a purchase built from the
     * entry at index in the list chosen by priceHigher, skipping it if that list is null or too
     * short.
     */
    private void toutiaoLogAction(int index) {
        if (index == 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("price", "68");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.bytedance.applog.AppLog.onEventV3("price_1", jsonObject);
        } else if (index == 1) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("price", "148");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.bytedance.applog.AppLog.onEventV3("price_2", jsonObject);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("price", "168");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.bytedance.applog.AppLog.onEventV3("price_3", jsonObject);
        }
        if (!TextUtils.equals("toutiaox", MyApplication.getInstance().getChannel()))
            return;
        if (MainActivity.priceHigher == 1 && (PriceManager.priceBean != null
                && PriceManager.priceBean.getInitial() != null
                && PriceManager.priceBean.getInitial().size() > index)) {
            String name = PriceManager.priceBean.getInitial().get(index).getName();
            // The price string is turned into cents: "68.00" times 100 gives 6800, and intValue
            // drops any fraction left over; a non-numeric price makes the BigDecimal constructor
            // throw NumberFormatException.
            BigDecimal priceB1 = new BigDecimal(PriceManager.priceBean.getInitial().get(index).getPrice());
            BigDecimal priceB2 = new BigDecimal("100");
            com.bytedance.applog.game.GameReportHelper.onEventPurchase("VIP", name, index + "", 1, "alipay", "¥",
                    true, priceB1.multiply(priceB2).intValue());
        } else if (MainActivity.priceHigher == 0 && (PriceManager.priceBean != null
                && PriceManager.priceBean.getTest() != null
                && PriceManager.priceBean.getTest().size() > index)) {
            String name = PriceManager.priceBean.getTest().get(index).getName();
            BigDecimal priceB1 = new BigDecimal(PriceManager.priceBean.getTest().get(index).getPrice());
            BigDecimal priceB2 = new BigDecimal("100");
            com.bytedance.applog.game.GameReportHelper.onEventPurchase("VIP", name, index + "", 1, "alipay", "¥",
                    true, priceB1.multiply(priceB2).intValue());
        } else if (MainActivity.priceHigher == 2 && (PriceManager.priceBean != null
                && PriceManager.priceBean.getThird_products() != null
                && PriceManager.priceBean.getThird_products().size() > index)) {
            String name = PriceManager.priceBean.getThird_products().get(index).getName();
            BigDecimal priceB1 = new BigDecimal(PriceManager.priceBean.getThird_products().get(index).getPrice());
            BigDecimal priceB2 = new BigDecimal("100");
            com.bytedance.applog.game.GameReportHelper.onEventPurchase("VIP", name, index + "", 1, "alipay", "¥",
                    true, priceB1.multiply(priceB2).intValue());
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks and onFinish after the screen is gone; the null check
        // covers screens where payment was never confirmed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
