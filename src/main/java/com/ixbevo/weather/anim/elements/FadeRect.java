/*
 * Fills the bounds with white whose alpha rises from 0 to 255 over the first 2000 ms and falls
 * back to 0 by 4000 ms, then calls reset(); it draws without checking getState().
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class FadeRect extends BaseAnimator {

    Interpolator fadeInInterpolator = new DecelerateInterpolator(2);
    Interpolator fadeOutInterpolator = new AccelerateInterpolator(2);

    @Override
    public void draw(Canvas canvas, Paint paint, long currentPlayTime) {
        int alpha;
        int elapsed = (int)(currentPlayTime - getStartTime());
        // Past 4000 ms the frame draws nothing and only reset() runs.
        if (elapsed > 4000) {
            reset();
        } else {
            if (elapsed < 2000) {
                // elapsed * 2 / 4000 is elapsed / 2000, so the fade-in fraction reaches 1 at 2000
                // ms.
                alpha = (int)(fadeInInterpolator.getInterpolation(elapsed * 2f / 4000) * 255);
            } else {
                // Fade-out fraction is (elapsed - 2000) / 2000; e.g. elapsed 3000 gives 0.5 before
                // the accelerating curve applies.
                alpha = (int)(255 - (fadeOutInterpolator
                        .getInterpolation(((elapsed * 2) - 4000) / 4000f) * 255));
            }
            // The colour is set on the shared paint, overwriting the caller's colour.
            paint.setColor(Color.argb(alpha, 255, 255, 255));
            canvas.drawRect(bounds, paint);
        }
    }
}
