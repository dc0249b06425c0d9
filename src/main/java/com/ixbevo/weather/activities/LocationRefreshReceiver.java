/*
 * Each broadcast first updates the shown place's text and then asks for its weather again, so the
 * label already names the place being reloaded.
 */
package com.ixbevo.weather.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** LOCATION_REFRESH_ACTION / ACTION_REFRESH: show the place again and reload its weather. */
final class LocationRefreshReceiver extends BroadcastReceiver {
    final WeatherMainActivity activity;

    LocationRefreshReceiver(WeatherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateLocationText();
        activity.refreshLocation();
    }
}
