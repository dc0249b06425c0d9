package com.ixbevo.weather.data;

import java.util.List;

/**
 * Hourly records of a week, the first at yesterday 00h.
 */
public class WeekHourStatus {
    private List<W_24h> W_24h;

    public List<W_24h> getW_24h() {
        return W_24h;
    }
}
