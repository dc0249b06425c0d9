package com.ixbevo.weather.utils;

import com.ixbevo.weather.imaging.NightModeUtils;

public final class TimeUtil {

    /** Night on the local clock (the context is not needed for that). */
    public static boolean isNight() {
        return NightModeUtils.isNightMode(null);
    }
}
