package com.zenlano.ff.talk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one friend entry: its identity, display media, two tag lists, a usage count, two voice
 * identifiers and the line it opens with. Public fields and get/set pairs reach the same state
 * without checks, and the getters hand back the stored lists themselves. It is Serializable, and
 * all its fields are Strings, Lists of String or ints, so serializing it pulls in nothing else.
 */
public class SpokenFriendBean implements Serializable {
    /**
     * ali_voice_id and voice_id are kept side by side as separate strings. Nothing here links them
     * or picks one of them.
     */
    public String ali_voice_id;
    public String first_talk;
    /**
     * func_tags and tags are independent string lists, and either one is null if it was never set.
     */
    public List<String> func_tags;
    public int id;
    public String logo;
    public String picture_url;
    public List<String> tags;
    public String title;
    public String type_name;
    /**
     * This is a primitive int, so a missing count reads as 0 rather than null.
     */
    public int use_people_count;
    public String video_url;
    public String voice_id;

    public String getAli_voice_id() {
        return ali_voice_id;
    }

    public void setAli_voice_id(String ali_voice_id) {
        this.ali_voice_id = ali_voice_id;
    }

    public String getFirst_talk() {
        return first_talk;
    }

    public void setFirst_talk(String first_talk) {
        this.first_talk = first_talk;
    }

    public List<String>  getFunc_tags() {
        return func_tags;
    }

    public void setFunc_tags(List<String>  func_tags) {
        this.func_tags = func_tags;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public List<String>  getTags() {
        return tags;
    }

    public void setTags(List<String>  tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getUse_people_count() {
        return use_people_count;
    }

    public void setUse_people_count(int use_people_count) {
        this.use_people_count = use_people_count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVoice_id() {
        return voice_id;
    }

    public void setVoice_id(String voice_id) {
        this.voice_id = voice_id;
    }
}
