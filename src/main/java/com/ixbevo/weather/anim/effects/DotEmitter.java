/*
 * Every 1200 ms, spawns a fading square for the dot layer. Each square gets a random side between
 * minSize and maxSize and a random spot fully inside bounds.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.FadeRect;

import java.util.Random;

final class DotEmitter implements AnimSpawner {
    final DotLayer parent;
    final int minSize;
    final Random random;
    final int maxSize;
    final Rect bounds;

    DotEmitter(DotLayer parent, int minSize, Random random, int maxSize, Rect bounds) {
        this.parent = parent;
        this.minSize = minSize;
        this.random = random;
        this.maxSize = maxSize;
        this.bounds = bounds;
    }

    @Override
    public final int getDelay() {
        return 1200;
    }

    @Override
    public final Animator createAnimator() {
        FadeRect animator = new FadeRect();
        // nextInt excludes its bound, so sides run from minSize to maxSize - 1, and maxSize must
        // exceed minSize. DotLayer's sizes for a 500-pixel cell (1 and 6) give sides 1 to 5.
        int dim = minSize + random.nextInt(maxSize - minSize); 
        // Subtracting dim on each axis keeps the whole square inside bounds.
        int left = bounds.left + random.nextInt(bounds.width() - dim);
        int top = bounds.top + random.nextInt(bounds.height() - dim);
        animator.setBounds(left, top, left + dim, top + dim);
        return animator;
    }
}
