/*
 * Shows a centered, half-transparent "更新中..." label over the activity's decor view and asks its
 * listener to reload. The label is removed when a RefreshCompleteEvent reaches it on the shared
 * bus. Between start and stop the loader is registered on the bus and refresh works. Outside that
 * span refresh does nothing, and stop also takes the label down. destroy releases the listener as
 * well.
 */
package com.ixbevo.weather.imaging;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixbevo.weather.Mlog;
import com.ixbevo.weather.event.RefreshCompleteEvent;
import com.squareup.otto.Subscribe;

/**
 * Reloads the shown place's weather on request, with a "loading" note over the screen until the
 * first answer arrives. It works only between start and stop.
 */
public class WeatherLoader {

    public interface OnImageLoadListener {
        /** Reload the weather of the place shown. */
        void onLoad();
    }

    private final Activity activity;
    private OnImageLoadListener listener;
    private final TextView note;
    private boolean started;

    public WeatherLoader(Activity activity, OnImageLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
        note = new TextView(activity);
        note.setText("更新中...");
        note.setTextColor(0xFFFFFFFF);
        note.setBackgroundColor(0x99000000);
        note.setPadding(24, 12, 24, 12);
    }

    /**
     * The started flag pairs each register with one unregister, so repeated start or stop calls
     * are harmless.
     */
    public void start() {
        if (!started) {
            started = true;
            Mlog.getBus().register(this);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            Mlog.getBus().unregister(this);
            // The note is hidden here because the completion event can no longer reach this object
            // once it is unregistered.
            hide();
        }
    }

    public void destroy() {
        stop();
        listener = null;
    }

    /** Coming back from a screen that changed something reloads. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts. RESULT_OK alone triggers the reload, and only while the loader
        // is started.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    public void refresh() {
        if (started && listener != null) {
            // The note is added only once even if refresh runs again before the answer. Adding the
            // same view a second time would throw, because it already has a parent.
            if (!isShowing()) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(note,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            listener.onLoad();
        }
    }

    public boolean isShowing() {
        // The note has a parent exactly while it is on screen, since only refresh adds it and only
        // hide removes it.
        return note.getParent() != null;
    }

    public void hide() {
        if (isShowing()) {
            ((ViewGroup) note.getParent()).removeView(note);
        }
    }

    @Subscribe
    public void onRefreshComplete(RefreshCompleteEvent event) {
        hide();
    }
}
