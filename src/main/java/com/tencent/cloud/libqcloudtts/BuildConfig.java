package com.tencent.cloud.libqcloudtts;

public final class BuildConfig {
    /** 仅在线合成版本：离线 / 混合模式返回 TTS_ERROR_CODE_OFFLINE_NOSUPPORT */
    public static final boolean IsOnline = true;
}
