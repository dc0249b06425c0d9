/*
 * Parses the main response with Gson into NowAlarm and stores it globally. It then updates the
 * warning list and icon, the times and the background from it.
 */
package com.ixbevo.weather.activities;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.data.NowAlarm;
import com.ixbevo.weather.event.RefreshCompleteEvent;

/**
 * The main observation: update time, weather code and warnings, shown in the header and
 * background.
 */
final class WeatherResponseListener implements Response.Listener<String> {
    final WeatherMainActivity activity;
    final String url;

    WeatherResponseListener(WeatherMainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        try {
            // On a syntax error this assignment never happens, and the previous observation and
            // screen stay as they were.
            Mlog.weatherData = new Gson().fromJson(response, NowAlarm.class);
            // Duplicates are removed by the activity's helper before the list is tested for
            // emptiness.
            activity.warningEntities = WeatherMainActivity.removeDuplicateAlarms(
                    Mlog.weatherData.getW());
            // no warning left hides the icon
            boolean none = activity.warningEntities == null || activity.warningEntities.isEmpty();
            // When nothing is left, null is passed rather than an empty list.
            activity.updateWarningIcon(none ? null : activity.warningEntities);
            activity.updateTimeText();
            activity.updateBackground();
        } catch (JsonSyntaxException e) {
            android.util.Log.e("WeatherResponseListener", url, e);
        }
        // Posted on success and on a parse failure alike, so each response is one completion.
        Mlog.getBus().post(new RefreshCompleteEvent());
    }
}
