/*
 * Fills the bounds with one OrbitingIcons animator built from three drawables that the constructor
 * loads once. Each populate call reuses the same Drawable objects in a new animator.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.R;
import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.OrbitingIcons;

import java.util.List;

public final class TripleDrawableLayer extends AnimDrawable {
    Drawable firstDrawable, secondDrawable, thirdDrawable;

    public TripleDrawableLayer(Context ctx) {
        firstDrawable = ctx.getResources().getDrawable(R.drawable.snow);
        secondDrawable = ctx.getResources().getDrawable(R.drawable.freezing);
        thirdDrawable = ctx.getResources().getDrawable(R.drawable.flowers);
    }

    @Override
    protected final void populate(List<Animator> buffer, Rect bounds) {
        OrbitingIcons animator = new OrbitingIcons(firstDrawable, secondDrawable, thirdDrawable);
        animator.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        // Ripples are switched off after the bounds are set. reverseSpin is not called here,
        // unlike in ConfigurableLayer.
        animator.stopRipples();
        buffer.add(animator);
    }
}
