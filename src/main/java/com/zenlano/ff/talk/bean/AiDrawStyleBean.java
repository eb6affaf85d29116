/*
 * Holds one drawing style: an int id, a name, a logo and a meta_configs_token string. It is
 * Serializable because AiDrawBean refers to it through ai_image_style.
 */
package com.zenlano.ff.talk.bean;

import java.io.Serializable;

public class AiDrawStyleBean implements Serializable {
    public int id;
    public String name;
    public String logo;
    /**
     * Kept as an opaque string; nothing shown here reads or parses it.
     */
    public String meta_configs_token;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMeta_configs_token() {
        return meta_configs_token;
    }

    public void setMeta_configs_token(String meta_configs_token) {
        this.meta_configs_token = meta_configs_token;
    }
}
