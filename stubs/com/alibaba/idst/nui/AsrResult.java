// Stand-in for the Aliyun NUI SDK's AsrResult (com.alibaba.idst.nui).
package com.alibaba.idst.nui;

public class AsrResult {
    /** The recognition answer as JSON: {"status", "message", "flash_result": {"sentences": [{"text"}]}}. */
    public String asrResult;

    public AsrResult(String asrResult) {
        this.asrResult = asrResult;
    }
}
