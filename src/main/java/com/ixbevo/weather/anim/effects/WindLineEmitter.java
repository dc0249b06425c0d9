/*
 * Every 300 ms, spawns slanted streak lines for ShapeModeLayer as a strip size pixels wide at a
 * random x inside bounds. The strip spans their full height, is slanted by gap, and uses offsetX
 * and offsetY as its vertical range.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.StreakLines;

import java.util.Random;

final class WindLineEmitter implements AnimSpawner {
    final ShapeModeLayer parent;
    final Rect bounds;
    final Random random;

    final int size;
    final int gap;
    final int offsetX;
    final int offsetY;

    WindLineEmitter(ShapeModeLayer parent, Rect bounds, Random random, int shapeSize, int gap, int offsetX, int offsetY) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
        this.size = shapeSize;
        this.gap = gap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final int getDelay() {
        return 300;
    }

    @Override
    public final Animator createAnimator() {
        StreakLines animator = new StreakLines();
        // gap is ShapeModeLayer's slant, 57 for a 250-pixel cell. size is 3 in fog mode and 2
        // otherwise.
        animator.setSlantX(gap);
        // bounds must be wider than size, or nextInt receives a non-positive bound.
        int x = bounds.left + random.nextInt(bounds.width() - size);
        animator.setBounds(x, bounds.top, x + size, bounds.bottom);
        animator.setVerticalRange(offsetX, offsetY);
        return animator;
    }
}
