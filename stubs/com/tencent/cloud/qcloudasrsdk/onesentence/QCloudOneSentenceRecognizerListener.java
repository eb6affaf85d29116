// Stand-in for the Tencent Cloud one-sentence ASR SDK's QCloudOneSentenceRecognizerListener (com.tencent.cloud.qcloudasrsdk.onesentence).
package com.tencent.cloud.qcloudasrsdk.onesentence;

public interface QCloudOneSentenceRecognizerListener {
    /** result is {"Response":{"Result","RequestId","AudioDuration","WordSize"}}, or null with the exception on failure. */
    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);

    /** Called around the SDK's own recording, which the stand-in does not have. */
    void didStartRecord();

    void didStopRecord();
}
