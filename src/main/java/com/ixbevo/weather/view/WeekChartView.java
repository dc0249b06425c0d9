package com.ixbevo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixbevo.weather.api.data.WeekWeatherData;

import java.util.List;

/**
 * A week's trend lines, one point a day in columns as wide as the day labels above them, each
 * point labelled.
 */
public abstract class WeekChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    List<WeekWeatherData> data;

    public WeekChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<WeekWeatherData> data) {
        this.data = data;
        invalidate();
    }

    /** How many lines there are. */
    abstract int lines();

    abstract float value(WeekWeatherData day, int line);

    abstract String label(WeekWeatherData day, int line);

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // One shared range, so lines such as daily highs and lows stay comparable on the same
        // scale.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (WeekWeatherData day : data) {
            for (int l = 0; l < lines(); l++) {
                min = Math.min(min, value(day, l));
                max = Math.max(max, value(day, l));
            }
        }
        // The column width is a seventh of the view, whatever the number of days.
        float column = getWidth() / 7f;
        // For a height of 200, top is 50 and span is 100, so the minimum is drawn at y 150 and the
        // maximum at y 50.
        float top = getHeight() * 0.25f, span = getHeight() * 0.5f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 8f);
        paint.setStrokeWidth(3);
        for (int l = 0; l < lines(); l++) {
            paint.setColor(l == 0 ? 0xFFFFFFFF : 0xFFF6CC28);
            float lastX = 0, lastY = 0;
            for (int i = 0; i < data.size(); i++) {
                float x = column * (i + 0.5f);
                // The spread is floored at 1, so a flat week divides safely and sits on the bottom
                // of the span.
                float y = top + span - (value(data.get(i), l) - min) / Math.max(1f, max - min) * span;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                canvas.drawCircle(x, y, 5, paint);
                canvas.drawText(label(data.get(i), l), x, l == 0 ? y - 12 : y + 12 + paint.getTextSize(), paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
