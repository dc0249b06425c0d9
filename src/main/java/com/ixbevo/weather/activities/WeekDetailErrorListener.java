package com.ixbevo.weather.activities;

/** The week detail load failed. */
final class WeekDetailErrorListener extends RefreshErrorListener {
    final FragmentWeekDetail owner;

    WeekDetailErrorListener(FragmentWeekDetail owner) {
        this.owner = owner;
    }
}
