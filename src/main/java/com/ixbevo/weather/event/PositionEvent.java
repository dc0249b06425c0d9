/*
 * Immutable bus message with the new place's coordinates and its city and address texts. Its
 * fields are final and set only by the constructor, so receivers can share one instance.
 */
package com.ixbevo.weather.event;

/**
 * The place shown on the main screen changed.
 */
public class PositionEvent {
    private final double lat;
    private final double lng;
    private final String city;
    private final String address;

    public PositionEvent(double lat, double lng, String city, String address) {
        this.lat = lat;
        this.lng = lng;
        this.city = city;
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
