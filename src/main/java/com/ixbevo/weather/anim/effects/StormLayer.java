/*
 * Builds the storm scene on top of SunLayer and keeps its final populate, which draws the sun and
 * cloud. It loads the same resource id as ShowerLayer and replaces the streak spawner with a
 * DropEmitter and an InterpolatedStreakEmitter that share one area and one Random.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.ixbevo.weather.anim.AnimSpawner;

import java.util.List;
import java.util.Random;

public final class StormLayer extends SunLayer {
	Drawable drawable;

		public StormLayer(Context context, int mode) {
				super(context, mode);
				drawable = context.getResources().getDrawable(2130837742);
		}

	@Override
	protected final void populateSpawners(List<AnimSpawner> spawners, Rect startRegion) {
		AnimSpawner spawner;

		Random random = new Random(System.currentTimeMillis());

		// This is the same 190/250-wide area as ShowerLayer, but the free margin is divided by 4
		// instead of 2, which pulls the area left; width 250 gives (15, 120, 205, bottom).
		Rect bounds = new Rect(
				(startRegion.width() - (int)(startRegion.width() * 190.0f/250.0f)) / 4,
				(int)(startRegion.width() * 120.0f/250.0f),
				(int)(startRegion.width() * 190.0f/250.0f) + (startRegion.width() - (int)(startRegion.width() * 190.0f/250.0f)) / 4,
				startRegion.bottom
		);

		int dropWidth = (int)(bounds.width() * (15.0f / 190.0f));

		LinearInterpolator interpolator = new LinearInterpolator();

		int streakWidth = (int)(bounds.width() * 0.023473684f);

		spawner = new DropEmitter(this, bounds, random, dropWidth);
		AnimSpawner streaks = new InterpolatedStreakEmitter(this, bounds, random, streakWidth, interpolator);
		spawners.add(spawner);
		spawners.add(streaks);
	}
}
