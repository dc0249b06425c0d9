package com.ixbevo.weather.activities;

import android.view.View;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.event.WeekTypeEvent;

/** A day of the summary opens the detail on that day. */
final class WeekSummaryDayClickListener implements View.OnClickListener {
    final FragmentWeekSummary fragment;
    final int day;

    WeekSummaryDayClickListener(FragmentWeekSummary fragment, int day) {
        this.fragment = fragment;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        Mlog.getBus().post(new WeekTypeEvent(1, day));
    }
}
