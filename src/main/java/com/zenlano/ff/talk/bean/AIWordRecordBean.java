/*
 * Serializable record of one ask and its answer plus a chat list reference, so it can travel in an
 * Intent or Bundle.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;

public class AIWordRecordBean implements Serializable {
    public long id;
    public String ask;
    public String answer;
    /**
     * ChatList must be Serializable too, or serializing the record fails with
     * NotSerializableException.
     */
    public ChatList chat_list;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ChatList getChat_list() {
        return chat_list;
    }

    public void setChat_list(ChatList chat_list) {
        this.chat_list = chat_list;
    }

    public static class ChatList implements Serializable {
        /**
         * int here, while the record's own id is long.
         */
        public int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
