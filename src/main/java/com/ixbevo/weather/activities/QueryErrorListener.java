/*
 * Volley error handler that reports a failed query to the user as a toast.
 */
package com.ixbevo.weather.activities;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class QueryErrorListener implements Response.ErrorListener {
    final Context context;

    QueryErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The HTTP status is appended only when a response arrived, e.g. a 404 gives the prefix
        // followed by 404; errors without a response show the prefix alone.
        ActivityUtils.showToast(context, "查询出错" + (error.networkResponse == null ? "" : error.networkResponse.statusCode));
    }
}
