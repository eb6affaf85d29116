/*
 * Describes one scene with an id, display fields, a prompt, a plain title, and a task and title
 * stored once per language. It is Serializable, and every field is a String or an int, so
 * serializing it pulls in nothing else. That is also what lets SpokenCategoriesBean write its list
 * of scenes into a Parcel.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;

public class SceneBean implements Serializable {
    /**
     * The task and title come in Chinese and English pairs. Nothing here picks one of them, so the
     * caller selects the language to show.
     */
    public String chinese_task;
    public String chinese_title;
    public String english_task;
    public String english_title;
    /**
     * This is a primitive int, so an id that was never set reads as 0.
     */
    public int id;
    public String logo;
    public String prompt;
    public String title;
    public String type_name;

    public String getChinese_task() {
        return chinese_task;
    }

    public void setChinese_task(String chinese_task) {
        this.chinese_task = chinese_task;
    }

    public String getChinese_title() {
        return chinese_title;
    }

    public void setChinese_title(String chinese_title) {
        this.chinese_title = chinese_title;
    }

    public String getEnglish_task() {
        return english_task;
    }

    public void setEnglish_task(String english_task) {
        this.english_task = english_task;
    }

    public String getEnglish_title() {
        return english_title;
    }

    public void setEnglish_title(String english_title) {
        this.english_title = english_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
