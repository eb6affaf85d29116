/*
 * Holds one comment: an int icon, a name, the content text and two label strings. All fields are
 * public and also have getters and setters.
 */
package com.zenlano.ff.talk.bean;

public class CommentBean {
    /**
     * An int with no range check; it reads 0 when it was never set.
     */
    public int icon;
    public String name;
    public String content;
    public String label1;
    public String label2;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }
}
