/*
 * Builds the shower scene: populate adds one PulseCircles cloud over the whole start region, and
 * populateSpawners derives a spawn area below it. populateSpawners then registers a DropSource and
 * a FadeSource that share that area and one Random. DropSource reads the drawable loaded in the
 * constructor through the package-visible field.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.PulseCircles;

import java.util.List;
import java.util.Random;

public class ShowerLayer extends AnimDrawable {
	Drawable drawable;

		public ShowerLayer(Context context) {
				drawable = context.getResources().getDrawable(2130837742);
		}

	@Override
	protected final void populate(List<Animator> animations, Rect startRegion) {
		PulseCircles pulse = new PulseCircles();
		pulse.setBounds(startRegion.left, startRegion.top, startRegion.right, startRegion.bottom);
		animations.add(pulse);
	}

	@Override
	protected void populateSpawners(List<AnimSpawner> spawners, Rect startRegion) {
		AnimSpawner spawner;

		Random random = new Random(System.currentTimeMillis());

		// The area is 190/250 of the width wide and centred from x 0 rather than from
		// startRegion.left. It starts at y equal to 120/250 of the width, so width 250 gives (30,
		// 120, 220, bottom).
		Rect bounds = new Rect(
				//center the spawn area horizontally
				(startRegion.width() - (int)(startRegion.width() * 190.0f/250.0f)) / 2,
				(int)(startRegion.width() * 120.0f/250.0f),
				(int)(startRegion.width() * 190.0f/250.0f) + (startRegion.width() - (int)(startRegion.width() * 190.0f/250.0f)) / 2,
				startRegion.bottom
		);

		// Both widths scale with the area: at area width 190, drops are 15 wide and streaks 4 wide
		// (190 * 0.0235 = 4.46, truncated).
		int dropWidth = (int)(bounds.width() * (15.0f / 190.0f));

		LinearInterpolator interpolator = new LinearInterpolator();

		int streakWidth = (int)(bounds.width() * 0.023473684f);

		spawner = new DropSource(this, bounds, random, dropWidth);
		AnimSpawner streaks = new FadeSource(this, bounds, random, streakWidth, interpolator);
		spawners.add(spawner);
		spawners.add(streaks);
	}
}
