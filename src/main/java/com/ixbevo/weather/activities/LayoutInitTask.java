package com.ixbevo.weather.activities;

/** Sizes the panels once the first layout has measured the screen. */
final class LayoutInitTask implements Runnable {
    final WeatherMainActivity activity;

    LayoutInitTask(WeatherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adjustLayout();
    }
}
