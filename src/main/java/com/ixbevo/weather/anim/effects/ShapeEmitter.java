/*
 * Every 200 ms, spawns a rising drop at a random x inside bounds that spans their full height.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.RisingDrop;

import java.util.Random;

final class ShapeEmitter implements AnimSpawner {
    final PlainRectLayer parent;
    final Rect bounds;
    final Random random;

    ShapeEmitter(PlainRectLayer parent, Rect bounds, Random random) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
    }

    @Override
    public final int getDelay() {
        return 200;
    }

    @Override
    public final Animator createAnimator() {
        RisingDrop animator = new RisingDrop();
        // The width is recomputed on each call as a fixed fraction of bounds. That keeps the
        // nextInt range positive for any band at least one pixel wide.
        int width = (int) (0.14736842f * bounds.width());
        int x = bounds.left + random.nextInt(bounds.width() - width);
        animator.setBounds(x, bounds.top, x + width, bounds.bottom);
        return animator;
    }
}
