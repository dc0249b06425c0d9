/*
 * Read-only holder for one hourly record. With no setters, only a reflective filler such as a JSON
 * parser can set its fields, and the field names must match the incoming keys. Each of aqi, hum,
 * wind and st comes with a tip text and an int tip code.
 */
package com.ixbevo.weather.data;

/**
 * One hour of the week: time is yyyyMMddHH; a tip code of 0 is normal, anything else is
 * highlighted.
 */
public class W_24h {
    /**
     * All values have ten digits with the hour last, so comparing them as strings gives the same
     * order as time.
     */
    private String time;
    private float st;
    private float hum;
    private float aqi;
    private float wdir;
    private float ws;
    private String wdirdesc;
    private String tip_aqi;
    private String tip_hum;
    private String tip_wind;
    private String tip_st;
    /**
     * A code missing from the input stays 0, so a record without codes shows every tip as normal.
     */
    private int tip_aqi_code;
    private int tip_hum_code;
    private int tip_wind_code;
    private int tip_st_code;

    public String getTime() {
        return time;
    }

    public float getSt() {
        return st;
    }

    public float getHum() {
        return hum;
    }

    public float getAqi() {
        return aqi;
    }

    public float getWdir() {
        return wdir;
    }

    public float getWs() {
        return ws;
    }

    public String getWdirdesc() {
        return wdirdesc;
    }

    public String getTip_aqi() {
        return tip_aqi;
    }

    public String getTip_hum() {
        return tip_hum;
    }

    public String getTip_wind() {
        return tip_wind;
    }

    public String getTip_st() {
        return tip_st;
    }

    public int getTip_aqi_code() {
        return tip_aqi_code;
    }

    public int getTip_hum_code() {
        return tip_hum_code;
    }

    public int getTip_wind_code() {
        return tip_wind_code;
    }

    public int getTip_st_code() {
        return tip_st_code;
    }
}
