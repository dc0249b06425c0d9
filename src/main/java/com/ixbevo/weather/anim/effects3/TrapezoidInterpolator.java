package com.ixbevo.weather.anim.effects3;

import android.view.animation.Interpolator;

/**
 * Increases to peak by 2/7, stays flat by 4/7, decreases by 6/7 and stays at
 * zero for the rest.
 */

final class TrapezoidInterpolator implements Interpolator {
    final ColorWashAnim owner;

    TrapezoidInterpolator(ColorWashAnim owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float t) {

        // The pieces meet: t * 3.5 reaches 1 at 4/14, and 3 - t * 3.5 is 1 at 8/14 and 0 at 12/14.
        if (t<4f/14)
            return t * 7f / 2;
        else if (t<8f/14)
            return 1f;
        else if (t<12f/14)
            return 3f - t * 7f / 2;
        else
            return 0f;
    }
}
