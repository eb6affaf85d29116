/*
 * Runs one synthesis on the offline engine when called on a thread or an executor, returning the
 * engine's error or null. The engine reports to an internal listener, which forwards the audio,
 * engine type and error to the caller's listener. It substitutes this task's own text and passes
 * null for the request id and the extra map.
 */
package com.tencent.cloud.libqcloudtts.engine;

import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.QCloudOfflineEngine;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.Callable;

public class OfflineTask implements Callable<TtsError> {
    public static final String TAG = "OfflineTask";

    public TaskResultListener mListener;
    public TaskResultListener mCallback;
    public TtsText mText;

    public OfflineTask(TtsText text, TaskResultListener listener) {
        mCallback = listener;
        mText = text;
        // The wrapper keeps the caller's listener optional; when it is null, the report is
        // dropped.
        mListener = new TaskResultListener() {
            @Override
            public void onResult(ByteBuffer audio, TtsText text, int engineType, String reqId, Map<String, Object> extra, TtsError error) {
                if (mCallback != null) {
                    mCallback.onResult(audio, mText, engineType,
                            null, null, error);
                }
            }
        };
    }
    private TtsError doOffline() {
        return QCloudOfflineEngine.getInstance().Synthesizer(mText, mListener);
    }

    @Override
    public TtsError call() throws Exception {
        return doOffline();
    }
}
