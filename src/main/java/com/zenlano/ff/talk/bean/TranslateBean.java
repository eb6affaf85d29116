package com.zenlano.ff.talk.bean;

public class TranslateBean {
    /**
     * "result": {
     * "from": " en",
     * "to": " zh",
     * "type": " 2",
     * "trans_result": [
     * {
     * "src": " hello"
     * , "dst": " \u60a8\u597d"
     * },
     * {
     * "src": " hey"
     * , "dst": " \u55e8"
     * },
     * {
     * "src": " good afternoon"
     * , "dst": " \u4e0b\u5348\u597d"
     * },
     * {
     * "src": " hi"
     * , "dst": " \u4f60\u597d"
     * }
     * ]
     * }
     */
    public long log_id;
    /**
     * The sample above shows values with a leading space, such as " en". This class stores strings
     * without trimming them.
     */
    public TranslateInfoBean result;

    public long getLog_id() {
        return log_id;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public TranslateInfoBean getResult() {
        return result;
    }

    public void setResult(TranslateInfoBean result) {
        this.result = result;
    }
}
