/*
 * Builds the sun scene from the mode and drawables inherited from ConfigurableLayer. populate adds
 * a sun element chosen by mode plus a PulseCircles cloud shifted left, and populateSpawners
 * registers a single StreakSource over a lower-left area. Both methods scale every size from
 * startRegion.width(), and because populate is final, StormLayer keeps this sun and cloud.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.BobbingDrawable;
import com.ixbevo.weather.anim.elements.OrbitingIcons;
import com.ixbevo.weather.anim.elements.PulseCircles;

import java.util.List;
import java.util.Random;

public class SunLayer extends ConfigurableLayer {
	public SunLayer(Context context, int mode) {
		super(context, mode);
	}

	@Override
	protected final void populate(List<Animator> animations, Rect startRegion) {
		float width = startRegion.width();
		float radius = 0.2857143f * width;
		float centerX = width * 0.72f;
		float centerY = -0.04f * width;

		// The sun is a square of side 2 * radius (0.571 of the width), centred at 0.72 of the
		// width and starting slightly above the top; width 250 gives (108, -10, 251, 132).
		Rect sunBounds = new Rect((int)(centerX - radius), (int)centerY, (int)(centerX + radius), (int)(centerY + radius * 2));

		if (mode == 0) {
			OrbitingIcons orbiter = new OrbitingIcons(drawableA, drawableB, drawableC);
			orbiter.stopRipples();
			orbiter.reverseSpin();
			orbiter.setBounds(sunBounds.left, sunBounds.top, sunBounds.right, sunBounds.bottom);
			animations.add(orbiter);
		} else {
			BobbingDrawable sun = new BobbingDrawable(drawableD);
			sun.setBounds(sunBounds.left, sunBounds.top, sunBounds.right, sunBounds.bottom);
			animations.add(sun);
		}

		PulseCircles pulse = new PulseCircles();
		// This moves the cloud left by 8% of the width, which is -20 at width 250, while keeping
		// its width and height.
		int offset = (int)(-startRegion.width() * 0.08f);
		pulse.setBounds(startRegion.left + offset, startRegion.top, startRegion.left + startRegion.width() + offset, startRegion.top + startRegion.height());
		animations.add(pulse);
	}

	@Override
	protected void populateSpawners(List<AnimSpawner> spawners, Rect startRegion) {
		AnimSpawner spawner;

		Random random = new Random(System.currentTimeMillis());

		// Streaks are between 6% and 16% of the width long and width/115 wide. Width 250 gives
		// lengths 15 to 40, a streak width of 2, and an area of (15, 128, 205, bottom).
		final int streakMinLength = (int)(startRegion.width() * 0.060f);
		final int streakMaxLength = (int)(startRegion.width() * 0.160f);
		final int streakMinWidth = (int)(startRegion.width() * (1f/115f));

		Rect bounds = new Rect(
			(startRegion.width() - (int)(startRegion.width() * 190.0f/250.0f)) / 4,
			(int)(startRegion.width() * 128.0f/250.0f),
			(int)(startRegion.width() * 190.0f/250.0f) + (startRegion.width() - (int)(startRegion.width() * 190.0f/250.0f)) / 4,
			startRegion.bottom
		);

		spawner = new StreakSource(this, bounds, random, streakMinWidth, streakMinLength, streakMaxLength);
		spawners.add(spawner);
	}
}
