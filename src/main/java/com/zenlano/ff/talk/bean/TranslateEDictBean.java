/*
 * Holds a word together with its list of TranslateEDictItemBean entries, each of which nests
 * further groups. The list comes back exactly as stored, and it is null if never set.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class TranslateEDictBean {
    public List<TranslateEDictItemBean> item;
    public String word;

    public List<TranslateEDictItemBean> getItem() {
        return item;
    }

    public void setItem( List<TranslateEDictItemBean> item) {
        this.item = item;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
