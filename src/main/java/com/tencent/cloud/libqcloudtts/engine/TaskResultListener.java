package com.tencent.cloud.libqcloudtts.engine;

import com.tencent.cloud.libqcloudtts.TtsError;

import java.nio.ByteBuffer;
import java.util.Map;

public interface TaskResultListener {
    /** audio 为 null 表示失败，此时 error 给出原因；engineType 0 = 在线，1 = 离线 */
    void onResult(ByteBuffer audio, TtsText text, int engineType, String reqId, Map<String, Object> extra, TtsError error);
}
