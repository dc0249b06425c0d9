/*
 * A singleton built on the application context, so holding it does not keep an activity alive.
 * Writes go through apply, which updates the in-memory values at once and saves to disk later.
 * Coordinates are stored as decimal strings and parsed again on every read.
 */
package com.ixbevo.weather.api.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last located position, city and address, kept in SharedPreferences.
 */
public class GLOBAL_DATA {
    private static GLOBAL_DATA instance;
    private final SharedPreferences prefs;

    private GLOBAL_DATA(Context context) {
        prefs = context.getSharedPreferences("located", Context.MODE_PRIVATE);
    }

    public static GLOBAL_DATA getInstance(Context context) {
        if (instance == null) {
            instance = new GLOBAL_DATA(context.getApplicationContext());
        }
        return instance;
    }

    public void setLocated(double lat, double lng, String city, String address) {
        prefs.edit().putString("lat", String.valueOf(lat)).putString("lng", String.valueOf(lng))
                .putString("city", city).putString("address", address).apply();
    }

    /** Throws NumberFormatException while nothing has been located. */
    public double getLat() {
        return Double.parseDouble(prefs.getString("lat", ""));
    }

    public double getLng() {
        // Like getLat, this throws NumberFormatException until setLocated has run.
        return Double.parseDouble(prefs.getString("lng", ""));
    }

    public String getLocatedCity() {
        // Returns an empty string before anything has been located, and the same holds for
        // getLocatedAddr.
        return prefs.getString("city", "");
    }

    public String getLocatedAddr() {
        return prefs.getString("address", "");
    }
}
