/*
 * Every 300 ms, spawns slanted streak lines for DualSpriteLayer. Each is a strip minWidth pixels
 * wide at a random x inside bounds, spanning their height. lineWidth is applied as the x slant and
 * offsetX and offsetY as the vertical range.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.StreakLines;

import java.util.Random;

final class ParamEmitter implements AnimSpawner {
    final DualSpriteLayer parent;
    final Rect bounds;
    final Random random;

    final int minWidth;
    final int lineWidth;
    final int offsetX;
    final int offsetY;

    ParamEmitter(DualSpriteLayer parent, Rect bounds, Random random, int minWidth, int lineWidth, int offsetX, int offsetY) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
        this.minWidth = minWidth;
        this.lineWidth = lineWidth;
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
        // minWidth is the strip's own width, so bounds must be wider than it for nextInt to accept
        // the range.
        int x = bounds.left + random.nextInt(bounds.width() - minWidth);
        // lineWidth carries DualSpriteLayer's slant, 57 for a 250-pixel cell, and is not used as a
        // width here.
        animator.setSlantX(lineWidth);
        animator.setBounds(x, bounds.top, x + minWidth, bounds.bottom);
        animator.setVerticalRange(offsetX, offsetY);
        return animator;
    }

}
