/*
 * Gets the device's push token and compares it with the one kept in the private "push"
 * preferences. It sends at most one GET: a register for the first token, or a change carrying the
 * old and new tokens when they differ. No request is sent when the token is unchanged. The token
 * is then stored, and LocationAddressCallback reads it back through prefs and send.
 */
package com.ixbevo.weather.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;
import com.ixbevo.weather.api.Config;
import com.ixbevo.weather.imaging.ImageCacheManager;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * Registers the push token with the server, or tells it of a new token, and keeps it for the
 * position reports.
 */
final class PushRegisterCallback implements XGIOperateCallback {
    final WeatherMainActivity activity;

    PushRegisterCallback(WeatherMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The same preferences file holds the token for writing here and for reading in the location
     * reports.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    /** GETs a device path; the answer matters to nobody. */
    static void send(Context context, String url) {
        ImageCacheManager.getInstance(context).getRequestQueue()
                .add(new StringRequest(url, response -> { }, error -> { }));
    }

    @Override
    public void onSuccess(Object data, int flag) {
        String token = String.valueOf(data);
        String old = prefs(activity).getString("token", null);
        // The comparison must run before the put below; storing first would make every token look
        // unchanged.
        if (old == null) {
            send(activity, Config.getInstance().getLocationRegisterUrl(token));
        } else if (!old.equals(token)) {
            send(activity, Config.getInstance().getLocationChangeUrl(old, token));
        }
        // The token is stored whatever the GET's outcome. A failed register is therefore not sent
        // again for the same token.
        prefs(activity).edit().putString("token", token).apply();
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        // A failure is only logged, and the stored token stays as it was.
        android.util.Log.w("PushRegisterCallback", errCode + " " + msg);
    }
}
