package com.ixbevo.weather.activities;

import android.view.View;

import java.util.Calendar;

/** A day label moves the hours to that day at the current time of day. */
final class WeekDetailDayClickListener implements View.OnClickListener {
    final FragmentWeekDetail fragment;
    final int day;

    WeekDetailDayClickListener(FragmentWeekDetail fragment, int day) {
        this.fragment = fragment;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        Calendar now = Calendar.getInstance();
        fragment.hourStatusView.setHour(day * 24 + now.get(Calendar.HOUR_OF_DAY)
                + now.get(Calendar.MINUTE) / 60f);
    }
}
