/*
 * Every 700 ms, spawns a meteor streak with a width picked at random from the given array. It is
 * placed at a random x in a zero-based range, between fixed top and bottom edges.
 */
package com.ixbevo.weather.anim.effects;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.MeteorStreak;

import java.util.Random;

final class WidthEmitter implements AnimSpawner {
    final StripLayer parent;
    final int[] widths;
    final Random random;
    
    /**
     * Holds the cell width that the constructor receives as its bounds argument.
     */
    final int width;
    final int top;
    final int bottom;
    
    WidthEmitter(StripLayer parent, int[] widths, Random random, int bounds, int top, int bottom) {
        this.parent = parent;
        this.widths = widths;
        this.random = random;
        this.width = bounds;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public final int getDelay() {
        return 700;
    }

    @Override
    public final Animator createAnimator() {
        MeteorStreak animator = new MeteorStreak();
        int newWidth = widths[random.nextInt(widths.length)];
        // x lies in 0 to width - newWidth - 1, so each entry in widths must be smaller than width.
        int x = random.nextInt(width - newWidth);
        animator.setBounds(x, top, x + newWidth, bottom);
        return animator;
    }
}
