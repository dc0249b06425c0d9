/*
 * While posted, publishes the shown AnimDrawable's start time as an AnimStateEvent on the Mlog bus
 * once a second; WeatherAnimView posts and removes it.
 */
package com.ixbevo.weather.anim;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.event.AnimStateEvent;

final class AnimTicker implements Runnable {
    final WeatherAnimView view;

    AnimTicker(WeatherAnimView view) {
        this.view = view;
    }

    public final void run() {
        // Removing its pending copy first keeps a single ticker queued even when it is posted
        // again.
        this.view.removeCallbacks(this);
        Mlog.getBus().post(new AnimStateEvent(((AnimDrawable) this.view.getDrawable()).getStartTime()));
        this.view.postDelayed(this, 1000);
    }
}
