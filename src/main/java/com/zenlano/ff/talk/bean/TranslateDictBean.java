/*
 * Pairs a lang string with one word result, and TranslateResultBean reaches it through getDict and
 * setDict. The accessors store and return the references unchanged.
 */
package com.zenlano.ff.talk.bean;

public class TranslateDictBean {
    public String lang;
    public TranslateWordResultBean word_result;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public TranslateWordResultBean getWord_result() {
        return word_result;
    }

    public void setWord_result(TranslateWordResultBean word_result) {
        this.word_result = word_result;
    }
}
