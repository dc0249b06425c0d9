/*
 * Adds nothing to the base listener: a failed today load only posts the completion event.
 */
package com.ixbevo.weather.activities;

/** The today load failed. */
final class TodayErrorListener extends RefreshErrorListener {
    final FragmentTodayDetail owner;

    TodayErrorListener(FragmentTodayDetail owner) {
        this.owner = owner;
    }
}
