/*
 * Every 200 ms, spawns streak lines for ScatterLayer as a strip width pixels wide at a random x
 * inside bounds. The strip spans their height, and no x slant is set.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.StreakLines;

import java.util.Random;

final class SlantEmitter implements AnimSpawner {
    final ScatterLayer parent;
    final Rect bounds;
    final Random random;
    final int width;

    final int offsetX;
    final int offsetY;

    SlantEmitter(ScatterLayer parent, Rect bounds, Random random, int width, int offsetX, int offsetY) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
        this.width = width;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final int getDelay() {
        return 200;
    }

    @Override
    public final Animator createAnimator() {
        StreakLines animator = new StreakLines();
        // bounds must be wider than width, or nextInt receives a non-positive bound.
        int x = bounds.left + random.nextInt(bounds.width() - width);
        animator.setBounds(x, bounds.top, x + width, bounds.bottom);
        // offsetX and offsetY receive ScatterLayer's slantMin and slantMax, 15 and 40 for a
        // 250-pixel cell, and serve as the vertical range.
        animator.setVerticalRange(offsetX, offsetY);
        return animator;
    }
}
