/*
 * Holds one schedule entry as mutable fields with getters and setters: titles, times, place,
 * theme, owner id and name, and two int switches.
 */
package com.selsalor.mr.hug.bean;

public class LiveOnRoadScheduleBean {


    private String avator;
    //标题
    private String main_title;
    /**
     * The id is stored as a String, so comparisons between ids are text comparisons, not numeric
     * ones.
     */
    private String schedule_id;
    //开始时间
    private String schedule_time;
    /**
     * This field is typed Object, so callers must check its runtime type before they cast it. It
     * may hold a string, a number or null.
     */
    private Object live_id;


    private String live_place;
    //主题ID
    private String theme_id;

    /**
     * These are owner fields kept flat on the schedule. By contrast, LiveViewBean nests similar
     * owner fields inside UEntity.
     */
    private String uid;
    private String username;
    /**
     * Both int fields default to 0 when nothing sets them. That makes an unset value impossible to
     * tell apart from an explicit 0.
     */
    private int can_play;
    private int is_mine;


    public int getCan_play() {
        return can_play;
    }

    public void setCan_play(int can_play) {
        this.can_play = can_play;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
    }

    public Object getLive_id() {
        return live_id;
    }

    public void setLive_id(Object live_id) {
        this.live_id = live_id;
    }

    public String getLive_place() {
        return live_place;
    }

    public void setLive_place(String live_place) {
        this.live_place = live_place;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
