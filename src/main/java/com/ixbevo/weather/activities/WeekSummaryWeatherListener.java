/*
 * Handles the week weather answer as a Volley string listener. Gson parses the JSON array into
 * WeekWeatherData items, the list is stored on the fragment, and it is bound only while the
 * fragment has a view. Whatever the outcome, a RefreshCompleteEvent is posted, so listeners such
 * as WeatherLoader's note stop waiting.
 */
package com.ixbevo.weather.activities;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.api.data.WeekWeatherData;
import com.ixbevo.weather.event.RefreshCompleteEvent;

import java.util.List;

/**
 * The week's summary: kept in the fragment and shown while its view exists.
 */
final class WeekSummaryWeatherListener implements Response.Listener<String> {
    final FragmentWeekSummary fragment;
    final String url;

    WeekSummaryWeatherListener(FragmentWeekSummary fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The anonymous TypeToken subclass carries the full List<WeekWeatherData> type, which
            // a plain class literal would lose to erasure.
            List<WeekWeatherData> days = new Gson().fromJson(response,
                    new TypeToken<List<WeekWeatherData>>() {
                    }.getType());
            fragment.weekData = days;
            // Without a view only weekData is set and nothing is bound.
            if (fragment.getView() != null) {
                fragment.bindWeekData(days);
            }
        } catch (JsonSyntaxException e) {
            android.util.Log.e("WeekSummaryWeatherListener", url, e);
        }
        // This is reached after a parse failure too, because the catch does not return.
        Mlog.getBus().post(new RefreshCompleteEvent());
    }
}
