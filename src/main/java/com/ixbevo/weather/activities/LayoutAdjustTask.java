package com.ixbevo.weather.activities;

/** After the panels took their new sizes, the header's background follows main_bg's bounds. */
final class LayoutAdjustTask implements Runnable {
    final WeatherMainActivity activity;

    LayoutAdjustTask(WeatherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateBackgroundAnim();
    }
}
