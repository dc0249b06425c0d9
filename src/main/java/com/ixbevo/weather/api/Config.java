/*
 * Builds the URLs for the weather, version and device endpoints. Every URL is domain() followed by
 * a fixed path, and domain() reads the system property on each call. Because of that, changing the
 * property affects later URLs without recreating the singleton. getInstance creates the single
 * instance on first use under the class lock. Arguments are placed into the path exactly as given,
 * with no escaping.
 */
package com.ixbevo.weather.api;

import java.util.Locale;

public final class Config {
	private static final String DOMAIN = "https://forecast-host.example:8000";
	/** The server, set by the system property weather.domain; DOMAIN when it is unset. */
	private static String domain() {
		return System.getProperty("weather.domain", DOMAIN);
	}
	private static Config mInstance;
	
	private Config() {
		
	}
	
	/**
	 * Synchronized so that two threads calling it first at the same moment still get one instance.
	 */
	public static synchronized Config getInstance() {
		
		if (mInstance == null) {
			mInstance = new Config();
		}
		return mInstance;
	}

    /**
     * The coordinates go in as the caller wrote them, so "116.4" stays "116.4", unlike the double
     * overloads that use %f.
     */
    public String getHomeUrl(String lng, String lat) {

        return domain() + "/api/weather/v2/ob/coor/" + lng + "/" + lat + ".json";
    }
    
    public String getHomeUrl(String areaId) {
    	
    	return domain() + "/api/weather/v2/ob/area/" + areaId + ".json";
    }

    public String get24hourData(String lng, String lat) {

        return domain() + "/api/weather/v2/fc/24h/coor/" + lng + "/" + lat + ".json";
    }
    
    public String get24hourData(String areaId) {
    	
    	return domain() + "/api/weather/v2/fc/24h/area/" + areaId + ".json";
    }

    public String getPageOneNc(String lng, String lat) {
    	return domain() + "/api/weather/v2/nc/coor/" + lng + "/" + lat + ".json";
    }

    /**
     * Only %s is used, so the default locale cannot change the output.
     */
    public String getWeekDayData(String areaId) {

        return domain()
                + String.format("/api/weather/v2/summary/plot/area/%s.json", areaId);
    }
    
    public String getWeekDayData(double lng, double lat) {
    	
    	// %f always prints six decimals (116.4 becomes 116.400000) with a point in every locale.
    	return domain() + String.format(Locale.US, "/api/weather/v2/summary/plot/coor/%f/%f.json", lng, lat);
    }

    public String getNc(String lng, String lat) {

        return domain() + "/api/weather/v2/nc/coor/" + lng + "/" + lat + ".json";
    }

    public String getWeekHourData(String areaId) {

        return domain()
                + String.format("/api/weather/v2/hourly/plot/area/%s.json", areaId);
    }
    
    public String getWeekHourData(double lng, double lat) {

        return domain()
                + String.format(Locale.US, "/api/weather/v2/hourly/plot/coor/%f/%f.json", lng,lat);
    }

    public String getUpdateUrl() {

        return domain() + "/app/version/latest.json";
    }
    
    /**
     * args is appended after "?" as the whole raw query string, so the caller builds and encodes
     * it.
     */
    public String getDozenWeather(String args) {
    	
    	return domain() + "/api/weather/v2/ob/batch/coor.json?" + args;
    }
    
    /**
     * Path order is registerID, then longitude, then latitude.
     */
    public String getLocationReportUrl(String registerID, String lon, String lat) {
    	
    	return domain() + "/api/device/v1/pos/update/"+registerID+ "/" + lon + "/" + lat +".json";
    }
    
    public String getLocationRegisterUrl(String registerID) {
    	
    	return domain() + String.format("/api/device/v1/token/reg/%s.json", registerID);
    }
    
    /**
     * The old token comes first in the path, followed by the current one.
     */
    public String getLocationChangeUrl(String old, String current) {
    	
    	return domain() + String.format("/api/device/v1/token/update/%s/%s.json", old, current);
    }
    
    public String getPushSwitchUrl() {
    	
    	return domain() + "/api/device/v1/push/switch.json";
    }
}
