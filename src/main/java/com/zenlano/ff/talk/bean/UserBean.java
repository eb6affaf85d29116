/*
 * Holds one user's record: a numeric id, mobile, the wechat_ nickname, avatar URL and openid
 * strings, device_id, unique_id and vip_expire_time. Every field is public, and each getter and
 * setter reads or writes its field directly, with no checks or conversion.
 */
package com.zenlano.ff.talk.bean;

public class UserBean {
    /**
     * id and vip_expire_time are primitive longs, so an unset value reads as 0 rather than null.
     * The String fields, by contrast, stay null until they are set.
     */
    public long id;
    public String mobile;
    public String wechat_nickname;
    public String wechat_avatar_url;
    public long vip_expire_time;
    public String wechat_openid;
    public String device_id;
    public String unique_id;

    public String getDevice_id() {
        return device_id;
    }

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public long getVip_expire_time() {
        return vip_expire_time;
    }

    public String getWechat_avatar_url() {
        return wechat_avatar_url;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public String getWechat_openid() {
        return wechat_openid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setVip_expire_time(long vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public void setWechat_avatar_url(String wechat_avatar_url) {
        this.wechat_avatar_url = wechat_avatar_url;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public void setWechat_openid(String wechat_openid) {
        this.wechat_openid = wechat_openid;
    }
}
