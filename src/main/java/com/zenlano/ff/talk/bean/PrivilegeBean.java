/*
 * Holds an int icon together with a title and content text. The icon has no range check and reads
 * 0 when it was never set.
 */
package com.zenlano.ff.talk.bean;

public class PrivilegeBean {
    public int icon;
    public String title;
    public String content;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
