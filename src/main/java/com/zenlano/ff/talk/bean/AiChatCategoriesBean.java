/*
 * Holds one chat category as plain data: an id, title, logo and introduction strings, a prompt, an
 * opening line, a history count and a list of sample questions. Every field is public and also has
 * a getter and setter, so callers can use either. It implements Serializable, so a whole object
 * can be written with Java serialization. CategoriesBean carries a list of these objects.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;
import java.util.List;

public class AiChatCategoriesBean implements Serializable {
    public int id;
    public String title;
    public String logo;
    public String introduction;
    public String prompt;
    public String first_talk;
    /**
     * An int, so it reads 0 when it was never set; nothing here checks its range.
     */
    public int history_chat_count;
    /**
     * Null until set, so callers must check it before they iterate.
     */
    public List<String> demo_questions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getFirst_talk() {
        return first_talk;
    }

    public void setFirst_talk(String first_talk) {
        this.first_talk = first_talk;
    }

    public int getHistory_chat_count() {
        return history_chat_count;
    }

    public void setHistory_chat_count(int history_chat_count) {
        this.history_chat_count = history_chat_count;
    }

    public List<String> getDemo_questions() {
        return demo_questions;
    }

    public void setDemo_questions(List<String> demo_questions) {
        this.demo_questions = demo_questions;
    }
}
