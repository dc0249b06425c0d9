/*
 * Every 350 ms, spawns a falling square for ScatterLayer with default timing. Each is a column
 * width pixels wide at a random x inside bounds, running top to bottom.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.FallingSquare;

import java.util.Random;

final class StreakEmitter implements AnimSpawner {
    final ScatterLayer parent;
    final Rect bounds;
    final Random random;
    final int width;

    StreakEmitter(ScatterLayer parent, Rect bounds, Random random, int width) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
        this.width = width;
    }

    @Override
    public final int getDelay() {
        return 350;
    }

    @Override
    public final Animator createAnimator() {
        FallingSquare animator = new FallingSquare();
        // With ScatterLayer's band for a 250-pixel cell (left 30, 190 wide) and width 4, x runs
        // from 30 to 215.
        int x = bounds.left + random.nextInt(bounds.width() - width);
        animator.setBounds(x, bounds.top, x + width, bounds.bottom);
        return animator;
    }
}
