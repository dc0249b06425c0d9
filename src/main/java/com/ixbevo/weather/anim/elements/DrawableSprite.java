/*
 * Wraps a single Drawable as an animator: setBounds forwards the bounds to both the base class and
 * the drawable. draw paints the drawable unchanged on every frame whose state is not 0, with no
 * change over time.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.anim.BaseAnimator;

public final class DrawableSprite extends BaseAnimator {
	Drawable drawable;

	public DrawableSprite(Drawable d) {
		drawable = d;
	}

	@Override
	public final void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		drawable.setBounds(left, top, right, bottom);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, long clock) {
		final int state = getState();
		if(state == 0) {
			return;
		}

		drawable.draw(canvas);
	}
}
