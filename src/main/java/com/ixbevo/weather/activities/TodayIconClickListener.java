package com.ixbevo.weather.activities;

import android.content.Intent;
import android.view.View;

/**
 * The today panel's locate button (shown while the located place's weather is stale): asks the
 * main screen to locate again and reload.
 */
final class TodayIconClickListener implements View.OnClickListener {
    final FragmentTodayDetail fragment;

    TodayIconClickListener(FragmentTodayDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("LOCATION_REFRESH_ACTION");
        intent.setPackage(v.getContext().getPackageName());
        v.getContext().sendBroadcast(intent);
    }
}
