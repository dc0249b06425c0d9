/*
 * Draws a white 45-degree diamond that drops from the top to the bottom of its bounds along an
 * accelerating curve. It stays fully opaque until fadeStart, fades linearly to 0 at duration, and
 * then calls reset(). delayFade and lengthenDuration switch to the slower 1700/2000 timing, and
 * draw reads both fields on every frame.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class FallingSquare extends BaseAnimator {
	private int duration = 800;
	private int fadeStart = 600;

	public FallingSquare() {
		super();

		interpolator = new AccelerateInterpolator();
	}

	public final void lengthenDuration() {
		duration = 2000;
	}

	public final void delayFade() {
		fadeStart = 1700;
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, long clock) {
		final int state = getState();

		if(state == 0) {
			return;
		}

		int elapsed = (int)(clock - getStartTime());

		if(elapsed > duration ) {
			reset();
			return;
		}

		float progress = (elapsed * 1.0f) / duration;

		int alpha;

		//fully opaque until fadeStart ms, then fade out
		if(elapsed <= fadeStart) {
			alpha = 255;
		} else {
			// With the defaults of 800 and 600, elapsed 700 gives 255 - 100 * 255 / 200 = 127.
			alpha = (int)(255.0f - (elapsed - fadeStart) * 255.0f / (duration - fadeStart));
		}

		paint.setColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));

		float y = bounds.top + bounds.height() * interpolator.getInterpolation(progress);

		float x = bounds.centerX();
		canvas.save();

		//rotate about center
		canvas.rotate(45.0f, x, y);

		// This is integer division, so an odd width loses a pixel: width 15 gives a half-side of
		// 7.
		float side = bounds.width() / 2;
		canvas.drawRect(x - side, y - side, x + side, y + side, paint);

		canvas.restore();
	}
}
