// Stand-in for TopOn's (AnyThink) download RetrofitClient (com.anythink.china.common.download).
package com.anythink.china.common.download;

public class RetrofitClient {
    public static class TaskInfo {
    }
}
