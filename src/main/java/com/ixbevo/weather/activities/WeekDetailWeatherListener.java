/*
 * Parses the week's hourly data with Gson and keeps it on the fragment even without a view. When
 * the view exists and there are hours, the first hour's time becomes the base for the day labels
 * and the hours are applied. A day label is then clicked to move the hour view.
 */
package com.ixbevo.weather.activities;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.data.WeekHourStatus;
import com.ixbevo.weather.event.RefreshCompleteEvent;

/**
 * The week's hours: kept in the fragment and, while its view exists, shown on the waiting day
 * or today.
 */
final class WeekDetailWeatherListener implements Response.Listener<String> {
    final FragmentWeekDetail fragment;

    WeekDetailWeatherListener(FragmentWeekDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            WeekHourStatus status = new Gson().fromJson(response, WeekHourStatus.class);
            // Kept before the view check, so data that arrives while the view is gone is still
            // held.
            fragment.hourStatus = status;
            if (fragment.getView() != null && status.getW_24h() != null
                    && !status.getW_24h().isEmpty()) {
                fragment.baseTime = status.getW_24h().get(0).getTime();
                fragment.fillDayLabels(fragment.baseTime);
                fragment.applyHourStatus(status);
                // A day left waiting by the summary's click wins and is consumed. If pending is 3,
                // label 3 is clicked and the index goes back to -1. The next response then falls
                // back to label 1.
                int day = fragment.pendingDayIndex != -1 ? fragment.pendingDayIndex : 1;
                fragment.pendingDayIndex = -1;
                fragment.dayLabels[day].performClick();
            }
        } catch (JsonSyntaxException e) {
            android.util.Log.e("WeekDetailWeatherListener", response, e);
        }
        // Posted after success, an empty list or a parse error alike.
        Mlog.getBus().post(new RefreshCompleteEvent());
    }
}
