/*
 * Behaves exactly as the base listener: a failure posts one completion event, and owner is not
 * read here.
 */
package com.ixbevo.weather.activities;

/** The main load failed. */
final class WeatherErrorListener extends RefreshErrorListener {
    final WeatherMainActivity owner;

    WeatherErrorListener(WeatherMainActivity owner) {
        this.owner = owner;
    }
}
