package com.zenlano.ff.talk.bean;

import java.util.List;

/**
 * Holds four lists of word forms, each a List of String so that one form can carry several
 * spellings. In the example, word_pl holds a single entry.
 */
public class TranslateExchangeBean {
    /**
     * word_pl : ["changes"]
     */

    public List<String> word_ing;
    /**
     * Any list absent from the input stays null, as in the example that carries only word_pl, so
     * callers must check each list before using it.
     */
    public List<String> word_past;
    public List<String> word_pl;
    public List<String> word_third;

    public List<String>  getWord_ing() {
        return word_ing;
    }

    public void setWord_ing(List<String>  word_ing) {
        this.word_ing = word_ing;
    }

    public List<String>  getWord_past() {
        return word_past;
    }

    public void setWord_past(List<String>  word_past) {
        this.word_past = word_past;
    }

    public List<String>  getWord_pl() {
        return word_pl;
    }

    public void setWord_pl(List<String>  word_pl) {
        this.word_pl = word_pl;
    }

    public List<String>  getWord_third() {
        return word_third;
    }

    public void setWord_third(List<String>  word_third) {
        this.word_third = word_third;
    }
}
