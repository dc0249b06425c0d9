/*
 * Draws its background shifted up by scrollOffset pixels, so the header background follows the
 * page scroll; setScrollOffset triggers a redraw at once. When the background is a TimedAnimation
 * that reports ready, each draw schedules the next frame, so drawing goes on for as long as it
 * stays ready.
 */
package com.ixbevo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixbevo.weather.imaging.WeatherDrawables;

/**
 * The header's background, moved up with the page's scrolling (scroll offset) and redrawn every
 * frame while it is a running animation.
 */
public class WeatherMainHeaderBgView extends View {
    private int scrollOffset;

    public WeatherMainHeaderBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // An offset of 40 draws everything 40 px higher; save and restore keep the shift from
        // reaching later drawing.
        canvas.translate(0, -scrollOffset);
        super.draw(canvas);
        canvas.restore();
        Drawable background = getBackground();
        if (background instanceof WeatherDrawables.TimedAnimation
                && ((WeatherDrawables.TimedAnimation) background).isReady()) {
            postInvalidateOnAnimation();
        }
    }
}
