/*
 * Draws a falling streak followed by a widening flat mark at the bottom, all within 1600 ms,
 * before calling reset(). A rounded capsule slides down, offset sideways by slantX and tilted by
 * the angle setBounds derives. From 800 ms a second capsule widens along the bottom edge and
 * fades. setSlantX must be called before setBounds because the angle is computed there.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class StreakLines extends BaseAnimator {

    float diagonal;
    float angle;
    private int targetY;
    private int startY;
    private int slantX = 0;
    Interpolator lateInterpolator = new DecelerateInterpolator(0.8f);
    RectF rect = new RectF();

    public StreakLines() {
        interpolator = new AccelerateInterpolator(0.8f);
    }

    public void setSlantX(int slantX) {
        this.slantX = slantX;
    }

    public void setVerticalRange(int startY, int targetY) {
        this.targetY = targetY;
        this.startY = startY;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int height = bounds.height();
        diagonal = (float)Math.sqrt((slantX * slantX) + (height * height));
        // Tilt from vertical in degrees: slantX 0 gives 0, and slantX equal to the height gives
        // 45.
        angle = (float)(90 - Math.toDegrees(Math.atan2(height, slantX)));
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long currentPlayTime) {
        if (getState() != 0) {
            int elapsed = (int)(currentPlayTime - getStartTime());

            // The stroke width is set on the shared paint to the bounds width.
            paint.setStrokeWidth(bounds.width());
            if (elapsed > 1600) {
                reset();
                return;
            }
            if (elapsed < 900) {
                // Phase one, 0-900 ms: the streak length v goes from startY to targetY, and alpha
                // from 0 to 255, on the same accelerating curve.
                float factor = interpolator.getInterpolation((elapsed * 1.0f) / 900);
                float v = elapsed < 900 ? startY + (factor * (targetY - startY)) : targetY;
                int alpha = elapsed < 900 ? (int)(255f * factor) : 255;

                float x = bounds.centerX() - slantX * factor;
                // The centre starts startY / 2 above the top, so the first streak, of length
                // startY, ends at the top edge.
                float y = (bounds.top - startY / 2) + bounds.height() * factor;
                paint.setColor(Color.argb(alpha, 255, 255, 255));

                float radius = bounds.width() / 2f;

                canvas.save();
                // Rotating about the streak's own centre tilts it along the slant.
                canvas.rotate(angle, x, y);
                rect.set(x - radius, y - v / 2f, x + radius, y + v / 2f);
                canvas.drawRoundRect(rect, radius, radius, paint);
                canvas.restore();
            }
            // Phase two, 800-1600 ms, overlaps phase one by 100 ms. A capsule as tall as the
            // bounds width sits on the bottom edge below the streak's end point and widens to
            // targetY on a decelerating curve. Its alpha holds until 1200 ms, then fades to 0 by
            // 1600 ms.
            if (elapsed > 800) {
                float x = bounds.centerX() - slantX;
                int alpha = elapsed < 1200 ? 255 :
                        (int)(255 - (255 * (elapsed - 1200) / 400f));

                float h = targetY;
                // Example: at 1200 ms the fraction is 0.5 before the curve applies.
                float h2 = h * lateInterpolator.getInterpolation(1f * (elapsed - 800) / 800);

                paint.setColor(Color.argb(alpha, 255, 255, 255));
                rect.set(x - h2 / 2, bounds.bottom - bounds.width(), x + h2 / 2,
                        bounds.bottom);
                canvas.drawRoundRect(rect, bounds.width() / 2, bounds.width() / 2, paint);
            }
        }
    }
}
