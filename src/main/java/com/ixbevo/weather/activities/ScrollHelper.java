package com.ixbevo.weather.activities;

import com.ixbevo.weather.R;
import com.ixbevo.weather.adapter.ViewFinder;

/**
 * Where the page goes after a refresh: the week panel in detail mode, the top otherwise. While
 * the drawer shows, the scroll waits.
 */
final class ScrollHelper {
    final WeatherMainActivity activity;
    private boolean pending;

    ScrollHelper(WeatherMainActivity activity) {
        this.activity = activity;
    }

    /** -1 when the page stays. */
    int getTargetScrollY(boolean menuShowing, int scrollY, boolean detailMode) {
        int target = detailMode ? ViewFinder.find(activity.rootView, R.id.week_container).getTop() : 0;
        pending = menuShowing && target != scrollY;
        return menuShowing || target == scrollY ? -1 : target;
    }

    boolean hasPendingScroll() {
        return pending;
    }
}
