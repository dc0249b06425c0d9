package com.ixbevo.weather.activities;

/** Syncs the header's animation once the new backgrounds are laid out. */
final class BackgroundAnimTask implements Runnable {
    final WeatherMainActivity activity;

    BackgroundAnimTask(WeatherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateBackgroundAnim();
    }
}
