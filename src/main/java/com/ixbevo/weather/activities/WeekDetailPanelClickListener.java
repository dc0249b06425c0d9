/*
 * Posts a WeekTypeEvent of type 0 on the shared bus. The summary's day click posts type 1 with a
 * day. The fragment is not read.
 */
package com.ixbevo.weather.activities;

import android.view.View;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.event.WeekTypeEvent;

/** The detail's day row goes back to the summary. */
final class WeekDetailPanelClickListener implements View.OnClickListener {
    final FragmentWeekDetail fragment;

    WeekDetailPanelClickListener(FragmentWeekDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Mlog.getBus().post(new WeekTypeEvent(0));
    }
}
