/*
 * Carries a single token string, which is null until set.
 */
package com.zenlano.ff.talk.bean;

public class AliSTSBean {
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
