/*
 * Passes the page's vertical scroll position to the header background view. The horizontal and old
 * positions are ignored, and the stored activity and scroll view are not read here.
 */
package com.ixbevo.weather.activities;

import android.support.v4.widget.NestedScrollView;

import com.ixbevo.weather.view.WeatherMainHeaderBgView;

/** The header's background follows the page's scrolling. */
final class MainScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final WeatherMainActivity activity;
    final NestedScrollView scrollView;
    final WeatherMainHeaderBgView header;

    MainScrollChangeListener(WeatherMainActivity activity, NestedScrollView scrollView,
            WeatherMainHeaderBgView header) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.header = header;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
        // y is the absolute vertical offset, not the change since the last call: 300 after
        // scrolling 300 pixels down from the top.
        header.setScrollOffset(y);
    }
}
