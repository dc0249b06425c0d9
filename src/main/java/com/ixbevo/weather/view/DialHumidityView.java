/*
 * A DialView for humidity, showing the value on a 0 to 100 scale with a whole-percent label.
 */
package com.ixbevo.weather.view;

import android.content.Context;
import android.util.AttributeSet;

/** Relative humidity in percent. */
public class DialHumidityView extends DialView {

    public DialHumidityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float hum, String tip) {
        // The cast truncates, so 57.9 shows as "57%".
        show(hum, 0, 100, (int) hum + "%", tip);
    }

    public void setProgress(float hum) {
        setProgress(hum, "");
    }
}
