/*
 * Immutable error result: code and message come from a TtsErrorCode, optionally with a cause, or
 * from a cloud service error.
 */
package com.tencent.cloud.libqcloudtts;

public class TtsError {
    private final int mCode;
    private final String mMessage;
    private final Throwable mThrowable;
    private final TtsServiceError mServiceError;

    public TtsError(TtsErrorCode errorCode) {
        this(errorCode, null);
    }

    public TtsError(TtsErrorCode errorCode, Throwable throwable) {
        // A null errorCode throws NullPointerException here.
        mCode = errorCode.code;
        mMessage = errorCode.message;
        mThrowable = throwable;
        mServiceError = null;
    }

    public TtsError(TtsServiceError serviceError) {
        // Service errors always carry code -104 with its generic message; the server's own code
        // and text are in getServiceError.
        mCode = TtsErrorCode.TTS_ERROR_CODE_SERVER_RESPONSE_ERROR.code;
        mMessage = TtsErrorCode.TTS_ERROR_CODE_SERVER_RESPONSE_ERROR.message;
        mThrowable = null;
        mServiceError = serviceError;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public TtsServiceError getServiceError() {
        return mServiceError;
    }
}
