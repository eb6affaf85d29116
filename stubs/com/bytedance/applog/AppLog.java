// Stand-in for ByteDance's AppLog analytics SDK (com.bytedance.applog): records and sends nothing.
package com.bytedance.applog;

import org.json.JSONObject;

public class AppLog {
    public static void onEventV3(String event, JSONObject params) {
    }
}
