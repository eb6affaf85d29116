// Stand-in for Tencent's native offline TTS engine's JNI binding (license check): no license can be verified here, so nothing is ever authorised.
package com.tencent.cloud.libqcloudtts.engine.offlineModule;

import android.content.Context;
import android.provider.Settings;

import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.AuthErrorCode;

public class QCloudOflineTtsNative {

    /** License expiry in epoch seconds; 0 = no license. */
    public long getExpireTime() {
        return 0;
    }

    public String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Voices the license allows: none. */
    public String getAuthVoiceList() {
        return "";
    }

    /** Checks a license downloaded from the server (0 = ok, otherwise an AuthErrorCode code). */
    public int doAuthJson(Context context, String licJson, String deviceInfo) {
        return check(context, licJson);
    }

    /** Checks a license given as a string (0 = ok, otherwise an AuthErrorCode code). */
    public int doAuthLic(Context context, String lic, String deviceInfo, String appId) {
        return check(context, lic);
    }

    private int check(Context context, String license) {
        if (context == null || license == null || license.isEmpty()) {
            return AuthErrorCode.OFFLINE_AUTH_PARAMETERS_ERROR.code;
        }
        return AuthErrorCode.OFFLINE_AUTH_PLATFORM_ERROR.code;
    }
}
