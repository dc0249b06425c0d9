package com.ixbevo.weather.anim;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Animator {
    void setBounds(int i, int i2, int i3, int i4);

    void start(long j);

    void reset();

    /**
     * Times passed in are SystemClock.elapsedRealtime() values in milliseconds.
     */
    void draw(Canvas canvas, Paint paint, long j);

    int getState();
}
