/*
 * Spawns ShowerLayer's drops: each createAnimator call builds a RisingSpinner with the layer's
 * drawable, at a random column and spanning the full height of the bounds, and getDelay fixes the
 * spacing at 300.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.RisingSpinner;

import java.util.Random;

final class DropSource implements AnimSpawner {
	final Random random;
	final Rect bounds;
	final int dropWidth;
	final ShowerLayer owner;

	DropSource(ShowerLayer owner, Rect bounds, Random random, int dropWidth) {
		this.owner = owner;
		this.bounds = bounds;
		this.random = random;
		this.dropWidth = dropWidth;
	}

	@Override
	public final int getDelay() {
		return 300;
	}

	@Override
	public final Animator createAnimator() {
		RisingSpinner drop = new RisingSpinner(owner.drawable);
		// Offsets run from 0 to width - dropWidth - 1, which keeps the drop inside the bounds;
		// width 190 with dropWidth 15 gives 0 to 174. nextInt throws unless the width exceeds
		// dropWidth.
		int x = bounds.left + random.nextInt(bounds.width() - dropWidth);
		drop.setBounds(x, bounds.top, x + dropWidth, bounds.bottom);
		return drop;
	}
}
