/*
 * Mutable holder filled field by field from a TextToVoice response; getAudioStream turns the
 * Base64 audio into bytes only for a successful result.
 */
package com.tencent.cloud.libqcloudtts.engine;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.Map;

/** 一次在线合成的结果（TextToVoice 的 Response） */
public class TtsAudio {
    private boolean mSuccess;
    private String mErrCode;
    private String mErrMsg;
    private String mRequestId;
    private String mSessionId;
    private String mAudio;
    private Map<String, Object> mExtra;

    public boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public String getErrCode() {
        return mErrCode;
    }

    public void setErrCode(String errCode) {
        mErrCode = errCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String errMsg) {
        mErrMsg = errMsg;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /** Base64 编码的音频 */
    public void setAudio(String audio) {
        mAudio = audio;
    }

    public Map<String, Object> getExtra() {
        return mExtra;
    }

    public void setExtra(Map<String, Object> extra) {
        mExtra = extra;
    }

    /** 解码后的音频；未成功时为 null */
    public ByteBuffer getAudioStream() {
        // Both the success flag and the audio text are needed; a success without audio also yields
        // null.
        if (!mSuccess || mAudio == null) {
            return null;
        }
        // Decodes on every call into a new buffer; malformed Base64 makes decode throw
        // IllegalArgumentException.
        return ByteBuffer.wrap(Base64.decode(mAudio, Base64.DEFAULT));
    }
}
