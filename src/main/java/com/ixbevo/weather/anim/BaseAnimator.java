/*
 * Shared start and reset bookkeeping for animators: start records the time and sets state 1, reset
 * sets the time to -1 and the state to 0. Subclasses supply draw and read getStartTime and bounds.
 */
package com.ixbevo.weather.anim;

import android.graphics.Rect;
import android.view.animation.Interpolator;

public abstract class BaseAnimator implements Animator {
    protected Rect bounds;
    protected Interpolator interpolator = null;
    private long startTime;
    private int state;

    public BaseAnimator() {
        this.bounds = new Rect();
        // -1 marks an animator that has not been started.
        this.startTime = -1;
        this.state = 0;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        this.bounds.set(left, top, right, bottom);
    }

    @Override
    public final void start(long startTime) {
        this.startTime = startTime;
        this.state = 1;
    }

    @Override
    public final void reset() {
        this.startTime = -1;
        this.state = 0;
    }

    protected final long getStartTime() {
        return this.startTime;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    public final void setInterpolator(Interpolator interpolator) {
        // A null interpolator is ignored, keeping the previous one.
        if (interpolator != null) {
            this.interpolator = interpolator;
        }
    }
}
