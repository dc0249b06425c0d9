package com.ixbevo.weather.anim.effects2;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.RainStreakAnim;

import java.util.Random;

/**
 * Spawns streak animators at the specified area.
 */
final class StreakSpawner implements AnimSpawner {

	final StormEffect owner;
	final Random random;
	final int spawnRange;
	final int boltStartX, boltStartY;
	final double angle;
	final int top;
	final Rect bounds;

	/**
	 * Creates an streak animator spawner.
	 * @param effect parent effect
	 * @param random seed to use
	 * @param effectBounds area to make animatable
	 */
	StreakSpawner(StormEffect effect, Random random, int spawnRange, int boltstartx, int boltstarty, double angle, int top, Rect effectBounds) {
		super();

		this.owner = effect;
		this.random = random;
		this.spawnRange = spawnRange;
		this.boltStartX = boltstartx;
		this.boltStartY = boltstarty;
		this.angle = angle;
		this.top = top;
		this.bounds = effectBounds;
	}

	@Override
	public final int getDelay() {
		// type must index StormEffect.durations, so only 0 to 6 are valid.
		return StormEffect.durations[owner.type];
	}

	/**
	 * Creates a new animator for the scene object.
	 * @return new animator
	 */
	@Override
	public final Animator createAnimator() {
		RainStreakAnim streak = new RainStreakAnim();
		// Start x is drawn from [0, spawnRange), which can run past the right edge by the extra
		// offset.
		int left = random.nextInt(spawnRange);
		streak.setLength(boltStartX, boltStartY);
		streak.setAngle(angle);
		// A one-pixel-wide column from top to the bottom of the bounds; the length and angle set
		// above shape the streak.
		streak.setBounds(left, top , left + 1, bounds.bottom);
		return streak;
	}

}
