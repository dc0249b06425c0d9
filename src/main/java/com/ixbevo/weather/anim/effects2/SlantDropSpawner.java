package com.ixbevo.weather.anim.effects2;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.RainStreakAnim;

import java.util.Random;

/**
 * Spawns streak animators at the specified area.
 */
final class SlantDropSpawner implements AnimSpawner {

    final RainEffect owner;
    final Random random;
    final Rect bounds;
    final int width;
    final int height;

    /**
     * Creates an streak animator spawner.
     * @param rainEffect parent effect
     * @param random seed to use
     * @param effectBounds area to make animatable
     */
    SlantDropSpawner(RainEffect rainEffect, Random random,
            Rect effectBounds, int width, int height) {
        super();

        this.owner = rainEffect;
        this.random = random;
        this.bounds = effectBounds;
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getDelay() {
        return RainEffect.durations[owner.type];
    }

    /**
     * Creates a new animator for the scene object.
     * @return new animator
     */
    @Override
    public final Animator createAnimator() {
        RainStreakAnim streak = new RainStreakAnim();
        // nextInt needs a positive bound, so bounds must be at least 2 pixels wide. The streak
        // column is one pixel wide.
        int left = random.nextInt(bounds.width() - 1);
        // Fixed angle of 90, unlike StreakSpawner, whose angle depends on the storm type.
        streak.setAngle(90.0);
        streak.setBounds(left, bounds.top , left + 1, bounds.bottom);
        // width and height here are the streak length pair, not the column size.
        streak.setLength(width, height);
        return streak;
    }

}
