package com.zenlano.ff.talk.bean;

import java.util.List;

/**
 * Holds the simple-meaning part of a word lookup: the word, its source language, its forms, tags,
 * symbol entries and a list of meanings. Nested beans carry the structured parts:
 * TranslateExchangeBean holds the word forms, TranslateTagsBean holds the tags, and
 * TranslateSymbolsBean holds each symbol entry with its parts.
 */
public class TranslateSimpleMeansBean {
    /**
     * word_name : change
     * from : zh
     * is_CRI : 1
     * exchange : {"word_pl":["changes"]}
     * voice : en%2F57bde5794c389143c2945c3e6f5911bc.mp3
     * symbols : [{"parts":[{"part":"n","means":["effect","expression","turning","respond","deviate","alteration","remiss","changing","trade","exchange","deviant","neutral inflection","change","switch"]},{"part":"v","means":["switch","vary","exchange","alter","modify","shift","moving","substitution","transfer"]}],"word_symbol":"tʃeɪndʒ","symbol_mp3":"http%3A%2F%2Ftts.youdao.com%2Ftts%3Cmd5%3D4d22b6aead5dd413db0195012d0ec12f%26audio%3Den%26keyfrom%3Ddict%2Eindex","ph_am":"ʧeɪnʤ","ph_tts_mp3":"http%3A%2F%2Ftts.youdao.com%2Ftts%3Cmd5%3D4d22b6aead5dd413db0195012d0ec12f%26audio%3Den%26keyfrom%3Ddict%2Eindex","ph_am_mp3":"https%3A%2F%2Fapi.frdic.com%2Fapi%2Fv2%2Fspeech%2Fenglish%3Cmd5%3D4d22b6aead5dd413db0195012d0ec12f","ph_en":"tʃeindʒ","ph_en_mp3":"https%3A%2F%2Fapi.frdic.com%2Fapi%2Fv2%2Fspeech%2Fspeech%2Dus%3Cmd5%3D4d22b6aead5dd413db0195012d0ec12f","ph_other":""}]
     * word_means : ["变化","改变","换","变更为","相同数额的零钱"]
     * tags : {"core":["st","gk"],"other":["cet4","ky"]}
     */

    public String word_name;
    /**
     * Only six keys from the example have fields here. Keys such as is_CRI and voice have none, so
     * nothing in this class keeps their values.
     */
    public String from;
    public TranslateExchangeBean exchange;
    public TranslateTagsBean tags;
    /**
     * Each element of symbols becomes a TranslateSymbolsBean, which keeps parts and the three ph_
     * strings. It has no fields for the example's word_symbol key or its mp3 keys.
     */
    public List<TranslateSymbolsBean> symbols;
    /**
     * word_means is a plain list of strings kept in the order given, and it is null if absent.
     */
    public List<String> word_means;

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public TranslateExchangeBean getExchange() {
        return exchange;
    }

    public void setExchange(TranslateExchangeBean exchange) {
        this.exchange = exchange;
    }

    public TranslateTagsBean getTags() {
        return tags;
    }

    public void setTags(TranslateTagsBean tags) {
        this.tags = tags;
    }

    public List<TranslateSymbolsBean> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<TranslateSymbolsBean> symbols) {
        this.symbols = symbols;
    }

    public List<String>  getWord_means() {
        return word_means;
    }

    public void setWord_means(List<String>  word_means) {
        this.word_means = word_means;
    }

}
