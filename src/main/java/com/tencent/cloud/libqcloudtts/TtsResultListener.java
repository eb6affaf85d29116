/*
 * Base class that applications extend to receive synthesis output, errors and offline
 * authorization info.
 */
package com.tencent.cloud.libqcloudtts;

import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;

/**
 * 合成结果回调。TtsAdapter 对每段音频依次调用三个 onSynthesizeData（同一份数据），按需重写其一；
 * onError 在新线程上回调。
 */
public abstract class TtsResultListener {
    public void onSynthesizeData(byte[] audio, String utteranceId, String text, int engineType) {
    }

    public void onSynthesizeData(byte[] audio, String utteranceId, String text, int engineType, String requestId) {
    }

    public void onSynthesizeData(byte[] audio, String utteranceId, String text, int engineType, String requestId,
                                 String respJson) {
    }

    /**
     * Both remaining methods are abstract, so every listener must implement error and offline-auth
     * handling even in online mode.
     */
    public abstract void onError(TtsError error, String utteranceId, String text);

    public abstract void onOfflineAuthInfo(QCloudOfflineAuthInfo info);
}
