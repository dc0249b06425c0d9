/*
 * Moves a white rotated square along the longer axis of its bounds, rightwards when wider than
 * tall and upwards otherwise. It fades in near the start, fades out linearly toward the far edge,
 * and calls reset() once past that edge. setBounds precomputes the size, speed and fade lengths
 * that draw relies on.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixbevo.weather.anim.BaseAnimator;

public final class MeteorStreak extends BaseAnimator {
  int streakSize;
  float pixelsPerMs;
  int fadeLength;
  int fadeInLength;

  public MeteorStreak() {
    super();
  }

  @Override
  public final void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);

    // The square's half-extent is the shorter side, and its speed is 15 of those per 1000 clock
    // units; the fades use 10% and 8% of the longer side.
    streakSize = Math.min(bounds.width(), bounds.height());
    pixelsPerMs = streakSize * 15.0f / 1000f;

    fadeLength = (int)(Math.max(bounds.width(), bounds.height()) * 0.10f);
    fadeInLength = (int)(fadeLength * 0.80f);
  }

  @Override
  public final void draw(Canvas canvas, Paint paint, long clock) {
    final int state = getState();
    if(state == 0) {
      return;
    }

    final int secondsElapsed = (int)(clock - getStartTime());

    int x;
    int y;

    int alpha;

    // The streak starts one streakSize before the leading edge, where the computed alpha is
    // negative and gets clamped to 0. For width 1000 and height 10, the size is 10, the speed 0.15
    // and fadeLength 100; at 1000 the position is left + 140, so alpha = 255 - 40 * 255 / 900 =
    // 243.
    if(bounds.width() > bounds.height()) {
      //horizontal mode
      x = bounds.left + (int)(secondsElapsed * pixelsPerMs - streakSize);
      y = bounds.centerY();

      if(x > bounds.right) {
        reset();
        return;
      }

      if(x - bounds.left > fadeLength) {
        alpha = (int)(255.0f - (x - bounds.left - fadeLength) * 255.0f / (bounds.width() - fadeLength));
      } else if(x - bounds.left < fadeInLength) {
        alpha = (int)((x - bounds.left) * 255.0f / fadeInLength);
      } else {
        alpha = 255;
      }
    } else {
      //vertical mode
      x = bounds.centerX();
      y = (int)(bounds.bottom + streakSize - secondsElapsed * pixelsPerMs);

      if(y < bounds.top) {
        reset();
        return;
      }

      if(bounds.bottom - y > fadeLength) {
        alpha = (int)(255.0f - (bounds.bottom - y - fadeLength) * 255.0f / (bounds.height() - fadeLength));
      } else if(bounds.bottom - y < fadeInLength) {
        alpha = (int)((bounds.bottom - y) * 255.0f / fadeInLength);
      } else {
        alpha = 255;
      }
    }

    if(alpha < 0) {
      alpha = 0;
    }

    paint.setColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));

    canvas.save();

    canvas.rotate(45.0f, x, y);
    canvas.drawRect(x - streakSize, y - streakSize, x + streakSize, y + streakSize, paint);
          
    canvas.restore();
  }
}
