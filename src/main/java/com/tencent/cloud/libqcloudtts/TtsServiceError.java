/*
 * Immutable holder wrapped by TtsError, which reports it under code -104.
 */
package com.tencent.cloud.libqcloudtts;

/** 云端返回的错误：Response.Error 的 Code / Message 及原始响应 */
public class TtsServiceError {
    private final String mCode;
    private final String mMessage;
    private final String mResponse;

    /**
     * Values are stored as given, null included; nothing is parsed here.
     */
    public TtsServiceError(String code, String message, String response) {
        mCode = code;
        mMessage = message;
        mResponse = response;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getResponse() {
        return mResponse;
    }
}
