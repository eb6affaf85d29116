// Stand-in for the Aliyun NUI SDK's Constants (com.alibaba.idst.nui).
package com.alibaba.idst.nui;

public class Constants {
    public enum LogLevel { LOG_LEVEL_VERBOSE }

    public enum NuiEvent { EVENT_FILE_TRANS_RESULT, EVENT_ASR_ERROR }
}
