/*
 * Maps a cycle fraction to a bump that SunGlowAnim uses for its pulse alpha: a linear rise to 1 at
 * 0.25, a linear fall to 0 at 0.5, then 0.
 */
package com.ixbevo.weather.anim.effects3;

import android.view.animation.Interpolator;

/**
 * Rises linearly to 1 by 25%, back down to 0 by 50%, then waits at 0.
 */
final class BumpInterpolator implements Interpolator {
    final SunGlowAnim owner;
    final float duration = 1000;

    BumpInterpolator(SunGlowAnim owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float t) {
        float inc = 0.25f;
        float alpha = 0.0f;
        if (t < (1 * inc)) {
            alpha = t / inc;
        } else if (t < 2 * inc) {
            // The fall mirrors the rise, so t = 0.375 gives (0.5 − 0.375) / 0.25 = 0.5.
            alpha = (2 * inc - t) / inc;
        } else {
            alpha = 0f;
        }
        return alpha;
    }
}
