package com.ixbevo.weather.activities;

/** First frame: the last known place, the times and the background. */
final class RootViewSetupTask implements Runnable {
    final WeatherMainActivity activity;

    RootViewSetupTask(WeatherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateLocationText();
        activity.updateTimeText();
        activity.updateBackground();
    }
}
