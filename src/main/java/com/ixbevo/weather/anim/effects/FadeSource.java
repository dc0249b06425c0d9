/*
 * Spawns ShowerLayer's fading streaks: each createAnimator call places a FallingSquare at a random
 * column of the shared bounds, switches it to the longer 2000 duration with the fade starting at
 * 1700, and gives it the layer's interpolator; getDelay spaces spawns by 350.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.FallingSquare;

import java.util.Random;

final class FadeSource implements AnimSpawner {
	final Random random;
	final Rect bounds;
	final Interpolator interpolator;
	final int dropWidth;
	final ShowerLayer owner;

	FadeSource(ShowerLayer owner, Rect bounds, Random random, int dropWidth, Interpolator interpolator) {
		this.owner = owner;
		this.bounds = bounds;
		this.random = random;
		this.dropWidth = dropWidth;
		this.interpolator = interpolator;
	}

	@Override
	public final int getDelay() {
		return 350;
	}

	@Override
	public final Animator createAnimator() {
		FallingSquare drop = new FallingSquare();
		// This uses the same column rule as DropSource, so the streak stays between bounds.left
		// and bounds.right minus its width.
		int x = bounds.left + random.nextInt(bounds.width() - dropWidth);
		drop.setBounds(x, bounds.top, x + dropWidth, bounds.bottom);
		drop.delayFade();
		drop.lengthenDuration();
		drop.setInterpolator(interpolator);
		return drop;
	}
}
