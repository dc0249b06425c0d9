/*
 * Creates an animator from its spawner, adds it to the drawable's active list, starts it now and
 * reposts after getDelay, until the drawable stops running.
 */
package com.ixbevo.weather.anim;

import android.os.SystemClock;

final class SpawnTask implements Runnable {
    final AnimDrawable drawable;
    final AnimSpawner spawner;

    SpawnTask(AnimDrawable drawable, AnimSpawner spawner) {
        this.drawable = drawable;
        this.spawner = spawner;
    }

    public final void run() {
        if (this.drawable.running) {
            Animator animator = this.spawner.createAnimator();
            this.drawable.activeAnimators.add(animator);
            animator.start(SystemClock.elapsedRealtime());
            this.drawable.handler.postDelayed(this, this.spawner.getDelay());
        }
    }
}
