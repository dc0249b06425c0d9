package com.ixbevo.weather.anim;

/**
 * Posted without a delay, so it redraws each time the main looper reaches it.
 */
final class InvalidateTask implements Runnable {
    final AnimDrawable drawable;

    InvalidateTask(AnimDrawable drawable) {
        this.drawable = drawable;
    }

    public final void run() {
        // redraws and re-posts itself until the handler is cleared
        this.drawable.invalidateSelf();
        this.drawable.handler.post(this);
    }
}
