/*
 * Carries version-check data: an int current_code, a url, a content text, a channel_name and a
 * force_update flag. All are public, with getters and setters that pass values straight through.
 */
package com.zenlano.ff.talk.bean;

public class VersionBean {
    public int current_code;
    public String url;
    public String content;
    public String channel_name;
    /**
     * force_update is a primitive boolean, so it reads as false unless it is set. Its getter uses
     * the isX form instead of getX.
     */
    public boolean force_update;

    public String getChannel_name() {
        return channel_name;
    }

    public String getContent() {
        return content;
    }

    public int getCurrent_code() {
        return current_code;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrent_code(int current_code) {
        this.current_code = current_code;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
