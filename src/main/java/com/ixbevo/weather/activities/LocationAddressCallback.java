package com.ixbevo.weather.activities;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.api.data.GLOBAL_DATA;

/**
 * A fix with its address: kept as the located place and reported to the server; while the
 * located place is the one shown, its weather is loaded.
 */
final class LocationAddressCallback implements BDLocationListener {
    final WeatherMainActivity activity;

    LocationAddressCallback(WeatherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        GLOBAL_DATA.getInstance(activity).setLocated(location.getLatitude(),
                location.getLongitude(), location.getCity(), location.getAddrStr());
        WeatherMainActivity.lastRefreshTime = System.currentTimeMillis();
        String token = PushRegisterCallback.prefs(activity).getString("token", null);
        if (token != null) {
            PushRegisterCallback.send(activity, Config.getInstance().getLocationReportUrl(token,
                    "" + location.getLongitude(), "" + location.getLatitude()));
        }
        activity.drawerView.updateData();
        if (activity.drawerView.selPosition == 0) {
            activity.drawerView.showLocated();
            activity.updateLocationText();
            activity.refreshLocation();
        }
    }
}
