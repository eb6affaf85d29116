/*
 * Carries a single boolean save_result, which stays false unless it was set.
 */
package com.zenlano.ff.talk.bean;

public class FeedBackBean {
    public boolean save_result;

    public boolean isSave_result() {
        return save_result;
    }

    public void setSave_result(boolean save_result) {
        this.save_result = save_result;
    }
}
