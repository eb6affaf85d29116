/*
 * Player error codes with English messages, carried in QPlayerError; the values -1 to -3 identify
 * each case.
 */
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public enum QplayerErrorCode {
    QPLAYER_ERROR_CODE_EXCEPTION(-1, "Playback failed"),
    QPLAYER_ERROR_CODE_PLAY_QUEUE_IS_FULL(-2, "The play queue is full"),
    QPLAYER_ERROR_CODE_AUDIO_READ_FAILED(-3, "Failed to read the audio");

    public final int code;
    public final String message;

    QplayerErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
