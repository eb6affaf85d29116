package com.zenlano.ff.talk.bean;

import java.util.List;

/**
 * Holds two independent string lists, core and other, as in the example. The getters return the
 * stored lists themselves, and each is null if never set.
 */
public class TranslateTagsBean {
    /**
     * core : ["st","gk"]
     * other : ["cet4","ky"]
     */

    public List<String> core;
    public List<String> other;

    public List<String> getCore() {
        return core;
    }

    public void setCore(List<String>  core) {
        this.core = core;
    }

    public List<String>  getOther() {
        return other;
    }

    public void setOther(List<String>  other) {
        this.other = other;
    }
}
