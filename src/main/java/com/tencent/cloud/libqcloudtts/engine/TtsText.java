/*
 * Immutable pairing of one text segment with its utterance id, handed back in
 * TaskResultListener.onResult.
 */
package com.tencent.cloud.libqcloudtts.engine;

public class TtsText {
    private final String mText;
    private final String mUtteranceId;

    public TtsText(String text, String utteranceId) {
        mText = text;
        mUtteranceId = utteranceId;
    }

    public String getText() {
        return mText;
    }

    public String getUtteranceId() {
        return mUtteranceId;
    }
}
