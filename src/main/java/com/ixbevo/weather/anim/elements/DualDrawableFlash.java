/*
 * Animates a pair of drawables: the top one stays fixed and scaled to the full width, while three
 * staggered copies of the bottom one fade in, then rise and fade out. setBounds has to run before
 * draw, because it sizes the top drawable and computes the inset that the rising copies start
 * from.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class DualDrawableFlash extends BaseAnimator {
  final int fullCycle;
  final int flashPeriod;
  final int fadeInPeriod;

  Interpolator fadeInInterpolator;

  Drawable topDrawable;
  Drawable bottomDrawable;

  int bottomInset;

  public DualDrawableFlash(Drawable top, Drawable bottom) {
    super();

    fullCycle = 5000;
    flashPeriod = 2000;
    fadeInPeriod = 1000;
    fadeInInterpolator = new AccelerateInterpolator(2.0f);

    topDrawable = top;
    bottomDrawable = bottom;

    this.interpolator = new DecelerateInterpolator(0.7f);
  }

  @Override
  public final void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    //stretch the top drawable to the full width, anchored on the bottom
    int bottomHeight = (topDrawable.getIntrinsicHeight() * bounds.width()) / topDrawable.getIntrinsicWidth();
    // bottomHeight keeps the top drawable's aspect ratio at the full width. For example, a 100x50
    // drawable at width 300 becomes 150 tall and ends at bottom.
    topDrawable.setBounds(left, (bounds.height() + top) - bottomHeight, right, bottom);
    bottomInset = (int)(bounds.width() * 0.28f);
  }

  @Override
  public final void draw(Canvas canvas, Paint paint, long clock) {
    final int state = getState();
    if(state == 0) {
      return;
    }

    topDrawable.draw(canvas);

    // This is the phase within one 2000 flash period; copy i is i periods older, so the three
    // copies sit at ages 0-2000, 2000-4000 and 4000-6000. Java's % keeps the sign of clock - start
    // time, so a negative phase, and with it the return below, happens only before the start time.
    int elapsed = (int)(clock - getStartTime()) % flashPeriod;

    final int flashCount = 2;

    for(int i = 0; i <= flashCount; ++i) {
      int alpha;
      int dytop;

      int flashElapsed = i * flashPeriod + elapsed;

      // Only copy 0 can be new, when elapsed is 0: it is invisible then, and the older copies
      // are still drawn.
      if(flashElapsed < 0) {
        return;
      }

      if(flashElapsed > fadeInPeriod) {
        // After the 1000 fade-in, progress is measured over 4000, twice the period, so at age 3000
        // the input is 0.5. Alpha then falls while the copy's top edge climbs by up to height -
        // bottomInset.
        float interpolation = interpolator.getInterpolation(((flashElapsed - fadeInPeriod) * 1.0f) / (flashPeriod * 2));
        alpha = (int)(255 - (255 * interpolation));
        dytop = (int)(interpolation * (bounds.height() - bottomInset));
      } else {
        //accelerate opacity during the fade-in
        alpha = (int)(255 * fadeInInterpolator.getInterpolation((flashElapsed * 1.0f) / fadeInPeriod));
        dytop = 0;
      }

      bottomDrawable.setAlpha(alpha);
      bottomDrawable.setBounds(bounds.left, bounds.bottom - bottomInset - dytop, bounds.right, bounds.bottom);
      bottomDrawable.draw(canvas);
    }
  }
}
