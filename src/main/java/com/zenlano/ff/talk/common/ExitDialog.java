/*
 * Builds a three-button AlertDialog. The middle button offers the payment method other than
 * payType, and each button's click is sent to the matching listener method.
 */
package com.zenlano.ff.talk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 离开会员页前的挽留框：立即开通、改用另一种支付方式或离开
 */
public class ExitDialog extends AlertDialog {
    /**
     * Must be assigned before any button is pressed, because each handler reads it at click time.
     */
    public OnClickListener listener;

    public ExitDialog(Context context, String payType) {
        super(context);
        // TextUtils.equals accepts null, so a null payType counts as not WechatPay and the middle
        // button calls onSelectWechatPay.
        boolean wechatPay = TextUtils.equals("WechatPay", payType);
        setMessage("限时优惠即将结束，确定放弃开通会员吗？");
        setButton(BUTTON_POSITIVE, "立即开通", (dialog, which) -> listener.onOpenVip());
        setButton(BUTTON_NEUTRAL, wechatPay ? "改用支付宝" : "改用微信支付", (dialog, which) -> {
            if (wechatPay) {
                listener.onSelectAlipay();
            } else {
                listener.onSelectWechatPay();
            }
        });
        setButton(BUTTON_NEGATIVE, "残忍离开", (dialog, which) -> listener.onExit());
    }

    public interface OnClickListener {
        void onExit();

        void onSelectAlipay();

        void onSelectWechatPay();

        void onOpenVip();
    }
}
