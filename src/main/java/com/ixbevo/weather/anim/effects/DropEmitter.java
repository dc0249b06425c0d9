/*
 * Every 300 ms, produces a RisingSpinner built from the storm layer's drawable. Each one is a
 * column of fixed width at a random x inside bounds, spanning their full height.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.RisingSpinner;

import java.util.Random;

final class DropEmitter implements AnimSpawner {
    final StormLayer parent;
    final Rect bounds;
    final Random random;
    final int width;

    DropEmitter(StormLayer parent, Rect bounds, Random random, int width) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
        this.width = width;
    }

    @Override
    public final int getDelay() {
        return 300;
    }

    @Override
    public final Animator createAnimator() {
        RisingSpinner animator = new RisingSpinner(parent.drawable);
        // x runs from bounds.left to bounds.right - width - 1, so the column never crosses the
        // right edge. bounds must be wider than width.
        int x = bounds.left + random.nextInt(bounds.width() - width);
        animator.setBounds(x, bounds.top, x + width, bounds.bottom);
        return animator;
    }
}
