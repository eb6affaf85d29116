/*
 * Holds a word's name, language and type strings together with a list of similar-word entries. The
 * accessors store and return the same references without copying the list. Changes made through
 * getSimilar_words therefore affect this bean, and the list is null until it is set.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class TranslateGeneralKnowledgeBean {
    public List<TranslateSimilarWordsBean> similar_words;
    public String word_lang;
    public String word_name;
    public String word_type;

    public List<TranslateSimilarWordsBean> getSimilar_words() {
        return similar_words;
    }

    public void setSimilar_words( List<TranslateSimilarWordsBean> similar_words) {
        this.similar_words = similar_words;
    }

    public String getWord_lang() {
        return word_lang;
    }

    public void setWord_lang(String word_lang) {
        this.word_lang = word_lang;
    }

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public String getWord_type() {
        return word_type;
    }

    public void setWord_type(String word_type) {
        this.word_type = word_type;
    }
}
