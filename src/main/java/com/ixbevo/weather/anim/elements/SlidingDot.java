/*
 * Draws a white circle that drops from the top to the bottom of the bounds while sliding left by
 * offsetX over 800 ms. It fades out in the last 200 ms, then calls reset().
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class SlidingDot extends BaseAnimator {

    /**
     * Horizontal distance in pixels covered by the end; a negative value slides right.
     */
    private int offsetX = 0;

    public SlidingDot() {
        interpolator = new AccelerateInterpolator(0.8f);
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long currentPlayTime) {
        if (getState() != 0) {
            int elapsed = (int)(currentPlayTime - getStartTime());
            if (elapsed < 800) {
                // Integer arithmetic: at 700 ms alpha is 255 - 25500 / 200 = 128.
                int alpha = elapsed < 600 ? 255 : (255 - (255 * (elapsed - 600)) / 200);
                paint.setColor(Color.argb(alpha, 255, 255, 255));
                float factor = interpolator.getInterpolation(elapsed / 800f);
                float x = bounds.centerX() - offsetX * factor;
                float y = bounds.top + bounds.height() * factor;
                // The radius is half the bounds width, using integer division.
                canvas.drawCircle(x, y, bounds.width() / 2, paint);
            } else {
                reset();
            }
        }
    }

}
