/*
 * Draws nine white circles that drift sideways and back on an 8000-long cycle. setBounds rebuilds
 * the list at fixed fractions of the width and sets the drift distance. draw computes each
 * circle's own phase, 100 later per index, and picks rest, slide right, hold, or slide back.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixbevo.weather.anim.BaseAnimator;
import com.ixbevo.weather.anim.effects.EaseInOutInterpolator;

import java.util.ArrayList;

public final class RippleCircles extends BaseAnimator {
		float travel;

		public RippleCircles() {
			super();
				this.interpolator = new EaseInOutInterpolator(2.0f);
		}

	@Override
	public final void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);

		//reset circles
		circles.clear();

		// The clear above leaves exactly nine circles after each setBounds call; the initial
		// capacity of 7 only presizes the list, which grows as needed.
		final int width = bounds.width();

		// The drift distance is 3.6% of the width, which is 9 at width 250, and all positions and
		// radii scale by the width alone.
		travel = 0.036f * width;

		RippleMsg lc = new RippleMsg();
		lc.cx = left + 0.116f * width;
		lc.cy = top + 0.636f * width;
		lc.radius = 0.046f * width;
		lc.color = 0xFFFFFFFF;
		circles.add(lc);

		lc = new RippleMsg();
		lc.cx = left + 0.548f * width;
		lc.cy = top + 0.556f * width;
		lc.radius = 0.144f * width;
		lc.color = 0xFFFFFFFF;
		circles.add(lc);

		lc = new RippleMsg();
		lc.cx = left + 0.372f * width;
		lc.cy = top + 0.596f * width;
		lc.radius = 0.1f * width;
		lc.color = 0xCCFFFFFF;
		circles.add(lc);

		lc = new RippleMsg();
		lc.cx = left + 0.82f * width;
		lc.cy = top + 0.632f * width;
		lc.radius = 0.07f * width;
		lc.color = 0xCCFFFFFF;
		circles.add(lc);

		lc = new RippleMsg();
		lc.cx = left + 0.24f * width;
		lc.cy = top + 0.576f * width;
		lc.radius = 0.114f * width;
		lc.color = 0xFFFFFFFF;
		circles.add(lc);

		lc = new RippleMsg();
		lc.cx = left + 0.708f * width;
		lc.cy = top + 0.588f * width;
		lc.radius = 0.114f * width;
		lc.color = 0xCCFFFFFF;
		circles.add(lc);

		lc = new RippleMsg();
		lc.cx = left + 0.392f * width;
		lc.cy = top + 0.476f * width;
		lc.radius = 0.154f * width;
		lc.color = 0x99FFFFFF;
		circles.add(lc);

		lc = new RippleMsg();
		lc.cx = left + 0.668f * width;
		lc.cy = top + 0.492f * width;
		lc.radius = 0.108f * width;
		lc.color = 0x99FFFFFF;
		circles.add(lc);

		lc = new RippleMsg();
		lc.cx = left + 0.58f * width;
		lc.cy = top + 0.4f * width;
		lc.radius = 0.15f * width;
		lc.color = 0x99FFFFFF;
		circles.add(lc);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, long clock)
	{
		final int state = getState();
		if(state == 0) {
			return;
		}

		final int fullCycleMs = 8000;
		final int circleDelayMs = 100;

		for(int i = 0, l = circles.size(); i < l; i++ ) {
			RippleMsg cmsg = circles.get(i);

			// Circle i lags by 100 * i. Java's % keeps the sign, so while clock - start is below
			// that lag the phase is negative and the circle draws at rest; at clock - start 2500,
			// circle 5 is at phase 2000.
			int elapsed = (int)((float)(clock - getStartTime()) - (i * circleDelayMs)) % fullCycleMs;

			if (elapsed < 1000.0f) {
				paint.setColor(cmsg.color);
				canvas.drawCircle(cmsg.cx, cmsg.cy, cmsg.radius, paint);
				continue;
			}

			// From phase 1000 to 4000 the circle slides right by travel, and from 4000 to 5000 it
			// holds at +travel.
			if(elapsed < 4000.0f) {
				paint.setColor(cmsg.color);
				float x = cmsg.cx + travel * interpolator.getInterpolation((elapsed - 1000.0f) / 3000.0f);
				canvas.drawCircle(x , cmsg.cy, cmsg.radius, paint);
				continue;
			}

			if(elapsed < 5000.0f) {
				paint.setColor(cmsg.color);
				canvas.drawCircle(cmsg.cx + travel, cmsg.cy, cmsg.radius, paint);
				continue;
			}

			// After the modulo the phase is always below 8000, so this branch covers 5000-7999,
			// where the input (phase - 5000) / 3000 runs the curve back from +travel to rest.
			if(elapsed < fullCycleMs) {
				paint.setColor(cmsg.color);
				float x = (cmsg.cx + travel) - travel * interpolator.getInterpolation((elapsed - 3000 - 2000.0f) / 3000.0f);
				canvas.drawCircle(x, cmsg.cy, cmsg.radius, paint);
				continue;
			}
		}
	}

	private final class RippleMsg {
		float cx;
		float cy;
		float radius;
		int color;

		@Override
		public final String toString() {
			return "CircleMsg{" +
					"x=" + cx +
					", y=" + cy +
					", r=" + radius +
					", color=" + color +
					'}';
		}
	}

	ArrayList<RippleMsg> circles = new ArrayList<RippleMsg>(7);
}
