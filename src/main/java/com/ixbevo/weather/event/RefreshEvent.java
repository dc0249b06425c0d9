/*
 * Immutable bus message carrying one latitude and longitude pair, fixed at construction.
 */
package com.ixbevo.weather.event;

public class RefreshEvent {
    private final double lat;
    private final double lng;

    public RefreshEvent(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
