// Stand-in for Tencent's native offline TTS engine (libqcloudtts offline .so): there is no offline voice here, so every request reports TTS_ERROR_CODE_OFFLINE_NOSUPPORT.
package com.tencent.cloud.libqcloudtts.engine.offlineModule;

import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsErrorCode;
import com.tencent.cloud.libqcloudtts.engine.TaskResultListener;
import com.tencent.cloud.libqcloudtts.engine.TtsText;

public class QCloudOfflineEngine {
    private static final QCloudOfflineEngine INSTANCE = new QCloudOfflineEngine();

    public static QCloudOfflineEngine getInstance() {
        return INSTANCE;
    }

    /** Reports the failure to the listener (engine type 1 = offline) and returns it. */
    public TtsError Synthesizer(TtsText text, TaskResultListener listener) {
        TtsError error = new TtsError(TtsErrorCode.TTS_ERROR_CODE_OFFLINE_NOSUPPORT);
        if (listener != null) {
            listener.onResult(null, text, 1, null, null, error);
        }
        return error;
    }
}
