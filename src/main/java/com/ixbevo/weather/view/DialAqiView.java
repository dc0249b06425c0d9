package com.ixbevo.weather.view;

import android.content.Context;
import android.util.AttributeSet;

/** Air quality index, 0 to 500. */
public class DialAqiView extends DialView {

    public DialAqiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float aqi, String tip) {
        show(aqi, 0, 500, String.valueOf((int) aqi), tip);
    }

    /** With the level's icon as the dial's background instead of a tip. */
    public void setProgress(float aqi, int iconRes) {
        setBackgroundResource(iconRes);
        setProgress(aqi, "");
    }
}
