package com.ixbevo.weather.activities;

/** The week summary load failed. */
final class WeekSummaryErrorListener extends RefreshErrorListener {
    final FragmentWeekSummary owner;

    WeekSummaryErrorListener(FragmentWeekSummary owner) {
        this.owner = owner;
    }
}
