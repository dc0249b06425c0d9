/*
 * Every 3000 ms while the drawable runs, removes spawned animators whose state is 0 and reposts
 * itself; once running is false it stops reposting.
 */
package com.ixbevo.weather.anim;

import java.util.Iterator;

final class CleanupTask implements Runnable {
    final AnimDrawable drawable;

    CleanupTask(AnimDrawable drawable) {
        this.drawable = drawable;
    }

    public final void run() {
        if (this.drawable.running) {
            Iterator<Animator> it = this.drawable.activeAnimators.iterator();
            while (it.hasNext()) {
                if (it.next().getState() == 0) {
                    // Removal goes through the iterator, which is required while iterating the
                    // list.
                    it.remove();
                }
            }
            this.drawable.handler.postDelayed(this, 3000);
        }
    }
}
