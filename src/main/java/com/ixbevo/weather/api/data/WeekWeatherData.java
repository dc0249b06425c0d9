/*
 * Holds one day of a multi-day forecast: morning and afternoon weather codes and texts, air
 * quality, wind, and the temperature range. Apart from clone and toString it is plain getters and
 * setters. The fields are Strings or primitive floats, so the shallow copy made by clone shares no
 * mutable state with the source.
 */
package com.ixbevo.weather.api.data;

public class WeekWeatherData implements Cloneable{
	
	/**
	 * 时间
	 */
	private String time;
	
	/**
	 * 天气code 12
	 */
	private String wcode_am;
	
	
	/**
	 * 天气code 12
	 */
	private String wcode_pm;
	
	/**
	 * 天气描述 以12为例
     * 大雨转暴雨
	 */
	private String w_am;
	
	/**
	 * 天气描述 以12为例
     * 阵雨转晴
	 */
	private String w_pm;
	
	/**
	 * 空气质量
3
	 */
	private float aqi;
	
	/**
	 * 空气质量提醒 轻度污染
	 */
	private String tip_aqi;
	
	/**
	 * 风向 90
	 */
	private float wdir;
	
	/**
	 * 风速
	 */
	private float ws;
	
	/**
	 * 风向描述 东风
	 */
	private String wdirdesc;
	
	/**
	 * 最高温度
29
	 */
	private float tmax;
	
	/**
	 * 最低温度
25
	 */
	private float tmin;
	
	private String wclass;
	
	
	/**
	 * Object.clone copies every field; because the class implements Cloneable it succeeds, and the
	 * catch that returns this itself is reached only if that changes.
	 */
	@Override 
	public WeekWeatherData clone() {
		
		WeekWeatherData date = null;
		
		try {
			
			date = (WeekWeatherData) super.clone();
		} catch (CloneNotSupportedException c) {
			
			date = this;
		}
		return date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWcode_am() {
		return wcode_am;
	}

	public void setWcode_am(String wcode_am) {
		this.wcode_am = wcode_am;
	}

	public String getWcode_pm() {
		return wcode_pm;
	}

	public void setWcode_pm(String wcode_pm) {
		this.wcode_pm = wcode_pm;
	}

	public String getW_am() {
		return w_am;
	}

	public void setW_am(String w_am) {
		this.w_am = w_am;
	}

	public String getW_pm() {
		return w_pm;
	}

	public void setW_pm(String w_pm) {
		this.w_pm = w_pm;
	}

	public float getAqi() {
		return aqi;
	}

	/**
	 * Takes an int that widens into the float field, so only whole values can be set; setAqi(3)
	 * makes getAqi return 3.0.
	 */
	public void setAqi(int aqi) {
		this.aqi = aqi;
	}

	public String getTip_aqi() {
		return tip_aqi;
	}

	public void setTip_aqi(String tip_aqi) {
		this.tip_aqi = tip_aqi;
	}

	public float getWdir() {
		return wdir;
	}

	public void setWdir(float wdir) {
		this.wdir = wdir;
	}

	public float getWs() {
		return ws;
	}

	public void setWs(float ws) {
		this.ws = ws;
	}

	public String getWdirdesc() {
		return wdirdesc;
	}

	public void setWdirdesc(String wdirdesc) {
		this.wdirdesc = wdirdesc;
	}

	public float getTmax() {
		return tmax;
	}

	public void setTmax(float tmax) {
		this.tmax = tmax;
	}

	public float getTmin() {
		return tmin;
	}

	public void setTmin(float tmin) {
		this.tmin = tmin;
	}

	public String getWclass() {
		return wclass;
	}

	public void setWclass(String wclass) {
		this.wclass = wclass;
	}

	@Override
	public String toString() {
		// The float fields print with a decimal part, so a tmax of 29 appears as "tmax=29.0".
		return "WeekWeatherData{" +
				"time='" + time + '\'' +
				", wcode_am='" + wcode_am + '\'' +
				", wcode_pm='" + wcode_pm + '\'' +
				", w_am='" + w_am + '\'' +
				", w_pm='" + w_pm + '\'' +
				", aqi=" + aqi +
				", tip_aqi='" + tip_aqi + '\'' +
				", wdir=" + wdir +
				", ws=" + ws +
				", wdirdesc='" + wdirdesc + '\'' +
				", tmax=" + tmax +
				", tmin=" + tmin +
				", wclass='" + wclass + '\'' +
				'}';
	}
}
