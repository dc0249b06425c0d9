/*
 * Draws the hourly records as a line scrolled so that the fractional hour in hour sits under a
 * fixed vertical cursor in the middle, with 24 hours across the width. A drag turns its pixel
 * movement into hours and goes through setHour, which clamps the hour to the records, redraws and
 * reports the whole hour with its record. setShowType also goes through setHour, so the listener
 * hears of the hour again for the new type. The line is scaled between the least and greatest
 * value of the chosen type over all records, not only the visible ones.
 */
package com.ixbevo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixbevo.weather.data.W_24h;
import com.ixbevo.weather.data.WeekHourStatus;

import java.util.List;

/**
 * The week's hourly records as a line of the shown type, a day wide, under a cursor in the
 * middle. Dragging moves the hours under the cursor; the listener hears of each hour reached.
 * Hour 0 is the first record (yesterday 00h), so hour 24 is today 00h.
 */
public class HourStatusView extends View {

    public enum SHOW_TYPE {AQI, HUM, TEMP, WIND}

    public interface OnHourChangeListener {
        void onHourChange(int hour, W_24h item);
    }

    private static final float HOURS_SHOWN = 24f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<W_24h> hours;
    private SHOW_TYPE showType = SHOW_TYPE.TEMP;
    private OnHourChangeListener listener;
    /**
     * The fractional hour under the cursor; while there are no records it is kept as given,
     * unclamped.
     */
    private float hour;
    private float lastX;

    public HourStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(WeekHourStatus status) {
        hours = status == null ? null : status.getW_24h();
        invalidate();
    }

    public SHOW_TYPE getShowType() {
        return showType;
    }

    public void setShowType(SHOW_TYPE type) {
        showType = type;
        setHour(hour);
    }

    public void setOnHourChangeListener(OnHourChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the cursor to the hour (kept within the records) and tells the listener. */
    public void setHour(float hour) {
        // With no records the hour is only stored: nothing is redrawn and the listener is not
        // told.
        if (hours == null || hours.isEmpty()) {
            this.hour = hour;
            return;
        }
        // Clamps to the records, e.g. 200 with 168 records becomes 167.
        this.hour = Math.max(0, Math.min(hours.size() - 1, hour));
        invalidate();
        if (listener != null) {
            // The listener gets the hour truncated, e.g. 23.7 reports hour 23.
            listener.onHourChange((int) this.hour, hours.get((int) this.hour));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The content follows the finger: dragging right by a quarter of the width lowers hour
            // by 6.
            setHour(hour - (event.getX() - lastX) * HOURS_SHOWN / getWidth());
            // Keeps the parent from taking the horizontal drag over as its own scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // lastX is updated on every action, including the first touch, so the first move is
        // measured from where the finger went down.
        lastX = event.getX();
        return true;
    }

    private float value(W_24h item) {
        switch (showType) {
            case AQI:
                return item.getAqi();
            case HUM:
                return item.getHum();
            case WIND:
                return item.getWs();
            default:
                // TEMP, the default type, uses getSt.
                return item.getSt();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hours == null || hours.isEmpty()) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (W_24h item : hours) {
            min = Math.min(min, value(item));
            max = Math.max(max, value(item));
        }
        float step = getWidth() / HOURS_SHOWN;
        float height = getHeight() * 0.8f;
        Path line = new Path();
        for (int i = 0; i < hours.size(); i++) {
            float x = getWidth() / 2f + (i - hour) * step;
            // Values map from 90% of the height (the minimum) up to 10% (the maximum). The spread
            // is floored at 1 so a flat series divides safely, e.g. all values 20 sit at 90%.
            float y = getHeight() * 0.9f - (value(hours.get(i)) - min) / Math.max(1f, max - min) * height;
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(line, paint);
        paint.setColor(0xFFF6CC28);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
    }
}
