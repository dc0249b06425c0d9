/*
 * Draws an icon along the bottom of the bounds, then three translucent white bars that rise from a
 * base line and fade. The bars are staggered by 2000 ms, so a new one starts every two seconds.
 * setBounds fixes the icon placement and the bar geometry that draw uses.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class RippleBars extends BaseAnimator {

    final int fadeMs = 5000;
    final int segmentMs = 2000;
    final int spacingMs = 2000;
    int barRange;
    int baseY;
    int maxBar;

    Drawable icon;

    public RippleBars(Drawable icon) {
        this.icon = icon;
        interpolator = new DecelerateInterpolator(0.8f);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Scales the icon to the full bounds width, keeping its aspect ratio, then pins it to the
        // bottom edge.
        int iconHeight = bounds.width() * icon.getIntrinsicHeight() / icon.getIntrinsicWidth();
        icon.setBounds(left, top + bounds.height() - iconHeight, right, bottom);
        baseY = bounds.bottom - (int)(0.06f * bounds.width());
        maxBar = (int)(0.76f * bounds.width());
        // barRange is the height a bar reaches at the end of its linear phase, from baseY up to
        // the vertical centre; maxBar is the height it heads for afterwards.
        barRange = baseY - bounds.centerY();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long currentPlayTime) {
        if (getState() != 0) {
            icon.draw(canvas);
            int elapsed = (int)(currentPlayTime - getStartTime());
            // Bar i has age offset + i * 2000, so the three bars cover ages 0-2000, 2000-4000 and
            // 4000-6000; e.g. at elapsed 2500 they are 500, 2500 and 4500.
            int offset = elapsed % spacingMs;

            int bar;
            int top;
            int amountToDraw;
            for (int i = 0; i <= 2; i++) {
                bar = i * spacingMs;
                amountToDraw = (offset + bar);
                if (amountToDraw < 0) //If negative done drawing; a new bar of age 0 has no height
                    break;
                // Under 2000 ms a bar grows linearly to barRange; after that it decelerates from
                // barRange toward maxBar over fadeMs - spacingMs, 3000 ms.
                if (amountToDraw < spacingMs)
                    top = (int)((float)barRange * amountToDraw / spacingMs);
                else {
                    top = (int)(barRange + (maxBar - barRange)
                            * interpolator.getInterpolation((amountToDraw - spacingMs) * 1f / (fadeMs - spacingMs)));
                }
                // fades out from 30% of full alpha
                paint.setColor(Color.argb((int)((1 - (amountToDraw * 1f / (fadeMs))) * 76.5f), 255, 255, 255));
                // Each bar spans the full width and is drawn upward from baseY by top.
                canvas.drawRect(bounds.left, baseY - top, bounds.right, baseY, paint);
            }
        }
    }
}
