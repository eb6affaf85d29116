// Stand-in for TopOn's (AnyThink) download TaskListener (com.anythink.china.common.download).
package com.anythink.china.common.download;

public interface TaskListener {
    void onStateChanged(DownloadEngine.State state);

    void onProgress(long loaded, long total, int percent);

    void onSpeedUpdate(long speed, long second);

    void onComplete();

    void onError(DownloadEngine.RetrofitClient client, String desc);
}
