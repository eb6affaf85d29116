/*
 * Shows only an indeterminate ProgressBar. The transparent window background leaves just the
 * spinner visible.
 */
package com.zenlano.ff.talk.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 生成中的转圈等待框
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it. setCancelable is not called, so the back key
        // still cancels it by the Dialog default.
        setCanceledOnTouchOutside(false);
    }
}
