package com.zenlano.ff.talk.bean;

import java.io.Serializable;

/**
 * Holds one top-image entry: two display texts and an image address, a jump target or external
 * link, a placement code, a time window and several counters. Public fields and get/set pairs
 * share the same state with no validation. It is Serializable, and all its fields are Strings or
 * ints, so the entry passes whole through Java serialization.
 */
public class TopImageListBean implements Serializable {
    public String ad_text_1;
    public String ad_text_2;
    /**
     * start_time and end_time stay raw Strings. Nothing here parses them or checks that the end
     * comes after the start.
     */
    public String end_time;
    public String external_link;
    public int id;
    public String image_url;
    /**
     * The jump target is described by a type and an id, both Strings. This class does not relate
     * them to each other or to external_link.
     */
    public String jump_object_id;
    public String jump_object_type;
    public String position_code;
    public int project_id;
    public String start_time;
    /**
     * The four counters are primitive ints, so any one missing from the input reads as 0 rather
     * than null. As a result, a real count of 0 cannot be told apart from an absent one.
     */
    public int today_added_scenic_areas_count;
    public int total_scenic_area_routes_count;
    public int total_scenic_areas_count;
    public int total_scenic_spots_count;
    /**
     * Unlike the snake_case fields around it, viewType is camelCase. It is an int that reads as 0
     * until it is set.
     */
    public int viewType;

    public String getAd_text_1() {
        return ad_text_1;
    }

    public void setAd_text_1(String ad_text_1) {
        this.ad_text_1 = ad_text_1;
    }

    public String getAd_text_2() {
        return ad_text_2;
    }

    public void setAd_text_2(String ad_text_2) {
        this.ad_text_2 = ad_text_2;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getExternal_link() {
        return external_link;
    }

    public void setExternal_link(String external_link) {
        this.external_link = external_link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getJump_object_id() {
        return jump_object_id;
    }

    public void setJump_object_id(String jump_object_id) {
        this.jump_object_id = jump_object_id;
    }

    public String getJump_object_type() {
        return jump_object_type;
    }

    public void setJump_object_type(String jump_object_type) {
        this.jump_object_type = jump_object_type;
    }

    public String getPosition_code() {
        return position_code;
    }

    public void setPosition_code(String position_code) {
        this.position_code = position_code;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getToday_added_scenic_areas_count() {
        return today_added_scenic_areas_count;
    }

    public void setToday_added_scenic_areas_count(int today_added_scenic_areas_count) {
        this.today_added_scenic_areas_count = today_added_scenic_areas_count;
    }

    public int getTotal_scenic_area_routes_count() {
        return total_scenic_area_routes_count;
    }

    public void setTotal_scenic_area_routes_count(int total_scenic_area_routes_count) {
        this.total_scenic_area_routes_count = total_scenic_area_routes_count;
    }

    public int getTotal_scenic_areas_count() {
        return total_scenic_areas_count;
    }

    public void setTotal_scenic_areas_count(int total_scenic_areas_count) {
        this.total_scenic_areas_count = total_scenic_areas_count;
    }

    public int getTotal_scenic_spots_count() {
        return total_scenic_spots_count;
    }

    public void setTotal_scenic_spots_count(int total_scenic_spots_count) {
        this.total_scenic_spots_count = total_scenic_spots_count;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
