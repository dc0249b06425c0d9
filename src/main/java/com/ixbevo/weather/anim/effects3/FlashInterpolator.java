/*
 * Piecewise-linear 0..1 curve for FlashAnim's 6 second cycle: two quick flashes back to back from
 * 0 to 0.24, each a 0.02 rise and a 0.1 fall, then one flash of the same shape at 0.5, and zero
 * elsewhere.
 */
package com.ixbevo.weather.anim.effects3;

import android.view.animation.Interpolator;

/**
 * Splice as follows: 0 to 0.02: 0 to 1; 0.02 to 0.12: 1 to 0; 0.12 to 0.14:
 * 0 to 1; 0.14 to 0.24: 1 to 0; 0.24 to 0.5: 0; 0.5 to 0.52: 0 to 1; 0.52 to
 * 0.62: 1 to 0; 0.62 to 1: 0
 */
final class FlashInterpolator implements Interpolator {

    final FlashAnim owner;
    final float keyframes[];

    FlashInterpolator(FlashAnim owner) {
        this.owner = owner;
        keyframes = new float[9];

        keyframes[0] = 0;
        keyframes[1] = 0.02f;

        keyframes[2] = 0.12f;
        keyframes[3] = 0.14f;

        keyframes[4] = 0.24f;
        keyframes[5] = 0.5f;

        keyframes[6] = 0.52f;
        keyframes[7] = 0.62f;

        keyframes[8] = 1f;
    }

    @Override
    public float getInterpolation(float t) {
        // Branches test t against the keyframes in ascending order, so each t lands in the first
        // segment whose end it precedes. For example, t = 0.07 gives (0.12 − 0.07) / 0.1 = 0.5,
        // and t ≥ 0.62 returns 0.
        if (t < keyframes[1])
            return (t - keyframes[0]) / (keyframes[1] - keyframes[0]);
        else if (t < keyframes[2])
            return (keyframes[2] - t) / (keyframes[2] - keyframes[1]);
        else if (t < keyframes[3])
            return (t - keyframes[2]) / (keyframes[3] - keyframes[2]);
        else if (t < keyframes[4])
            return (keyframes[4] - t) / (keyframes[4] - keyframes[3]);
        else if (t < keyframes[5])
            return 0;
        else if (t < keyframes[6])
            return (t - keyframes[5]) / (keyframes[6] - keyframes[5]);
        else if (t < keyframes[7])
            return (keyframes[7] - t) / (keyframes[7] - keyframes[6]);
        else
            return 0;
    }
}
