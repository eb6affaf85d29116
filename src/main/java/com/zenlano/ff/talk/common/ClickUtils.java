/*
 * Debounces taps with one timestamp shared across all callers.
 */
package com.zenlano.ff.talk.common;

import android.os.SystemClock;

public class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击不足 1 秒时返回 true
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime counts from boot, so changes to the wall clock do not affect the
        // interval.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        // Only an accepted click moves the timestamp, so rapid taps do not extend the block. For
        // example, a tap at 5000 ms is accepted, one at 5600 ms is rejected and one at 6100 ms is
        // accepted.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
