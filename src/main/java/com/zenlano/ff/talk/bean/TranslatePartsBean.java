/*
 * Pairs a part string with a list of means strings. The list is null until set, so readers must
 * check it before they iterate.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class TranslatePartsBean {
    public String part;
    public List<String> means;

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public List<String> getMeans() {
        return means;
    }

    public void setMeans(List<String> means) {
        this.means = means;
    }
}
