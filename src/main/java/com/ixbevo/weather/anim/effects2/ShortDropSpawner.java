package com.ixbevo.weather.anim.effects2;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.SweepBarAnim;

import java.util.Random;

/**
 * Spawns drop bar animators at the specified area.
 */
final class ShortDropSpawner implements AnimSpawner {

	final RainEffect owner;
	final Random random;
	final Rect bounds;
	final int width;

	/**
	 * Creates an drop bar animator spawner.
	 * @param rainEffect parent effect
	 * @param random seed to use
	 * @param effectBounds area to make animatable
	 */
	ShortDropSpawner(RainEffect rainEffect, Random random,
			Rect effectBounds, int width) {
		super();

		this.owner = rainEffect;
		this.random = random;
		this.bounds = effectBounds;
		this.width = width;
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
		// Shorter sweep than LongDropSpawner's 5000, spawned at the base delay.
		SweepBarAnim bar = new SweepBarAnim(3000);
		// Bounds must be wider than the bar, since nextInt needs a positive bound. left falls in
		// [0, bounds width minus bar width).
		int left = random.nextInt(bounds.width() - width);
		bar.setBounds(left, bounds.top , left + width, bounds.bottom);
		return bar;
	}
}
