/*
 * Holds a player failure as an optional cause plus a numeric code and message, which are copied
 * from a QplayerErrorCode when built and stay editable through public fields or setters.
 */
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public class QPlayerError {
    public Throwable getmThrowable() {
        return mThrowable;
    }

    public int getmCode() {
        return mCode;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmThrowable(Throwable mThrowable) {
        this.mThrowable = mThrowable;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public Throwable mThrowable;
    public int mCode;
    public String mMessage;

    /**
     * Reads message and code from errorCode, so a null errorCode throws NullPointerException; the
     * throwable is stored as given, null included.
     */
    public QPlayerError(Throwable throwable,QplayerErrorCode errorCode){
        mThrowable  = throwable;
        mMessage  = errorCode.message;
        mCode = errorCode.code;
    }


}
