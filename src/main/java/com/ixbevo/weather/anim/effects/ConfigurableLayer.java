/*
 * Builds a fixed icon layer whose content depends on the mode given at construction. The
 * constructor loads only the drawables that mode needs. populate then places either an orbiting
 * trio or a single bobbing icon in a square toward the upper right. It also adds a pulse-circle
 * animator on a shifted copy of the bounds.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.R;
import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.BobbingDrawable;
import com.ixbevo.weather.anim.elements.OrbitingIcons;
import com.ixbevo.weather.anim.elements.PulseCircles;

import java.util.List;

public class ConfigurableLayer extends AnimDrawable {
	int mode;
	
	/**
	 * drawableA to drawableC are set only when mode is 0, and drawableD only otherwise. populate
	 * must branch on the same mode test so it never reads an unset slot.
	 */
	Drawable drawableA, drawableB, drawableC, drawableD;
	
	public ConfigurableLayer(Context ctx, int mode) {
		// mode 0 uses three orbiting icons, any other mode a single bobbing icon
		if(mode == 0) {
			drawableA = ctx.getResources().getDrawable(R.drawable.chilldown);
			drawableB = ctx.getResources().getDrawable(R.drawable.chilldown);
			drawableC = ctx.getResources().getDrawable(R.drawable.chillup);
		} else {
			drawableD = ctx.getResources().getDrawable(R.drawable.sun);
		}
		
		this.mode = mode;
	}

	@Override
	protected void populate(List<Animator> animators, Rect bounds) {
		float dimens = bounds.width();
		float iconRadius = dimens * 0.2857143f;
		float iconCenterX = dimens * 0.72f;
		float iconCenterY = dimens * 0.44f;
		
		// This is a square of side 2 * iconRadius centered at 72% and 44% of the width, not offset
		// by bounds.left or bounds.top. For a 250-pixel cell it is (108, 38, 251, 181).
		Rect iconBounds = new Rect((int)(iconCenterX - iconRadius), (int)(iconCenterY - iconRadius), (int)(iconCenterX + iconRadius), (int)(iconCenterY + iconRadius));
		
		if(mode == 0) {
		    OrbitingIcons orbit = new OrbitingIcons(drawableA, drawableB, drawableC);
		    orbit.stopRipples();
			orbit.reverseSpin();
			orbit.setBounds(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);
			animators.add(orbit);
		} else {
			BobbingDrawable bobbing = new BobbingDrawable(drawableD);
			bobbing.setBounds(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);
			animators.add(bobbing);
		}

		PulseCircles pulse = new PulseCircles();
		// The pulse keeps the full size of bounds but is moved left by 8% and down by 25% of the
		// width. For a 250-by-250 cell at the origin that gives (-20, 62, 230, 312).
		int xOffset = bounds.left + (int) (-bounds.width()*0.08f);
		int yOffset = bounds.top + (int) (bounds.width()*0.25f);
		pulse.setBounds(xOffset, yOffset, xOffset+bounds.width(), yOffset+bounds.height());
		animators.add(pulse);
	}

}
