package com.ixbevo.weather.activities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixbevo.weather.data.PoiSearchData;

import java.util.List;

/**
 * Carries the keyword that was sent, so the callback can compare it with the current input.
 */
final class PoiSearchResponseListener implements com.android.volley.Response.Listener {

    final ActivityUtils.SearchResultListener callback;
    final String keyword;

    PoiSearchResponseListener(
            ActivityUtils.SearchResultListener callback, String keyword) {
        super();
        this.callback = callback;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    private void parseResponse(String response) {
        Gson gson = new Gson();
        // Gson returns null for an empty body, and that null is passed on to the callback. A body
        // that is not the result JSON is dropped, and the shown results stay.
        List<PoiSearchData> list;
        try {
            list = gson.fromJson(response, new PoiSearchTypeToken(this).getType());
        } catch (JsonSyntaxException e) {
            return;
        }
        callback.onSearchResult(keyword, list);
    }

}
