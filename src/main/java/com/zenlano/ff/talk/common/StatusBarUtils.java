/*
 * Provides three independent window adjustments for an Activity: color the status bar, make it
 * transparent with content drawn underneath, or switch its icons to dark.
 */
package com.zenlano.ff.talk.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class StatusBarUtils {
    /**
     * 状态栏着色；fitsSystemWindows 为 true 时页面内容排在状态栏下方
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes, boolean fitsSystemWindows) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status bar background, and
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // The first child of android.R.id.content is the layout set by setContentView. If this
        // runs before that call, the child is null and the fitsSystemWindows step is skipped.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    /**
     * 透明状态栏，页面延伸到状态栏下
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // ORing keeps the flags already set. LAYOUT_FULLSCREEN lets content extend under the
        // status bar, and LAYOUT_STABLE keeps the reported insets fixed as the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 浅色状态栏：深色图标和文字
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Only adds the flag and never clears it, so this class offers no way back to light icons.
        // The flag takes effect on API 23 and later.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
