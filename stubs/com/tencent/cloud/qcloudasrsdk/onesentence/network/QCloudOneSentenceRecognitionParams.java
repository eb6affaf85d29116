// Stand-in for the Tencent Cloud one-sentence ASR SDK's QCloudOneSentenceRecognitionParams (com.tencent.cloud.qcloudasrsdk.onesentence.network).
package com.tencent.cloud.qcloudasrsdk.onesentence.network;

import com.tencent.cloud.qcloudasrsdk.onesentence.common.QCloudSourceType;

public class QCloudOneSentenceRecognitionParams {
    private byte[] data;
    private String voiceFormat;

    public static QCloudOneSentenceRecognitionParams defaultRequestParams() {
        return new QCloudOneSentenceRecognitionParams();
    }

    // The stand-in's pocketsphinx transcript has no dirty or filler words, no punctuation and no digits to filter or convert.
    public void setFilterDirty(int filterDirty) {
    }

    public void setFilterModal(int filterModal) {
    }

    public void setFilterPunc(int filterPunc) {
    }

    public void setConvertNumMode(int convertNumMode) {
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /** The format name ("amr", "wav", ...); sox finds the format from the data itself. */
    public void setVoiceFormat(String voiceFormat) {
        this.voiceFormat = voiceFormat;
    }

    public String getVoiceFormat() {
        return voiceFormat;
    }

    /** Data is the only source type. */
    public void setSourceType(QCloudSourceType sourceType) {
    }

    /** The stand-in has one engine: pocketsphinx's US English model at 16 kHz. */
    public void setEngSerViceType(String engSerViceType) {
    }
}
