/*
 * A tap on the week summary panel posts a type-1 WeekTypeEvent on the shared bus, which asks for
 * the week detail.
 */
package com.ixbevo.weather.activities;

import android.view.View;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.event.WeekTypeEvent;

/** The summary panel opens the detail. */
final class WeekSummaryPanelClickListener implements View.OnClickListener {
    final FragmentWeekSummary fragment;

    WeekSummaryPanelClickListener(FragmentWeekSummary fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The one-argument constructor leaves dayIndex at -1, so no day is preselected.
        Mlog.getBus().post(new WeekTypeEvent(1));
    }
}
