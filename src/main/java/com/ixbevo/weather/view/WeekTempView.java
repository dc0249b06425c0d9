package com.ixbevo.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixbevo.weather.api.data.WeekWeatherData;

/** The week's highest and lowest temperatures. */
public class WeekTempView extends WeekChartView {

    public WeekTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int lines() {
        return 2;
    }

    @Override
    float value(WeekWeatherData day, int line) {
        return line == 0 ? day.getTmax() : day.getTmin();
    }

    @Override
    String label(WeekWeatherData day, int line) {
        // Rounding to the nearest whole degree turns 23.6 into "24°" and -0.4 into "0°".
        return Math.round(value(day, line)) + "°";
    }
}
