/*
 * One animated element drawn by AnimDrawable; in BaseAnimator, getState is 1 after start and 0
 * after reset.
 */
package com.ixbevo.weather.anim;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Animator {
    void setBounds(int left, int top, int right, int bottom);

    void start(long startTime);

    void reset();

    void draw(Canvas canvas, Paint paint, long time);

    int getState();
}
