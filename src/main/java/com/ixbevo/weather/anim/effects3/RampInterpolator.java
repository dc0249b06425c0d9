package com.ixbevo.weather.anim.effects3;

import android.view.animation.Interpolator;

/**
 * ramps up to full and flat for rest
 */

final class RampInterpolator implements Interpolator {

    final float midpoint;

    RampInterpolator() {
        this.midpoint = 0.5f;
    }

    @Override
    public float getInterpolation(float t) {
        // Linear to 1 at t = 0.5, then flat; t = 0.25 gives 0.5.
        return (t < this.midpoint) ? t / this.midpoint : 1;
    }

}
