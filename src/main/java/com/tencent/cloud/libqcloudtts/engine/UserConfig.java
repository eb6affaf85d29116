/*
 * Process-wide settings holder created lazily by double-checked locking. TtsController writes to
 * it and synthesis tasks read it as they build each request, so changes apply from the next
 * request. Volatile fields and a concurrent map let writes on one thread be seen by task threads
 * without extra locking.
 */
package com.tencent.cloud.libqcloudtts.engine;

import android.content.Context;

import com.tencent.cloud.libqcloudtts.TtsMode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** TtsController 写入、合成任务在请求时读取的配置 */
public class UserConfig {
    private static volatile UserConfig sInstance;

    private volatile Context mContext;
    private volatile TtsMode mTtsmode = TtsMode.ONLINE;
    private volatile String mSecretId = "";
    private volatile String mSecretKey = "";
    private volatile String mToken;
    /**
     * Defaults 15000 for connect and 30000 for read; the setters store any int without checking.
     */
    private volatile int mConnectTimeout = 15000;
    private volatile int mReadTimeout = 30000;
    /**
     * In seconds, per the setter's parameter name.
     */
    private volatile int mCheckNetworkIntervalTime = 300;
    /** TextToVoice 的业务参数（ProjectId、Speed、Volume、VoiceType、PrimaryLanguage、Codec） */
    private final Map<String, Object> mOnlineParam = new ConcurrentHashMap<>();

    private UserConfig() {
        // mp3 by default, matching the .mp3 temp files QCloudMediaPlayer writes; setOnlineParam
        // can overwrite it.
        mOnlineParam.put("Codec", "mp3");
    }

    public static UserConfig getInstance() {
        if (sInstance == null) {
            synchronized (UserConfig.class) {
                if (sInstance == null) {
                    sInstance = new UserConfig();
                }
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public TtsMode getTtsmode() {
        return mTtsmode;
    }

    public void setTtsmode(TtsMode ttsmode) {
        mTtsmode = ttsmode;
    }

    public String getSecretId() {
        return mSecretId;
    }

    public void setSecretId(String secretId) {
        mSecretId = secretId;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    public void setSecretKey(String secretKey) {
        mSecretKey = secretKey;
    }

    /** null 时请求不带 Token */
    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getRegion() {
        // Fixed region with no setter.
        return "ap-guangzhou";
    }

    public String getExtraUserAgent() {
        return "";
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    public int getCheckNetworkIntervalTime() {
        return mCheckNetworkIntervalTime;
    }

    public void setCheckNetworkIntervalTime(int seconds) {
        mCheckNetworkIntervalTime = seconds;
    }

    public Map<String, Object> getOnlineParam() {
        // Returns the live map, not a copy; being concurrent, it can be iterated while another
        // thread puts values.
        return mOnlineParam;
    }

    public void setOnlineParam(String key, Object value) {
        // ConcurrentHashMap rejects null, so a null key or value throws NullPointerException.
        mOnlineParam.put(key, value);
    }
}
