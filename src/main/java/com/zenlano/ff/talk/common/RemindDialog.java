/*
 * Uses the same two-button pattern as PrivacyDialog, but the listener is a public field. The
 * confirm handler reads it at click time, so it can be set any time before the tap.
 */
package com.zenlano.ff.talk.common;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 询问是否用示例内容填写
 */
public class RemindDialog extends AlertDialog {
    public OnConfirmListener onConfirmListener;

    public RemindDialog(Context context) {
        super(context);
        setMessage("使用示例内容填写吗？已填写的内容将被替换");
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            // With a null listener, confirm only closes the dialog.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
