/*
 * Moves an icon at its intrinsic size from the top to the bottom of the bounds over 2000 ms,
 * turning it once, then calls reset(). The icon's bounds are recomputed every frame from the
 * current position.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class RisingSpinner extends BaseAnimator {

    private Drawable icon;

    public RisingSpinner(Drawable icon) {
        this.icon = icon;
        interpolator = new LinearInterpolator();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long currentPlayTime) {
        if (getState() != 0) {
            //Moves the icon from the top to the bottom of the bounds while rotating it, fading out at the end
            int elapsed = (int)(currentPlayTime - getStartTime());
            if (elapsed < 2000) {
                // Full alpha until 1700 ms, then a linear fade to 0 over the last 300 ms; e.g.
                // 1850 ms gives 127.
                int alpha = elapsed < 1700 ? 255 : (int)(255 - 255f * (elapsed - 1700) / 300f);
                icon.setAlpha(alpha);
                // The linear curve advances position and angle evenly, e.g. halfway down and 180
                // degrees at 1000 ms.
                float factor = interpolator.getInterpolation((elapsed * 1.0f) / 2000);
                float centerX = bounds.centerX();
                float centerY = bounds.top + (bounds.height() * factor);
                int halfWidth = icon.getIntrinsicWidth() / 2;
                int halfHeight = icon.getIntrinsicHeight() / 2;
                icon.setBounds((int)centerX - halfWidth, (int)centerY - halfHeight,
                        (int)centerX + halfWidth, (int)centerY + halfHeight);
                canvas.save();
                // Rotating about the icon's own centre spins it in place rather than swinging it
                // around the bounds.
                canvas.rotate(360 * factor, centerX, centerY);
                icon.draw(canvas);
                canvas.restore();
            } else {
                reset();
            }
        }
    }
}
