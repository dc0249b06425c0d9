/*
 * Fills the clipped bounds with grey whose alpha follows a trapezoid over a repeating 7 second
 * cycle, peaking at 204 of 255, then draws an optional drawable on top. setBounds sizes that
 * drawable at layout time, and draw paints only once a start time is set.
 */
package com.ixbevo.weather.anim.effects3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import com.ixbevo.weather.anim.BaseAnimator;

/**
 * Washes the view with a grey tint that fades in and out over a 7 second
 * cycle, and draws an optional drawable at the bottom center.
 */

public final class ColorWashAnim extends BaseAnimator {

    private int tintColor = 0xFF808080;

    private Drawable drawable;

    private Interpolator alphaInterpolator = new TrapezoidInterpolator(this);

    public ColorWashAnim(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        if (drawable != null) {
            // The scale is relative to a 1080 px wide container, and width holds half the scaled
            // width so the rect can be centred. For example, bounds 540 wide and a 200×100
            // drawable give ±50 around centerX and a height of 50 on the bottom edge.
            float ratio = bounds.width() / 1080f;
            int width = (int) (ratio * drawable.getIntrinsicWidth() / 2f);
            int height = (int) (ratio * drawable.getIntrinsicHeight());
            drawable.setBounds(
                    bounds.centerX() - width,
                    bounds.bottom - height + 0,
                    bounds.centerX() + width,
                    bounds.bottom + 0);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long time) {
        // Nothing is drawn while the start time is negative.
        if (getStartTime() < 0) return;

        canvas.save();
        canvas.clipRect(bounds);

        int t = (int) ((time - getStartTime()) % 7000);
        // At t = 1000 ms the fraction is 1/7, which the trapezoid maps to 0.5, so alpha = 102.
        float opacityRatio = alphaInterpolator.getInterpolation(t / 7000f);
        int alpha = (int) (opacityRatio * 204f);
        int color = Color.argb(alpha, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor));

        canvas.drawColor(color);

        if (drawable != null)
            drawable.draw(canvas);

        canvas.restore();
    }
}
