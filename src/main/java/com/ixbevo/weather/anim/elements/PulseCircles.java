/*
 * Draws a cloud of seven overlapping white circles that bob up and back in a staggered wave.
 * setBounds rebuilds the circle list at fixed fractions of the width and sets the rise distance.
 * draw replays a 5000-long cycle in which each circle starts 100 later than the one before. draw
 * reads exactly seven entries, so setBounds has to run first.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;

import com.ixbevo.weather.anim.BaseAnimator;

import java.util.ArrayList;

public final class PulseCircles extends BaseAnimator {
		float travel;

		/**
		 * This is a symmetric ease-in-out: each half is a fourth-power curve scaled to 0.5, so
		 * 0.25 maps to 0.03125, 0.5 to 0.5 and 0.75 to 0.96875.
		 */
		private static final class PowerInterpolator implements Interpolator {
				float power = 4f;

				@Override
				public final float getInterpolation(float input) {
						float result;
						if(input <= 0.5f) {
								result = (float)Math.pow(input / 0.5, power) / 2.0f;
						} else {
								result = 1.0f - (float)Math.pow((1.0f - input) / 0.5, power) / 2.0f;
						}

						return result;
				}
		}

		private final class CircleMsg {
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

		public PulseCircles() {
			super();

				this.interpolator = new PowerInterpolator();
		}

	@Override
	public final void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);

		//reset circles
		circles.clear();

		// Clearing the list just above makes repeated setBounds calls replace the seven circles
		// instead of appending more.
		final int width = bounds.width();

		// The rise distance is 3.6% of the width, which is 9 at width 250.
		travel = 0.036f * width;

		CircleMsg rc = new CircleMsg();
		rc.cx = left + 0.216f * width;
		// Vertical positions are also scaled by the width, not the height, so the cloud keeps its
		// shape at any aspect ratio; the order of the adds is the order in which the circles are
		// painted.
		rc.cy = top + 0.420f * width;
		rc.radius = 0.1f * width;
		rc.color = 0xFFFFFFFF;
		circles.add(rc);

		rc = new CircleMsg();
		rc.cx = left + 0.816f * width;
		rc.cy = top + 0.460f * width;
		rc.radius = 0.07f * width;
		rc.color = 0xFFFFFFFF;
		circles.add(rc);

		rc = new CircleMsg();
		rc.cx = left + 0.712f * width;
		rc.cy = top + 0.392f * width;
		rc.radius = 0.14f * width;
		rc.color = 0xCCFFFFFF;
		circles.add(rc);

		rc = new CircleMsg();
		rc.cx = left + 0.368f * width;
		rc.cy = top + 0.360f * width;
		rc.radius = 0.17f * width;
		rc.color = 0xCCFFFFFF;
		circles.add(rc);

		rc = new CircleMsg();
		rc.cx = left + 0.568f * width;
		rc.cy = top + 0.416f * width;
		rc.radius = 0.114f * width;
		rc.color = 0xFFFFFFFF;
		circles.add(rc);

		rc = new CircleMsg();
		rc.cx = left + 0.608f * width;
		rc.cy = top + 0.304f * width;
		rc.radius = 0.152f * width;
		rc.color = 0xCCFFFFFF;
		circles.add(rc);

		rc = new CircleMsg();
		rc.cx = left + 0.552f * width;
		rc.cy = top + 0.248f * width;
		rc.radius = 0.18f * width;
		rc.color = 0x99FFFFFF;
		circles.add(rc);

	}

	@Override
	public final void draw(Canvas canvas, Paint paint, long clock) {
		final int state = getState();
		if(state == 0) {
			return;
		}

		final int fullCycleMs = 5000;
		final int circleDelayMs = 100;
		final int moveMs = 2000;

		// Delays run from 0 to 600 and each circle moves for 4000, so circle 6 settles at 4600 and
		// every circle rests from then until the cycle restarts at 5000.
		final int elapsed = (int)(clock - getStartTime()) % fullCycleMs;

		for(int i = 0; i < 7; ++i) {
			CircleMsg cmsg = circles.get(i);

			final int delay = circleDelayMs * i;

			if(elapsed < delay) {
				paint.setColor(cmsg.color);
				canvas.drawCircle(cmsg.cx, cmsg.cy, cmsg.radius, paint);
				continue;
			}

			// In the rising phase the offset grows from 0 to travel over 2000; at 1000 into it the
			// curve gives 0.5, which lifts the circle by travel / 2.
			if(elapsed < delay + moveMs) {
				paint.setColor(cmsg.color);
				float y = cmsg.cy - travel * interpolator.getInterpolation((elapsed - delay) / (float)moveMs);
				canvas.drawCircle(cmsg.cx, y, cmsg.radius, paint);
				continue;
			}

			if(elapsed < delay + 2 * moveMs) {
				paint.setColor(cmsg.color);
				// The falling phase starts from the raised position and adds the same curve back,
				// ending at the rest position.
				float y = (cmsg.cy - travel) + travel * interpolator.getInterpolation((elapsed - moveMs - delay) / (float)moveMs);
				canvas.drawCircle(cmsg.cx, y, cmsg.radius, paint);
				continue;
			}

			//draw in resting position after the movement is complete
			paint.setColor(cmsg.color);
			canvas.drawCircle(cmsg.cx, cmsg.cy, cmsg.radius, paint);
		}
	}

	ArrayList<CircleMsg> circles = new ArrayList<CircleMsg>(7);
}
