/*
 * Parses the response as JSON into a fresh CurrentWeather. On success it publishes the result
 * globally and redraws the today fragment.
 */
package com.ixbevo.weather.activities;

import com.android.volley.Response;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.api.data.CurrentWeather;
import com.ixbevo.weather.event.RefreshCompleteEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The observation for the today panel: kept in Mlog.currentWeather and shown.
 */
final class TodayWeatherListener implements Response.Listener<String> {
    final FragmentTodayDetail fragment;
    final String url;

    TodayWeatherListener(FragmentTodayDetail fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        try {
            CurrentWeather weather = new CurrentWeather();
            weather.fromJson(new JSONObject(response));
            // Replaced only when parsing succeeded; a malformed response leaves the previous
            // observation in place.
            Mlog.currentWeather = weather;
            fragment.refreshViews();
        } catch (JSONException e) {
            android.util.Log.e("TodayWeatherListener", url, e);
        }
        // Posted whether parsing failed or not, so every response counts once toward the refresh's
        // completions, as an error does.
        Mlog.getBus().post(new RefreshCompleteEvent());
    }
}
