/*
 * Bundles the outcome of one licensing attempt: an AuthError, the raw server reply, the device ID,
 * a formatted expiry time and the authorized voice list. QCloudSdkAuth builds one on each of its
 * return paths and fills fields that do not apply with empty strings.
 */
package com.tencent.cloud.libqcloudtts.engine.offlineModule.auth;

/**
 * 授权结果信息
 */

public class QCloudOfflineAuthInfo {
    /**
     * 错误信息类
     */
    public AuthError error;
    /**
     * 在线授权下载的服务器返回结果
     */
    public String response;
    /**
     * 客户端生成的设备ID
     */
    public String deviceId;
    /**
     * 授权过期时间
     */
    public String expireTime;
    /**
     * 授权音色列表
     */
    public String voiceAuthList;

    /**
     * Stores each argument as given, with no checks, so any field is null if a caller passes null.
     */
    public QCloudOfflineAuthInfo(AuthError error, String response, String deviceId, String expireTime,
                          String voiceAuthList) {
        this.response = response;
        this.error = error;
        this.deviceId = deviceId;
        this.expireTime = expireTime;
        this.voiceAuthList = voiceAuthList;
    }
    public String getVoiceAuthList() {
        return voiceAuthList;
    }
    public String getExpireTime() {
        return expireTime;
    }
    public AuthError getError() {
        return error;
    }
    public String getResponse() {
        return response;
    }
    public String getDeviceId() {
        return deviceId;
    }
}
