/*
 * Groups a tag name and two logo strings with the list of AiCreateCategoriesBean entries shown
 * under that tag. Unlike its elements it is not Serializable, so the object as a whole cannot be
 * written with Java serialization.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class AiCreateBean {
    public String tag_name;
    public String active_logo;
    public String unactive_logo;
    /**
     * The getter and setter names follow this field's spelling. The list is null until set.
     */
    public List<AiCreateCategoriesBean> ai_wirte_categories;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getActive_logo() {
        return active_logo;
    }

    public void setActive_logo(String active_logo) {
        this.active_logo = active_logo;
    }

    public String getUnactive_logo() {
        return unactive_logo;
    }

    public void setUnactive_logo(String unactive_logo) {
        this.unactive_logo = unactive_logo;
    }

    public List<AiCreateCategoriesBean> getAi_wirte_categories() {
        return ai_wirte_categories;
    }

    public void setAi_wirte_categories(List<AiCreateCategoriesBean> ai_wirte_categories) {
        this.ai_wirte_categories = ai_wirte_categories;
    }
}
