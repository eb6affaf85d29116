/*
 * Holds one creation category: an id, title, logo and background strings, an introduction, a
 * notice with its notice_demo_name, a prompt and a list of input configurations. It is
 * Serializable, and Java serialization of the object also writes every element of input_configs.
 * Those elements must therefore be serializable too, or writing the object fails. AiCreateBean
 * groups these objects under a tag.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;
import java.util.List;

public class AiCreateCategoriesBean implements Serializable {
    public int id;
    public String title;
    public String logo;
    public String background_url;
    public String introduction;
    public String notice;
    public String notice_demo_name;
    public String prompt;
    /**
     * A list of InputConfigsBean entries, null until set. It is written along with the object
     * during serialization.
     */
    public List<InputConfigsBean> input_configs;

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

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice_demo_name() {
        return notice_demo_name;
    }

    public void setNotice_demo_name(String notice_demo_name) {
        this.notice_demo_name = notice_demo_name;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public List<InputConfigsBean> getInput_configs() {
        return input_configs;
    }

    public void setInput_configs(List<InputConfigsBean> input_configs) {
        this.input_configs = input_configs;
    }
}
