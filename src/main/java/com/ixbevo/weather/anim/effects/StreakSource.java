/*
 * Spawns SunLayer's streaks with a delay of 300: each createAnimator call puts a StreakLines at a
 * random column of the bounds, dropWidth wide and full height. It passes dropHeight and dropLength
 * on as the streak's vertical range.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.StreakLines;

import java.util.Random;

final class StreakSource implements AnimSpawner {
	final SunLayer owner;
	final Random random;
	final Rect bounds;
	final int dropWidth;
	final int dropHeight;
	final int dropLength;

	StreakSource(SunLayer owner, Rect bounds, Random random, int dropWidth, int dropHeight, int dropLength) {
		this.owner = owner;
		this.bounds = bounds;
		this.random = random;
		this.dropWidth = dropWidth;
		this.dropHeight = dropHeight;
		this.dropLength = dropLength;
	}

	@Override
	public final int getDelay() {
		return 300;
	}

	@Override
	public final Animator createAnimator() {
		StreakLines streak = new StreakLines();
		// The offsets stop dropWidth short of the right edge, and nextInt throws unless
		// bounds.width() exceeds dropWidth.
		int x = bounds.left + random.nextInt(bounds.width() - dropWidth);
		streak.setBounds(x, bounds.top, x + dropWidth, bounds.bottom);
		streak.setVerticalRange(dropHeight, dropLength);
		return streak;
	}
}
