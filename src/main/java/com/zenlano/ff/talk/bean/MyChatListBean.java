package com.zenlano.ff.talk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs one category with a list of word records, exposed both as public fields and through
 * get/set pairs. Java serialization of an instance also serializes both referenced values, so
 * their types must be serializable too.
 */
public class MyChatListBean implements Serializable {
    public AiChatCategoriesBean ai_category;
    public List<AIWordRecordBean> ai_word_records;

    public AiChatCategoriesBean getAi_category() {
        return ai_category;
    }

    public void setAi_category(AiChatCategoriesBean ai_category) {
        this.ai_category = ai_category;
    }

    public List<AIWordRecordBean> getAi_word_records() {
        return ai_word_records;
    }

    public void setAi_word_records(List<AIWordRecordBean> ai_word_records) {
        this.ai_word_records = ai_word_records;
    }
}
