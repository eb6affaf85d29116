package com.zenlano.ff.talk.bean;

import java.util.List;

/**
 * Holds one symbol entry: a list of TranslatePartsBean parts and three ph_ strings, all kept as
 * given without checks. It is the element type of the symbols list in TranslateSimpleMeansBean,
 * and getParts returns the stored list itself.
 */
public class TranslateSymbolsBean {
    public List<TranslatePartsBean> parts;
    public String ph_am;
    public String ph_en;
    public String ph_other;

    public List<TranslatePartsBean>  getParts() {
        return parts;
    }

    public void setParts(List<TranslatePartsBean> parts) {
        this.parts = parts;
    }

    public String getPh_am() {
        return ph_am;
    }

    public void setPh_am(String ph_am) {
        this.ph_am = ph_am;
    }

    public String getPh_en() {
        return ph_en;
    }

    public void setPh_en(String ph_en) {
        this.ph_en = ph_en;
    }

    public String getPh_other() {
        return ph_other;
    }

    public void setPh_other(String ph_other) {
        this.ph_other = ph_other;
    }
}
