/*
 * Maps a cycle fraction to SunGlowAnim's pulse size: it eases from 0.6 toward 1 over the first
 * half, then returns 0, which that caller treats as a signal to skip drawing.
 */
package com.ixbevo.weather.anim.effects3;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

final class RisingInterpolator implements Interpolator {
    final SunGlowAnim owner;
    final float duration = 2000;

    private Interpolator ease;

    RisingInterpolator(SunGlowAnim owner) {
        this.owner = owner;
        ease = PathInterpolatorCompat.create(0.52f, 0.58f, 0.06f, 0.97f);
    }

    @Override
    public float getInterpolation(float t) {
        float baseHeight = 0.6f;
        float dist = 0.4f;
        // The ease runs from 0 at t = 0 to 1 at t = 0.5, covering the 0.4 span.
        if (t < 0.5f) {
            // rise from 0.6 to 1 during the first half
            return baseHeight + dist * ease.getInterpolation(t / 0.5f);
        } else {
            return 0;
        }
    }

}
