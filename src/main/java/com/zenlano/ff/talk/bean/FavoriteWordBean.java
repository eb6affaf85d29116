/*
 * Pairs a word with an info string. It is Serializable, so one entry can be written with Java
 * serialization. FavoriteWordsBean holds a list of these.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;

public class FavoriteWordBean implements Serializable {
    public String word;
    public String info;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
