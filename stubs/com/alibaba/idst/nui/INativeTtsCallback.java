// Stand-in for the Aliyun NUI SDK's INativeTtsCallback (com.alibaba.idst.nui).
package com.alibaba.idst.nui;

public interface INativeTtsCallback {
    enum TtsEvent { TTS_EVENT_START, TTS_EVENT_END, TTS_EVENT_PAUSE, TTS_EVENT_RESUME, TTS_EVENT_ERROR }

    void onTtsEventCallback(TtsEvent event, String taskId, int retCode);

    /** info is the (here empty) timestamp info; data is a chunk of 16-bit little-endian mono PCM. */
    void onTtsDataCallback(String info, int infoLen, byte[] data);

    void onTtsVolCallback(int volume);
}
