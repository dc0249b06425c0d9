/*
 * Gives the week chart a single line: each day's AQI is the value, and the label is the rounded
 * index followed by its level text.
 */
package com.ixbevo.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixbevo.weather.api.data.WeekWeatherData;

/** The week's air quality index with its level. */
public class WeekAqiView extends WeekChartView {

    public WeekAqiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int lines() {
        return 1;
    }

    @Override
    float value(WeekWeatherData day, int line) {
        return day.getAqi();
    }

    @Override
    String label(WeekWeatherData day, int line) {
        return Math.round(day.getAqi()) + " " + day.getTip_aqi();
    }
}
