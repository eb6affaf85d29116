/*
 * Carries a single state string, which is null until set.
 */
package com.zenlano.ff.talk.bean;

public class PayStateBean {
    public String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
