/*
 * Every 270 ms, spawns a RisingSpinner that uses the parent's drawable. Each is a column size
 * pixels wide at a random x inside bounds, reaching their full height.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.RisingSpinner;

import java.util.Random;

final class SpriteEmitter implements AnimSpawner {
    final BubbleLayer parent;
    final Rect bounds;
    final Random random;

    final int size;

    SpriteEmitter(BubbleLayer parent, Rect bounds, Random random, int spriteSize) {
        this.parent = parent;
        this.bounds = bounds;
        this.random = random;
        this.size = spriteSize;
    }

    @Override
    public final int getDelay() {
        return 270;
    }

    @Override
    public final Animator createAnimator() {
        RisingSpinner animator = new RisingSpinner(parent.drawable);
        // x stops size short of the right edge, so bounds must be wider than size.
        int x = bounds.left + random.nextInt(bounds.width() - size);
        animator.setBounds(x, bounds.top, x + size, bounds.bottom);
        return animator;
    }

}
