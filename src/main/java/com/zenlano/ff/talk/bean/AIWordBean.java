/*
 * Wrapper whose single field holds an AIWordRecordBean under the key ai_word_record.
 */
package com.zenlano.ff.talk.bean;

public class AIWordBean {
    public AIWordRecordBean ai_word_record;

    public AIWordRecordBean getAi_word_record() {
        return ai_word_record;
    }

    public void setAi_word_record(AIWordRecordBean ai_word_record) {
        this.ai_word_record = ai_word_record;
    }
}
