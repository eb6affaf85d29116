/*
 * Holds one stored generation result: a long id, the asked text, the answer, a long created_at
 * value and the Category it belongs to. All fields are public and also have getters and setters.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;

public class AiCreateRecordBean implements Serializable {
    public long id;
    public String ask;
    public String answer;
    public long created_at;
    public Category category;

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

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Category must itself be Serializable. The outer record is Serializable and holds a Category
     * reference, so writing a record with a non-null category would otherwise throw
     * NotSerializableException.
     */
    public static class Category implements Serializable {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
