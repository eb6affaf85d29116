/*
 * Keeps a set of states as bits of one static int. enter(n) sets bit n, exit(n) clears it and
 * reset clears them all. For example, enter(0) then enter(1) gives 3, and exit(0) leaves 2.
 * Calling enter twice with the same n changes nothing.
 */
package com.zenlano.ff.talk.common;

/**
 * 视频通话页当前所处的状态（位标记：0 呼叫中，1 已离开通话页）
 */
public class CallStateManager {
    public static int states;

    public static void enter(int state) {
        // n must be between 0 and 31, because Java masks int shift counts to five bits: 1 << 32
        // equals 1 << 0.
        states |= 1 << state;
    }

    public static void exit(int state) {
        states &= ~(1 << state);
    }

    public static void reset() {
        states = 0;
    }
}
