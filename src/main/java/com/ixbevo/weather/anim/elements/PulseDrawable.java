/*
 * Flashes an icon that fills the bounds three times in each 4200 ms cycle. The icon is drawn only
 * inside three 450 ms windows, and nothing is drawn otherwise or while getState() returns 0.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class PulseDrawable extends BaseAnimator {

    Drawable icon;

    public PulseDrawable(Drawable icon) {
        this.icon = icon;
        interpolator = new DecelerateInterpolator(2);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The icon takes exactly the animator's bounds, so it is stretched to fit them.
        icon.setBounds(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long deltaMillis) {
        if (getState() != 0) {
            int elapsed = (int)(deltaMillis - getStartTime()) % 4200;
            int alpha;
            // Windows are 800-1250, 1450-1900 and 3100-3550 ms; in each the icon starts at full
            // alpha and fades to 0 on a decelerating curve.
            if (elapsed >= 800 && elapsed <= 1250) {
                // Example: elapsed 1025 gives fraction 225 / 450 = 0.5, and alpha is 255 minus the
                // curve value times 255.
                alpha = (int)(255 - interpolator.getInterpolation((elapsed - 800) / 450f) * 255);
                icon.setAlpha(alpha);
                icon.draw(canvas);
            }
            else if (elapsed >= 1450 && elapsed <= (1900)) {
                alpha = (int)(255 - interpolator.getInterpolation((elapsed - 1450) / 450f) * 255);
                icon.setAlpha(alpha);
                icon.draw(canvas);
            }
            else if (elapsed >= 3100 && elapsed <= 3550) {
                alpha = (int)(255 - interpolator.getInterpolation((elapsed - 3100) / 450f) * 255);
                icon.setAlpha(alpha);
                icon.draw(canvas);
            }
        }
    }

}
