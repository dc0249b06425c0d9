/*
 * Spawns sparkle streaks with a delay of 450: each createAnimator call picks one of the given
 * sizes and a row at random. It then gives a MeteorStreak the full width of the bounds, with that
 * size as its height.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.MeteorStreak;

import java.util.Random;

final class SparkleSource implements AnimSpawner {
	final Random random;
	final int[] sizes;
	final Rect bounds;
	final SparkleLayer owner;

	SparkleSource(SparkleLayer owner, int[] sizes, Random random, Rect bounds) {
		this.owner = owner;
		this.sizes = sizes;
		this.random = random;
		this.bounds = bounds;
	}

	@Override
	public final int getDelay() {
		return 450;
	}

	@Override
	public final Animator createAnimator() {
		MeteorStreak streak = new MeteorStreak();
		int size = sizes[random.nextInt(sizes.length)];
		// y ranges from bounds.top to bottom - 1. Because the streak's height is only the chosen
		// size, MeteorStreak runs horizontally whenever the bounds are wider than that size.
		int y = bounds.top + random.nextInt(bounds.height());
		streak.setBounds(bounds.left, y, bounds.right, y + size);
		return streak;
	}
}
