/*
 * Bobs an icon up and down in a six-second loop, centred horizontally in the bounds. setBounds
 * works out the icon's half size and how far it travels, so it must run before draw. draw then
 * moves the icon's bounds each frame, and it draws nothing while getState() returns 0.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.anim.BaseAnimator;
import com.ixbevo.weather.anim.effects.EaseInOutInterpolator;

public final class BobbingDrawable extends BaseAnimator {

    private Drawable icon;

    int halfWidth;
    int halfHeight;
    float travel;

    public BobbingDrawable(Drawable icon) {
        this.icon = icon;
        interpolator = new EaseInOutInterpolator(1);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Rise distance is 3.6% of the bounds width, e.g. 9 px for bounds 250 wide.
        travel = bounds.width() * 0.036f;

        //the icon is drawn at 162/250 of the bounds width
        float scale = 162f * bounds.width() / (icon.getIntrinsicWidth() * 250);
        // One scale serves both axes, so the icon keeps its aspect ratio; for bounds 250 wide it
        // is drawn 162 wide whatever its intrinsic width.
        halfWidth = (int)(icon.getIntrinsicWidth() * scale * 0.5f);
        halfHeight = (int)(icon.getIntrinsicHeight() * scale * 0.5f);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long deltaMillis) {
        if (getState() != 0) {
            // Phases: 0-1000 ms rest at the centre, 1000-3000 ms ease up by travel, 3000-4000 ms
            // hold at the top, 4000-6000 ms ease back down.
            int elapsed = (int)(deltaMillis - getStartTime()) % 6000;
            int centerY;
            if (elapsed < 1000)
                centerY = bounds.centerY();
            else if (elapsed < 3000) {
                float factor = travel * interpolator.getInterpolation((elapsed - 1000) / 2000f);
                centerY = (int)(bounds.centerY() - factor);
            }
            else if (elapsed < 4000)
                centerY = (int)(bounds.centerY() - travel);
            else {
                // Subtracting 4000 restarts the fraction at 0 for the descent; e.g. elapsed 5000
                // gives 0.5.
                float factor = travel * interpolator.getInterpolation((elapsed - 2000 - 2000) / 2000f);
                centerY = (int)(bounds.centerY() - travel + factor);
            }

            icon.setBounds(bounds.centerX() - halfWidth, centerY - halfHeight,
                    bounds.centerX() + halfWidth, centerY + halfHeight);
            icon.draw(canvas);
        }
    }
}
