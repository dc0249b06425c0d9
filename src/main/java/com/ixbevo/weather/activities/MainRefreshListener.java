/*
 * Passes each swipe-to-refresh gesture straight to the main screen's refreshLocation. Nothing here
 * stops the spinner or reads the layout's state.
 */
package com.ixbevo.weather.activities;

import android.support.v4.widget.SwipeRefreshLayout;

/** Pull to refresh reloads the shown place. */
final class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WeatherMainActivity activity;

    MainRefreshListener(WeatherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLocation();
    }
}
