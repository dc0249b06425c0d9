/*
 * Every 350 ms, spawns a falling square at a random x inside bounds that reaches their full
 * height. Each square has a delayed fade, a longer duration and the interpolator given at
 * construction. The same interpolator instance is handed to every animator this emitter creates.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.FallingSquare;

import java.util.Random;

final class InterpolatedStreakEmitter implements AnimSpawner {
    final StormLayer parent;
    final Rect bounds;
    final Random random;
    final int width;
    final Interpolator interpolator;

    InterpolatedStreakEmitter(StormLayer parent, Rect bounds, Random random, int width, Interpolator interpolator) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
        this.width = width;
        this.interpolator = interpolator;
    }

    @Override
    public final int getDelay() {
        return 350;
    }

    @Override
    public final Animator createAnimator() {
        FallingSquare animator = new FallingSquare();
        // bounds must be wider than width. x stops width short of the right edge, so the column
        // stays inside.
        int x = bounds.left + random.nextInt(bounds.width() - width);
        animator.setBounds(x, bounds.top, x + width, bounds.bottom);

        animator.delayFade();
        animator.lengthenDuration();

        animator.setInterpolator(interpolator);
        return animator;
    }
}
