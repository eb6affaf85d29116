/*
 * Holds a list of notice strings under notices. The list is null until set.
 */
package com.zenlano.ff.talk.bean;

import java.util.List;

public class NoticesBean {
    public List<String> notices;

    public List<String> getNotices() {
        return notices;
    }

    public void setNotices(List<String> notices) {
        this.notices = notices;
    }
}
