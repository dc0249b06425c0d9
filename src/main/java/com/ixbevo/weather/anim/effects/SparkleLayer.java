/*
 * Builds the sparkle scene: populate puts the drawable loaded in the constructor, wrapped in a
 * DrawableSprite, over the whole start region. populateSpawners registers one SparkleSource that
 * launches streaks across that same region.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.DrawableSprite;

import java.util.List;
import java.util.Random;

public final class SparkleLayer extends AnimDrawable {
	private Drawable drawable;

	public SparkleLayer(Context context) {
		drawable = context.getResources().getDrawable(2130837546);
	}

	@Override
	protected final void populate(List<Animator> animations, Rect startRegion) {
		DrawableSprite sparkle = new DrawableSprite(drawable);
		sparkle.setBounds(startRegion.left, startRegion.top, startRegion.right, startRegion.bottom);
		animations.add(sparkle);
	}

	@Override
	protected final void populateSpawners(List<AnimSpawner> spawners, Rect startRegion) {
		int width = startRegion.width();
		Random random = new Random();
		// These are three streak thicknesses of 1%, 0.7% and 0.4% of the width; width 1000 gives
		// 10, 7 and 4, and below width 250 the smallest truncates to 0.
		int[] sizes = new int[] { (int)(0.010f * width), (int)(0.007f * width), (int)(0.004f * width) };
		spawners.add(new SparkleSource(this, sizes, random, startRegion));
	}
}
