/*
 * ImageView that runs an AnimDrawable only while the view is on screen. Attaching, or setting a
 * new animated drawable while shown, starts the drawable and the once-a-second AnimTicker;
 * detaching, or replacing the drawable, stops both. Drawables that are not AnimDrawable are shown
 * as plain images with no ticker.
 */
package com.ixbevo.weather.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WeatherAnimView extends ImageView {
    private Runnable ticker;

    public WeatherAnimView(Context context) {
        super(context);
        this.ticker = new AnimTicker(this);
    }

    public WeatherAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ticker = new AnimTicker(this);
    }

    public WeatherAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ticker = new AnimTicker(this);
    }

    @TargetApi(21)
    public WeatherAnimView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.ticker = new AnimTicker(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable current = getDrawable();
        // Setting the same drawable again does nothing, so a running animation is not restarted.
        if (current == null || !current.equals(drawable)) {
            // The outgoing animation and its ticker are stopped before the swap so no handler
            // tasks outlive it.
            if (current != null && (current instanceof AnimDrawable)) {
                ((AnimDrawable) current).stop();
                removeCallbacks(this.ticker);
            }
            super.setImageDrawable(drawable);
            // When the view is not shown, the drawable is set but not started here;
            // onAttachedToWindow starts it when the view is next attached.
            if (drawable != null && (drawable instanceof AnimDrawable) && isShown()) {
                ((AnimDrawable) drawable).start();
                // post queues the ticker for the view's UI thread, and AnimTicker itself keeps
                // reposting every second.
                post(this.ticker);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = getDrawable();
        if (drawable != null && (drawable instanceof AnimDrawable)) {
            ((AnimDrawable) drawable).start();
            post(this.ticker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach removes the drawable's pending tasks and the ticker so nothing keeps
        // redrawing or posting events off screen.
        super.onDetachedFromWindow();
        Drawable drawable = getDrawable();
        if (drawable != null && (drawable instanceof AnimDrawable)) {
            ((AnimDrawable) drawable).stop();
            removeCallbacks(this.ticker);
        }
    }
}
