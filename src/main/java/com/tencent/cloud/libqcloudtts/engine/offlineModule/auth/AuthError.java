/*
 * Carries an error code and message copied from an AuthErrorCode constant, and exposes both
 * through getters.
 */
package com.tencent.cloud.libqcloudtts.engine.offlineModule.auth;

public class AuthError {
    public String mMessage;
    public int mCode;
    public AuthError(AuthErrorCode authErrorCode) {
        mCode = authErrorCode.code;
        mMessage = authErrorCode.message;
    }
    public int getCode() {
        return mCode;
    }
    public String getMessage() {
        return mMessage;
    }
}
