package com.zenlano.ff.talk.bean;

/**
 * Holds one translation pair, the source text and its result, each with a matching tts string,
 * plus a parsed dictionary entry.
 */
public class TranslateResultBean {
    public String src;
    public String dst;
    public String src_tts;
    public String dst_tts;
    public TranslateDictBean parsed_dict;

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

    public String getSrc_tts() {
        return src_tts;
    }

    public void setSrc_tts(String src_tts) {
        this.src_tts = src_tts;
    }

    public String getDst_tts() {
        return dst_tts;
    }

    public void setDst_tts(String dst_tts) {
        this.dst_tts = dst_tts;
    }

    /**
     * The accessor pair is named getDict/setDict while the field is parsed_dict. Tools that go by
     * bean properties see "dict", and tools that go by fields see "parsed_dict".
     */
    public TranslateDictBean getDict() {
        return parsed_dict;
    }

    public void setDict(TranslateDictBean parsed_dict) {
        this.parsed_dict = parsed_dict;
    }
}
