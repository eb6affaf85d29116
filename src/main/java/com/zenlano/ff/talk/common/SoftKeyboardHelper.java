/*
 * Hides the keyboard for a given view, and detects the keyboard showing or hiding by measuring how
 * much of the root view is covered. keyboardShown is shared by every listener registered on the
 * same helper, so one helper should watch only one root.
 */
package com.zenlano.ff.talk.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardHelper {
    private final InputMethodManager inputMethodManager;
    /**
     * Starts false, so a first layout pass with no keyboard reports nothing.
     */
    private boolean keyboardShown;

    public SoftKeyboardHelper(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeyboard(View view) {
        // Uses the view's window token, so the view must be attached to a window.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 根据 root 可见区域的变化判断软键盘弹出/收起
     */
    public void addListener(View root, SoftKeyboardListener listener) {
        // Runs on every layout pass of the view tree. It is never removed here, so it lasts as
        // long as the root's observer.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int rootHeight = root.getRootView().getHeight();
            int keyboardHeight = rootHeight - visible.bottom;
            // A quarter of the root height is the threshold. With a 2000 px root, visible.bottom
            // at 1200 leaves 800 > 500 and counts as shown, while a 100 px gap at the bottom
            // counts as hidden.
            boolean shown = keyboardHeight > rootHeight / 4;
            // Only changes of state are reported; repeated layouts in the same state call nothing.
            // The hidden callback receives the small leftover gap, not the earlier keyboard
            // height.
            if (shown != keyboardShown) {
                keyboardShown = shown;
                if (shown) {
                    listener.onKeyboardShown(keyboardHeight);
                } else {
                    listener.onKeyboardHidden(keyboardHeight);
                }
            }
        });
    }

    public interface SoftKeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
