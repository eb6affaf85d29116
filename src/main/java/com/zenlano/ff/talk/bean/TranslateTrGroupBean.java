/*
 * Holds three string lists for one translation group. The fields are public, so callers can skip
 * the accessors, and each setter stores the given list itself, so later changes to that list show
 * through here.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class TranslateTrGroupBean {
    public List<String> example;
    public List<String> similar_word;
    public List<String> tr;

    public List<String> getExample() {
        return example;
    }

    public List<String> getSimilar_word() {
        return similar_word;
    }

    public List<String> getTr() {
        return tr;
    }

    public void setExample(List<String> example) {
        this.example = example;
    }

    public void setSimilar_word(List<String> similar_word) {
        this.similar_word = similar_word;
    }

    public void setTr(List<String> tr) {
        this.tr = tr;
    }
}
