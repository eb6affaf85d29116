// Stand-in for ByteDance AppLog's GameReportHelper (com.bytedance.applog.game): records and sends nothing.
package com.bytedance.applog.game;

public class GameReportHelper {
    /** amount is in fen (the caller passes price * 100). */
    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean isSuccess, int amount) {
    }

    public static void onEventLogin(String method, boolean isSuccess) {
    }
}
