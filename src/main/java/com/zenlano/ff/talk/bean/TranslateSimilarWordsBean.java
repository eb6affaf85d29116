package com.zenlano.ff.talk.bean;

/** An entry of TranslateGeneralKnowledgeBean.similar_words; none of its members are read in the app. */
public class TranslateSimilarWordsBean {
}
