/*
 * Maps a cycle fraction to a 0..1 position for RiseAnim: zero until 1/12, an eased rise over one
 * third to 5/12, held at 1 until 7/12, an eased fall to 0 by 11/12, then zero.
 */
package com.ixbevo.weather.anim.effects3;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * There is a delay of 1/12, then a motion from 1/12 to 5/12 then a delay to 7/12
 * then a motion from 7/12 to 11/12.
 */

final class EaseWindowInterpolator implements Interpolator {
    final RiseAnim owner;
    final float startFraction, durationFraction;

    Interpolator ease;

    EaseWindowInterpolator(RiseAnim owner) {
        this.owner = owner;

        ease = PathInterpolatorCompat.create(0.5f, 0.0f, 0.5f, 1.0f);
        this.durationFraction = 1f / 3f;
        this.startFraction = 1f / 12f;
    }

    @Override
    public float getInterpolation(float t) {
        float start = this.startFraction;
        // thresholds at 5/12, 7/12 and 11/12
        if (t < start) {
            return 0f;
        } else if (t < 0.4166667f) {
            return ease.getInterpolation((t - start) / this.durationFraction);
        } else if (t < 0.5833334f) {
            return 1f;
        } else if (t < 0.9166667f) {
            // Subtracting 1/3 + 0.25 = 7/12 restarts the ease at the start of the fall; at 11/12
            // the argument reaches 1, so the value meets the final branch's 0.
            return 1f - ease.getInterpolation((t - this.durationFraction - 0.25f) / this.durationFraction);
        } else {
            return 0f;
        }
    }

}
