/*
 * Offline license check results, each with its numeric code and an English message.
 */
package com.tencent.cloud.libqcloudtts.engine.offlineModule.auth;

/** 离线授权结果；0..10 与离线引擎的返回值一一对应 */
public enum AuthErrorCode {
    /**
     * 0 is the single success value.
     */
    OFFLINE_AUTH_SUCCESS(0, "Success"),
    OFFLINE_AUTH_PARAMETERS_ERROR(1, "Invalid parameters"),
    OFFLINE_AUTH_PACKAGENAME_ERROR(2, "The package name does not match the license"),
    OFFLINE_AUTH_DEVICE_ID_ERROR(3, "The device id does not match the license"),
    OFFLINE_AUTH_GET_DEVICE_ID_FAILED(4, "Failed to get the device id"),
    OFFLINE_AUTH_PLATFORM_ERROR(5, "The offline engine is not available on this platform"),
    OFFLINE_AUTH_BIZCODE_ERROR(6, "The business code does not match the license"),
    OFFLINE_AUTH_EXPIRED(7, "The license has expired"),
    OFFLINE_AUTH_JSON_PARSE_FAILED(8, "Failed to parse the license"),
    OFFLINE_AUTH_DECODE_ERROR(9, "Failed to decode the license"),
    OFFLINE_AUTH_UNKNOWN_ERROR(10, "Unknown error"),
    /**
     * 11 and 12 lie outside the engine's 0..10 range and cover contact with the license server.
     */
    OFFLINE_AUTH_NETWORK_CONNECT_FAILED(11, "Failed to connect to the license server"),
    OFFLINE_AUTH_NETWORK_SERVER_AUTH_FAILED(12, "The license server refused the request");

    public final int code;
    public final String message;

    AuthErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
