package com.ixbevo.weather;

import com.ixbevo.weather.api.data.CurrentWeather;
import com.ixbevo.weather.api.data.PoiInfo;
import com.ixbevo.weather.data.NowAlarm;
import com.squareup.otto.Bus;

/**
 * Process-wide state shared by the screens, and the one event bus they talk over.
 */
public class Mlog {

    private static final Bus BUS = new Bus();

    /** The main screen's observation (update time, weather code, warnings). */
    public static NowAlarm weatherData;
    /** The today panel's observation. */
    public static CurrentWeather currentWeather;
    /** The place whose weather is shown. */
    public static PoiInfo location;
    /** The city shown on the main screen. */
    public static String mCurrentCity;

    public static Bus getBus() {
        return BUS;
    }
}
