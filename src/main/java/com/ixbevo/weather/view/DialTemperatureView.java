/*
 * A DialView for temperature on a -20 to 40 scale, labelled in whole degrees.
 */
package com.ixbevo.weather.view;

import android.content.Context;
import android.util.AttributeSet;

/** Felt temperature, -20 to 40 °C. */
public class DialTemperatureView extends DialView {

    public DialTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTemperature(float st, String tip) {
        // Math.round rounds halves upward, so 21.5 gives "22°" and -3.5 gives "-3°".
        show(st, -20, 40, Math.round(st) + "°", tip);
    }

    public void setTemperature(float st) {
        setTemperature(st, "");
    }
}
