package com.ixbevo.weather.anim.effects3;

import android.view.animation.Interpolator;

/**
 * Rises from 0 to 1 by 25%, stays at 1 until 50%, then falls back to 0 at 75%.
 */
final class TriangleInterpolator implements Interpolator {
    final SunGlowAnim owner;
    final float peak = 2 * 1000;

    TriangleInterpolator(SunGlowAnim owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float t) {
        // The pieces meet at 1 at 0.25 and 0.5. From 0.75 on the result is 0, so a quarter of each
        // cycle is blank.
        if (t < 0.25f)
            return t / 0.250f;
        else if (t < 0.50f)
            return 1f;
        else if (t < 0.75f)
            return (0.75f - t) / 0.250f;
        else
            return 0;
    }
}
