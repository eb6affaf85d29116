/*
 * A two-button confirmation. Confirm calls onClick on the listener set through
 * setOnButtonListener, and cancel dismisses the dialog.
 */
package com.zenlano.ff.talk.common;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认开启新对话
 */
public class ReopenDialog extends AlertDialog {
    private OnButtonListener onButtonListener;

    public ReopenDialog(Context context) {
        super(context);
        setMessage("确定开启新的对话吗？");
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            // The listener is read at click time, so one set after show still applies. With null,
            // confirm does nothing but close the dialog.
            if (onButtonListener != null) {
                onButtonListener.onClick();
            }
        });
    }

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    public interface OnButtonListener {
        void onClick();
    }
}
