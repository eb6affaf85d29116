/*
 * Holds the from, to and type strings and a list of TransResult pairs, each with a src and a dst
 * string. All fields are public and also have getters and setters. The list is null until set, so
 * readers must check it before looking at the pairs.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class TranslateInfoBean {
    public String from;
    public String to;
    public String type;
    public List<TransResult> trans_result;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TransResult> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TransResult> trans_result) {
        this.trans_result = trans_result;
    }

    /**
     * A static nested class, so its instances need no enclosing TranslateInfoBean. Each one pairs
     * a source segment src with its result dst.
     */
    public static class TransResult {
        public String src;
        public String dst;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }
    }
}
