package com.ixbevo.weather.view;

import android.content.Context;
import android.util.AttributeSet;

/** Wind force 0 to 12; the direction (degrees) is told by the tip text. */
public class DialWindView extends DialView {

    public DialWindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float wdir, float ws, String tip) {
        show(ws, 0, 12, (int) ws + "级", tip);
    }

    public void setProgress(float wdir, String wdirdesc, float ws) {
        setProgress(wdir, ws, wdirdesc);
    }
}
