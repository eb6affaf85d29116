/*
 * Shows toasts with the application context, so callers need no Activity. The two shorter
 * overloads pass LENGTH_SHORT to show(text, duration).
 */
package com.zenlano.ff.talk.common;

import android.widget.Toast;

import com.zenlano.ff.talk.MyApplication;

public class ToastUtils {
    public static void show(CharSequence text, int duration) {
        Toast.makeText(MyApplication.getInstance(), text, duration).show();
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // getText keeps any styling present in the string resource.
        show(MyApplication.getInstance().getText(resId), Toast.LENGTH_SHORT);
    }
}
