// Stand-in for TopOn's (AnyThink) download Callback (com.anythink.china.common.download).
package com.anythink.china.common.download;

public interface Callback {
    void onPause(Task task, long downloaded, long total, int reason);

    void onProgress(Task task, long loaded, long total);

    void onSpeedUpdate(Task task, long speed, long second);

    void onComplete(Task task, long costTime);

    void onError(Task task, String error);
}
