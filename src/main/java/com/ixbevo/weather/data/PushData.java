/*
 * Bean for one push message, filled through setters. _id can be set but has no getter, so nothing
 * here reads it back.
 */
package com.ixbevo.weather.data;

/**
 * A received push message; time is in epoch milliseconds.
 */
public class PushData {
    private int _id;
    private String title;
    private String desc;
    private String customcomment;
    private long time;

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCustomcomment() {
        return customcomment;
    }

    public void setCustomcomment(String customcomment) {
        this.customcomment = customcomment;
    }

    /**
     * Epoch milliseconds, so new Date(time) or a Calendar can format it. It is 0 until setTime is
     * called.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
