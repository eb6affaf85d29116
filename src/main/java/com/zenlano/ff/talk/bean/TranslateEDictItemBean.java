/*
 * Holds one entry under a TranslateEDictBean: a pos string and a list of TranslateTrGroupBean
 * groups. It forms the middle level of that three-level nesting.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class TranslateEDictItemBean {
    public String pos;
    public List<TranslateTrGroupBean> tr_group;

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public List<TranslateTrGroupBean> getTr_group() {
        return tr_group;
    }

    public void setTr_group( List<TranslateTrGroupBean> tr_group) {
        this.tr_group = tr_group;
    }
}
