/*
 * Moves a white square, rotated 45° into a diamond, down through the bounds over duration ms after
 * each start, ramping its alpha in over the first fadeInDuration ms. Once duration has passed, it
 * resets and stops drawing.
 */
package com.ixbevo.weather.anim.effects3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.ixbevo.weather.anim.BaseAnimator;

/**
 * Animate a white bar diagonally across the parent that fades in over the
 * first fadeInDuration ms
 *
 */
public final class SweepBarAnim extends BaseAnimator {
    static int fadeInDuration = 500;
    private int duration = 3000;

    public SweepBarAnim(int duration) {
        super();
        this.duration= duration;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long time) {
        // duration in ms
        int t = (int) (time - getStartTime());
        if (t > duration) {
            reset();
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // setColor(WHITE) already sets full alpha, so only the fade-in window needs overriding.
        if (t < fadeInDuration) {
            paint.setAlpha((int) (255f * t / fadeInDuration));
        }

        // The centre travels height + 2·width, starting half a width above the top; for example,
        // width 100, height 400 and top 0 move y from −50 to 550.
        int length = bounds.height() + 2 * bounds.width();
        int beginY = bounds.top - bounds.width() / 2;

        float angleDeg = 45;
        int y = t * length / duration + beginY;
        int barWidth = bounds.width();
        int width = (int) (barWidth / 2f);

        int x = bounds.centerX();
        canvas.save();
        // The clip is widened by one width on each side so the diamond's side corners are not cut,
        // while the top and bottom stay clipped to the bounds.
        canvas.clipRect(bounds.left - bounds.width(),
                bounds.top,
                bounds.right + bounds.width(),
                bounds.bottom);
        canvas.rotate(angleDeg, x, y);

        // a square centered at x, y, rotated by 45 degrees
        canvas.drawRect(x - width, y - width,
                x + width, y + width,
                paint);
        canvas.restore();
    }

}
