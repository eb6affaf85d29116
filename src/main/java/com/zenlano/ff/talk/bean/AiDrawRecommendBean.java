/*
 * Pairs a name with a list of AiDrawBean images, forming one named group. The list is null until
 * set.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class AiDrawRecommendBean {
    public String name;
    public List<AiDrawBean> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AiDrawBean> getImages() {
        return images;
    }

    public void setImages(List<AiDrawBean> images) {
        this.images = images;
    }
}
