/*
 * Engine selection stored in UserConfig by TtsController.init; ONLINE is the default there.
 */
package com.tencent.cloud.libqcloudtts;

public enum TtsMode {
    ONLINE,
    OFFLINE,
    MIX
}
