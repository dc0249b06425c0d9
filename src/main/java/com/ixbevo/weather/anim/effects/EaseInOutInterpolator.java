/*
 * Symmetric ease-in-out curve in which the field holds twice the given power. With power 1, it
 * maps 0.25 to 0.125, 0.5 to 0.5 and 0.75 to 0.875.
 */
package com.ixbevo.weather.anim.effects;

import android.view.animation.Interpolator;

public final class EaseInOutInterpolator implements Interpolator {
    float power;

    public EaseInOutInterpolator(float power) {
        this.power = 2 * power;
    }

    @Override
    public final float getInterpolation(float fraction) {
        if (fraction <= 0.5) {
            return (float) Math.pow(fraction / 0.5f, power) / 2;
        }
        return 1 - (float) Math.pow((1-fraction) / 0.5f, power) / 2;
    }
}
