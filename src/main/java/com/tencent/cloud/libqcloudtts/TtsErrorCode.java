/*
 * Synthesis error codes from -100 to -106, plus -900 for offline. They do not overlap the player's
 * -1 to -3 or the offline auth codes 0 to 12, so a numeric code alone shows which of these enums
 * it came from.
 */
package com.tencent.cloud.libqcloudtts;

public enum TtsErrorCode {
    TTS_ERROR_CODE_UNINITIALIZED(-100, "TtsController is not initialized"),
    TTS_ERROR_CODE_GENERATE_SIGN_FAIL(-101, "Failed to generate the request signature"),
    TTS_ERROR_CODE_NETWORK_CONNECT_FAILED(-102, "Network connection failed"),
    TTS_ERROR_CODE_DECODE_FAIL(-103, "Failed to decode the server response"),
    TTS_ERROR_CODE_SERVER_RESPONSE_ERROR(-104, "The server returned an error"),
    TTS_ERROR_CODE_QUEUE_IS_FULL(-105, "The synthesis queue is full"),
    TTS_ERROR_CODE_CANCEL_FAILURE(-106, "Failed to cancel the synthesis tasks"),
    TTS_ERROR_CODE_OFFLINE_NOSUPPORT(-900, "Offline synthesis is not supported");

    public final int code;
    public final String message;

    TtsErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
