package com.ixbevo.weather.anim.effects2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.ColorWashAnim;

import java.util.List;

/**
 * Composes scene objects used to render a plain conditions background.
 *
 */
public final class BackgroundEffect extends AnimDrawable {

    private Drawable backgroundDrawable;

    /**
     * Creates a background effect.
     * @param context parent context
     */
    public BackgroundEffect(Context context) {
        super();
        // Loaded once here and reused by every populate call.
        backgroundDrawable = context.getResources().getDrawable(2130837848);
    }

    /**
     * Composes scene objects used to render this effect.
     * @param anims List to populate with scene objects
     * @param bounds Renderable area
     */
    @Override
    protected final void populate(List<Animator> anims, Rect bounds) {
        // A single wash covering the full bounds. This class adds no spawners of its own, so the
        // wash is its only scene object.
        ColorWashAnim background = new ColorWashAnim(backgroundDrawable);
        background.setBounds(bounds.left, bounds.top, bounds.right,
                bounds.bottom);
        anims.add(background);
    }

}
