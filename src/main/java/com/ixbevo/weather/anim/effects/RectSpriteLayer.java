/*
 * Fills the bounds with a single ripple-circle animator, created anew on every populate call and
 * placed at the bounds' own corners.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.RippleCircles;

import java.util.List;

public final class RectSpriteLayer extends AnimDrawable {

    @Override
    protected final void populate(List<Animator> buffer, Rect bounds) {
        RippleCircles animator = new RippleCircles();
        animator.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        buffer.add(animator);
    }

}
