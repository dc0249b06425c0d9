package com.ixbevo.weather.activities;

import android.support.v4.widget.NestedScrollView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Opening the drawer stops the page's scrolling; closing it brings the header's state up to date
 * with the place chosen.
 */
final class MenuStateListener implements SlidingMenu.OnMenuStateListener {
    final WeatherMainActivity activity;
    final NestedScrollView scrollView;

    MenuStateListener(WeatherMainActivity activity, NestedScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void onMenuStateChanged(boolean open) {
        if (open) {
            scrollView.smoothScrollBy(0, 0);
        } else {
            activity.updateLocationState();
        }
    }
}
