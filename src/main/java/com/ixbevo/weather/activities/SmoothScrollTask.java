/*
 * A posted runnable that animates the page from where it is to the absolute vertical position y.
 * The horizontal position always goes to 0, and the activity is not used.
 */
package com.ixbevo.weather.activities;

import android.support.v4.widget.NestedScrollView;

final class SmoothScrollTask implements Runnable {
    final WeatherMainActivity activity;
    final NestedScrollView scrollView;
    final int y;

    SmoothScrollTask(WeatherMainActivity activity, NestedScrollView scrollView, int y) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.y = y;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, y);
    }
}
