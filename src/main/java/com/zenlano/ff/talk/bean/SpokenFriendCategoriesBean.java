package com.zenlano.ff.talk.bean;

import java.util.List;

/**
 * Has the same four-field shape as SpokenCategoriesBean, but it lists SpokenFriendBean entries
 * instead of scenes. It implements neither Parcelable nor Serializable, so as it stands it cannot
 * be put into a Parcel or Java-serialized. The accessors store and return the given references
 * unchanged.
 */
public class SpokenFriendCategoriesBean {
    public String active_logo;
    public List<SpokenFriendBean> ai_categories;
    public String tag_name;
    public String unactive_logo;

    public String getActive_logo() {
        return active_logo;
    }

    public void setActive_logo(String active_logo) {
        this.active_logo = active_logo;
    }

    public List<SpokenFriendBean>  getAi_categories() {
        return ai_categories;
    }

    public void setAi_categories(List<SpokenFriendBean>  ai_categories) {
        this.ai_categories = ai_categories;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getUnactive_logo() {
        return unactive_logo;
    }

    public void setUnactive_logo(String unactive_logo) {
        this.unactive_logo = unactive_logo;
    }
}
