package com.ixbevo.weather.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.event.RefreshCompleteEvent;

/**
 * A failed load still counts as one of the refresh's completions.
 */
class RefreshErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Mlog.getBus().post(new RefreshCompleteEvent());
    }
}
