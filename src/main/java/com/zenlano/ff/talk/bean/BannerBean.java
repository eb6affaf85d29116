/*
 * Holds the list of TopImageListBean entries under top_images. The list is null until set.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class BannerBean {
    public List<TopImageListBean> top_images;

    public List<TopImageListBean> getTop_images() {
        return top_images;
    }

    public void setTop_images(List<TopImageListBean> top_images) {
        this.top_images = top_images;
    }
}
