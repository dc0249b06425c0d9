/*
 * Paints the bounds white once per start: alpha eases up over 2 s and down over the next 2 s, and
 * after 4 s the animator resets and draws nothing.
 */
package com.ixbevo.weather.anim.effects3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import com.ixbevo.weather.anim.BaseAnimator;

public final class PulseFadeAnim extends BaseAnimator {
    Interpolator fadeIn = new DecelerateInterpolator(2);
    Interpolator fadeOut = new AccelerateInterpolator(2);

    @Override
    public void draw(Canvas canvas, Paint paint, long time) {
        int t = (int) (time - getStartTime());
        if (t > 4000) {
            reset();
            return;
        } else if (t < 2000) {
            // A decelerate factor of 2 is 1 − (1 − x)^4, so t = 1000 gives x = 0.5 and alpha 239.
            int alpha = (int)(fadeIn.getInterpolation(2f * t / 4000f) * 255);
            paint.setColor(Color.argb(alpha, 255, 255, 255));
            canvas.drawRect(bounds, paint);
        } else {
            // At t = 2000 the argument is 0 and alpha is 255; at 4000 the argument is 1 and alpha
            // is 0.
            int alpha = (int)(255f - fadeOut.getInterpolation((2f * t - 4000f) / 4000f) * 255);
            paint.setColor(Color.argb(alpha, 255, 255, 255));
            canvas.drawRect(bounds, paint);
        }
    }
}
