/*
 * Every 250 ms, spawns a sliding dot for ShapeModeLayer in a strip width pixels wide at a random x
 * inside bounds. The strip spans their full height and is shifted sideways by gap.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.SlidingDot;

import java.util.Random;

final class PulseEmitter implements AnimSpawner {
    final ShapeModeLayer parent;
    final Rect bounds;
    final Random random;
    final int width;
    final int gap;

    PulseEmitter(ShapeModeLayer parent, Rect bounds, Random random, int pulseWidth, int gap) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
        this.width = pulseWidth;
        this.gap = gap;
    }

    @Override
    public final int getDelay() {
        return 250;
    }

    @Override
    public final Animator createAnimator() {
        SlidingDot animator = new SlidingDot();
        // bounds must be wider than width. x stops width short of the right edge.
        int x = bounds.left + random.nextInt(bounds.width() - width);
        animator.setBounds(x, bounds.top, x + width, bounds.bottom);
        // From ShapeModeLayer, gap is the slant (57 for a 250-pixel cell) and width is the short
        // width (5).
        animator.setOffsetX(gap);
        return animator;
    }
}
