/*
 * A two-button confirmation built on AlertDialog. The confirm button forwards to an optional
 * listener set through setOnConfirmListener.
 */
package com.zenlano.ff.talk.common;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 注销账号前的确认
 */
public class PrivacyDialog extends AlertDialog {
    private OnConfirmListener onConfirmListener;

    public PrivacyDialog(Context context) {
        super(context);
        setMessage("注销后账号信息将无法恢复，确定注销吗？");
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "确定注销", (dialog, which) -> {
            // Without a listener the confirm button does nothing more than close the dialog, which
            // AlertDialog does after any of its standard buttons is pressed.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
