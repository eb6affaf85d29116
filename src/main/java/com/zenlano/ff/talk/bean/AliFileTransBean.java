/*
 * Nests three levels of data: a status and message at the top, a flash_result holding a list of
 * sentences, and one text string per sentence. To read a sentence you follow getFlash_result, then
 * getSentences, then getText, and any level may be null if it was never set. None of these classes
 * is Serializable.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class AliFileTransBean {
    public int status;
    public String message;
    public Flash_resultEntity flash_result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Flash_resultEntity getFlash_result() {
        return flash_result;
    }

    public void setFlash_result(Flash_resultEntity flash_result) {
        this.flash_result = flash_result;
    }

    /**
     * The nested classes are static, so their instances need no enclosing AliFileTransBean.
     */
    public static class Flash_resultEntity {
        public List<SentencesEntity> sentences;

        public List<SentencesEntity> getSentences() {
            return sentences;
        }

        public void setSentences(List<SentencesEntity> sentences) {
            this.sentences = sentences;
        }

        public static class SentencesEntity {
            public String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
