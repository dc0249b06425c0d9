package com.ixbevo.weather.activities;

import com.ixbevo.weather.imaging.WeatherLoader;

/** The loader's reload is the main screen's refresh of the shown place. */
final class ImageLoadCallback implements WeatherLoader.OnImageLoadListener {
    final WeatherMainActivity activity;

    ImageLoadCallback(WeatherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.refreshLocation();
    }
}
