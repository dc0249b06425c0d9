package com.ixbevo.weather.anim.effects2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.SunGlowAnim;

import java.util.List;

/**
 * Composes a two-part glow graphic centered horizontally near the top.
 *
 */
public final class DriftEffect extends AnimDrawable {

    private Drawable leftDrawable, rightDrawable;

    /**
     * Creates a drift effect.
     * @param context parent context
     */
    public DriftEffect(Context context) {
        super();
        leftDrawable = context.getResources().getDrawable(2130837849);
        rightDrawable = context.getResources().getDrawable(2130837850);
    }

    /**
     * Composes scene objects used to render this effect.
     * @param anims List to populate with scene objects
     * @param bounds Renderable area
     */
    @Override
    protected final void populate(List<Animator> anims, Rect bounds) {
        SunGlowAnim drift = new SunGlowAnim(leftDrawable, rightDrawable);
        // The box width is 338/482 of the bounds width, then halved for centering. At width 964 it
        // is 676, so the half is 338.
        int drawableWidth = (int) (1f * 338 * bounds.width() / 482);
        drawableWidth /= 2;
        int drawableLeft = bounds.centerX() - drawableWidth;
        // Top is offset by 30/400 of the height, which is 60 at height 800.
        int drawableTop = (int)(bounds.top + 30f * bounds.height() / 400);
        drift.setBounds(drawableLeft, drawableTop,
                bounds.centerX() + drawableWidth, drawableTop + drawableWidth * 2);
        anims.add(drift);
    }

}
