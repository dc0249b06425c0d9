/*
 * Fills the bounds with one DualDrawableFlash built from two drawables that the constructor loads
 * once. Each populate call makes a new animator that reuses the same two Drawable objects.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.R;
import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.DualDrawableFlash;

import java.util.List;

public final class PairDrawableLayer extends AnimDrawable {
	Drawable drawableA, drawableB;

	public PairDrawableLayer(Context ctx) {
		drawableA = ctx.getResources().getDrawable(R.drawable.peyan);
		drawableB = ctx.getResources().getDrawable(R.drawable.peydown);
	}

	@Override
	protected final void populate(List<Animator> buffer, Rect bounds) {
		DualDrawableFlash animator = new DualDrawableFlash(drawableA, drawableB);
		animator.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
		buffer.add(animator); 
	}

}
