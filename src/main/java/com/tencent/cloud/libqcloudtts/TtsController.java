/*
 * Singleton front end for speech synthesis: settings go into the shared UserConfig and text goes
 * to a TtsAdapter made by init. synthesize and cancel read mAdapter once into a local, so a
 * concurrent release cannot null it between the check and the call. init must come before
 * synthesize, otherwise the call returns an UNINITIALIZED error instead of throwing.
 */
package com.tencent.cloud.libqcloudtts;

import android.content.Context;

import com.tencent.cloud.libqcloudtts.engine.MixTaskState;
import com.tencent.cloud.libqcloudtts.engine.TtsAdapter;
import com.tencent.cloud.libqcloudtts.engine.UserConfig;

import java.util.UUID;

/** 语音合成入口：参数写入 UserConfig，合成任务交给 TtsAdapter（在线请求在下一次合成时读取参数） */
public class TtsController {
    /**
     * Guarded by the class lock of the synchronized static methods rather than volatile.
     */
    private static TtsController sInstance;

    private TtsAdapter mAdapter;

    public static synchronized TtsController getInstance() {
        if (sInstance == null) {
            sInstance = new TtsController();
        }
        return sInstance;
    }

    /** 取消未完成的任务并释放实例；没有实例时什么也不做 */
    public static synchronized void release() {
        if (sInstance != null) {
            // Cancels through the adapter before dropping it; a later getInstance builds a fresh
            // controller that needs init again.
            sInstance.cancel();
            sInstance.mAdapter = null;
            sInstance = null;
        }
        // Runs whether or not an instance existed.
        MixTaskState.release();
    }

    public void init(Context context, TtsMode mode, TtsResultListener listener) {
        // Only the application context is kept, so an Activity passed in is not held by the global
        // config.
        UserConfig.getInstance().setContext(context.getApplicationContext());
        UserConfig.getInstance().setTtsmode(mode);
        // A repeated init replaces the adapter and listener; settings already in UserConfig stay
        // as they were.
        mAdapter = new TtsAdapter(listener);
    }

    public TtsError synthesize(String text) {
        // Uses a random UUID as the utterance id.
        return synthesize(text, UUID.randomUUID().toString());
    }

    /** 返回 null 表示已加入合成队列，结果经 TtsResultListener 回调 */
    public TtsError synthesize(String text, String utteranceId) {
        TtsAdapter adapter = mAdapter;
        if (adapter == null) {
            return new TtsError(TtsErrorCode.TTS_ERROR_CODE_UNINITIALIZED);
        }
        return adapter.synthesize(text, utteranceId);
    }

    /** 取消队列中及进行中的任务（最多等待 5 秒），之后的结果不再回调 */
    public TtsError cancel() {
        TtsAdapter adapter = mAdapter;
        return adapter == null ? null : adapter.stopExecutor();
    }

    public void setSecretId(String secretId) {
        UserConfig.getInstance().setSecretId(secretId);
    }

    public void setSecretKey(String secretKey) {
        UserConfig.getInstance().setSecretKey(secretKey);
    }

    public void setToken(String token) {
        UserConfig.getInstance().setToken(token);
    }

    public void setOnlineProjectId(long projectId) {
        UserConfig.getInstance().setOnlineParam("ProjectId", projectId);
    }

    public void setOnlineVoiceSpeed(float speed) {
        UserConfig.getInstance().setOnlineParam("Speed", speed);
    }

    public void setOnlineVoiceVolume(float volume) {
        UserConfig.getInstance().setOnlineParam("Volume", volume);
    }

    public void setOnlineVoiceType(int voiceType) {
        UserConfig.getInstance().setOnlineParam("VoiceType", voiceType);
    }

    /** 1：中文，2：英文 */
    public void setOnlineVoiceLanguage(int language) {
        UserConfig.getInstance().setOnlineParam("PrimaryLanguage", language);
    }

    public void setConnectTimeout(int connectTimeout) {
        UserConfig.getInstance().setConnectTimeout(connectTimeout);
    }

    public void setReadTimeout(int readTimeout) {
        UserConfig.getInstance().setReadTimeout(readTimeout);
    }

    public void setCheckNetworkIntervalTime(int seconds) {
        UserConfig.getInstance().setCheckNetworkIntervalTime(seconds);
    }
}
