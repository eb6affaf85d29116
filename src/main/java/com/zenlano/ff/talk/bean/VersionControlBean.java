/*
 * Holds a single int vip_state; implementing Serializable lets it go wherever a Serializable
 * object is required.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;

public class VersionControlBean implements Serializable {
    public int vip_state;

    public int getVip_state() {
        return vip_state;
    }

    public void setVip_state(int vip_state) {
        this.vip_state = vip_state;
    }
}
