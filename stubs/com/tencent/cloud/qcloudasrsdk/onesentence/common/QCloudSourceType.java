// Stand-in for the Tencent Cloud one-sentence ASR SDK's QCloudSourceType (com.tencent.cloud.qcloudasrsdk.onesentence.common).
package com.tencent.cloud.qcloudasrsdk.onesentence.common;

public enum QCloudSourceType {
    /** The audio is passed as bytes (setData). */
    QCloudSourceTypeData
}
