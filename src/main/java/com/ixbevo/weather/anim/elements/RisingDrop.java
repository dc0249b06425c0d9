/*
 * Animates one drop that falls from the top of the bounds and then splashes into three smaller
 * drops, all within 1200 ms, before calling reset(). draw picks the phase from elapsed time and
 * passes a 0-1 progress to drawRising or drawSplash. The fall uses the accelerating interpolator
 * and the splash a separate decelerating one.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class RisingDrop extends BaseAnimator {

    private Interpolator spreadInterpolator = new DecelerateInterpolator();

    public RisingDrop() {
        interpolator = new AccelerateInterpolator();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long currentPlayTime) {
        if (getState() != 0) {
            int elapsed = (int)(currentPlayTime - getStartTime());
            /*
            Draw sequence:
             1. Droplet moving from the top to the bottom of the bounds while fading in
             2. Drops spreading out to the right, left, and upwards while fading out
            */
            if (elapsed < 800) {
                // Progress for the 800 ms fall; e.g. 400 ms gives 0.5.
                drawRising(canvas, paint, elapsed * 1f / 800);
            }
            else if (elapsed < 1200) {
                // Subtracting 800 restarts progress at 0 for the 400 ms splash.
                drawSplash(canvas, paint, (elapsed - 800) * 1f / 400);
            } else {
                reset();
            }
        }
    }

    private void drawRising(Canvas canvas, Paint paint, float progress) {
        //Fade into 255 alpha by 0.7 progress
        int alpha = progress >= 0.7f ? 255 : (int)(progress / 0.7f * 255);
        paint.setColor(Color.argb(alpha, 255, 255, 255));
        // The accelerating curve makes the drop speed up as it falls; the radius is width / 8 in
        // integer division.
        float y = bounds.top + bounds.height() * interpolator.getInterpolation(progress);
        canvas.drawCircle(bounds.centerX(), y, bounds.width() / 8, paint);
    }

    private void drawSplash(Canvas canvas, Paint paint, float progress) {
        float factor = spreadInterpolator.getInterpolation(progress);

        int width = bounds.width();
        // The splash starts a tenth of the width above the bottom. The three drops move up-left,
        // up-right and straight up by distances scaled by factor, while alpha falls from 255 to 0.
        float y = bounds.bottom - (width / 10f);
        paint.setColor(Color.argb((int)(255 - (255 * factor)), 255, 255, 255));
        // Example: width 140 at factor 1 puts this drop 40 px left and about 46.7 px up, with
        // radius 7.
        canvas.drawCircle(bounds.centerX() - (width / 3.5f) * factor,
                y - (width / 3f) * factor, width / 20f, paint);
        canvas.drawCircle(bounds.centerX() + (width / 4f) * factor,
                y - (width / 2.8f) * factor, width / 17f, paint);

        canvas.drawCircle(bounds.centerX(), y - (width / 2f) * factor, width / 14f, paint);
    }
}
