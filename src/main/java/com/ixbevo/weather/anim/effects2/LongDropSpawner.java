package com.ixbevo.weather.anim.effects2;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.SweepBarAnim;

import java.util.Random;

/**
 * Spawns drop bar animators at the specified area.
 */
final class LongDropSpawner implements AnimSpawner {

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
	LongDropSpawner(RainEffect rainEffect, Random random,
			Rect effectBounds, int width) {
		super();

		this.owner = rainEffect;
		this.random = random;
		this.bounds = effectBounds;
		this.width = width;
	}

	@Override
	public final int getDelay() {
		// Twice the base delay. For type 2 that is 300, against 150 for short drops.
		return RainEffect.durations[owner.type] * 2;
	}

	/**
	 * Creates a new animator for the scene object.
	 * @return new animator
	 */
	@Override
	public final Animator createAnimator() {
		// Longer sweep than ShortDropSpawner's 3000. Bounds must be wider than the bar for
		// nextInt.
		SweepBarAnim bar = new SweepBarAnim(5000);
		int left = random.nextInt(bounds.width() - width);
		bar.setBounds(left, bounds.top , left + width, bounds.bottom);
		return bar;
	}
}
