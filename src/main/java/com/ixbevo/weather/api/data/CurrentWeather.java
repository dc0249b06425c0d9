/*
 * Holds one current-weather observation, filled from a JSON object and Serializable so instances
 * can be passed or stored as a whole. fromJson reads each field from the key of the same name, and
 * wdirDesc is assigned only there because it has no setter. getTemp/setTemp and getTmp/setTmp are
 * two names for the same tmp field.
 */
package com.ixbevo.weather.api.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentWeather implements Serializable{

    /**
     * Instances serialized earlier stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = 7383537137186560380L;
    
	/**
	 * 使用时间
	 */
	private String time;
	
	/**
	 * 区域
	 */
	private String areaid;

    /**
     * 天气类型 01中雨
     */
    private String wcode;
    
    /**
     * 温度
     */
    private String tmp;

    /**
     * 风速和风向类型，例如1~2级
     */
    private String wind;
    
    /**
     * 湿度，整形不带百分号 10,80
     */
    private String hum;
    
    /**
     * 降雨描述,降雨量
     */
    private String st;
    
    /**
     * 降雨提醒
     */
    private String tip_st;
    
    /**
     * 空气质量值
     */
    private String aqi;
    
    /**
     * 空气质量提醒,0：优，1：良，2：轻，3：重，4：严
     */
    private String tip_aqi;
    
    private String wen;
    
    private String wcn;
    
    /**
     * 天气描述  晴，东北风，2级
     */
    private String wtxt;
    
    /**
     * 图片相对路径
     */
    private String bg;
    
    /**
     * 空气质量描述 空气优
     */
    private String txt_aqi;
    
    /**
     * 降雨描述 降雨量0.01毫米 (无雨)
     */
    private String txt_st;
    
    /** Wind direction, e.g. 东北风 */
    private String wdirDesc;
    /**
     * 云层预警
     */
    private String warn;
    

    public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getWcode() {
		return wcode;
	}

	public void setWcode(String wcode) {
		this.wcode = wcode;
	}

	/**
	 * Shares the tmp field with getTmp, so a value set through either pair is visible through
	 * both.
	 */
	public String getTemp() {
        return tmp;
    }

    public void setTemp(String temp) {
        this.tmp = temp;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getWcn() {
        return wcn;
    }

    public void setWcn(String wcn) {
        this.wcn = wcn;
    }
    
    
    public String getHum() {
		return hum;
	}

	public void setHum(String hum) {
		this.hum = hum;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getTip_st() {
		return tip_st;
	}

	public void setTip_st(String tip_st) {
		this.tip_st = tip_st;
	}

	public String getAqi() {
		return aqi;
	}

	public void setAqi(String aqi) {
		this.aqi = aqi;
	}

	public String getTip_aqi() {
		return tip_aqi;
	}

	public void setTip_aqi(String tip_aqi) {
		this.tip_aqi = tip_aqi;
	}

	public String getWen() {
		return wen;
	}

	public void setWen(String wen) {
		this.wen = wen;
	}

	public String getWtxt() {
		return wtxt;
	}

	public void setWtxt(String wtxt) {
		this.wtxt = wtxt;
	}

	public String getBg() {
		return bg;
	}

	public void setBg(String bg) {
		this.bg = bg;
	}

	public String getTxt_aqi() {
		return txt_aqi;
	}

	public void setTxt_aqi(String txt_aqi) {
		this.txt_aqi = txt_aqi;
	}

	public String getTxt_st() {
		return txt_st;
	}

	public void setTxt_st(String txt_st) {
		this.txt_st = txt_st;
	}

	/**
	 * No setter exists, so this value can only come from fromJson.
	 */
	public String getWdirDesc() {
		return wdirDesc;
	}

	public String getWarn() {
		return warn;
	}

	public void setWarn(String warn) {
		this.warn = warn;
	}

	/**
	 * A null object leaves every field as it was. optString does not throw; for an absent key it
	 * returns an empty string, so each field is overwritten even when the JSON lacks it.
	 */
	public void fromJson(JSONObject jsonObj) throws JSONException {
       if(jsonObj != null) {
           areaid = jsonObj.optString("areaid");
           wcode = jsonObj.optString("wcode");
           tmp = jsonObj.optString("tmp");
           hum = jsonObj.optString("hum");
           st = jsonObj.optString("st");
           wind = jsonObj.optString("wind");
           tip_st= jsonObj.optString("tip_st");
           aqi = jsonObj.optString("aqi");
           tip_aqi = jsonObj.optString("tip_aqi");
           wen = jsonObj.optString("wen");
           wcn = jsonObj.optString("wcn");
           wtxt = jsonObj.optString("wtxt");
           bg = jsonObj.optString("bg");
           wcode = jsonObj.optString("wcode");
           txt_aqi = jsonObj.optString("txt_aqi");
           txt_st = jsonObj.optString("txt_st");
           time = jsonObj.optString("time");
           warn = jsonObj.optString("warn");
           wdirDesc = jsonObj.optString("wdirDesc");
           
           if (wcode == null) {
               
               wcode = "00";
           }
       }
    }

	@Override
	public String toString() {
		// wdirDesc is not part of this text, so two objects can print alike yet differ in wind
		// direction.
		return "CurrentWeather ["
				+ "areaid=" + areaid + ", "
				+ "wcode=" + wcode + ", "
				+ "tmp=" + tmp + ", "
				+ "wind=" + wind+ ", "
				+ "hum=" + hum + ", "
				+ "st=" + st + ", "
				+ "tip_st=" + tip_st+ ", "
				+ "aqi=" + aqi + ", "
				+ "tip_aqi=" + tip_aqi + ", "
				+ "wen=" + wen + ", "
				+ "wcn=" + wcn + ", "
				+ "wtxt=" + wtxt+ ", "
				+ "bg=" + bg + ", "
				+ "txt_aqi=" + txt_aqi + ", "
				+ "txt_st=" + txt_st + ", "
				+ "time=" + time + ", "
				+ "warn=" + warn + "]";
	}
}
