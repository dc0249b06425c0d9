package com.ixbevo.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc dial: a grey track, the value's share of the range in colour, the value in the middle
 * and its tip below. The shown text is also the view's content description.
 */
public abstract class DialView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float fraction;
    private String valueText = "";
    private String tip = "";

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows value (placed between min and max) as text, with the tip below. */
    protected final void show(float value, float min, float max, String text, String tip) {
        fraction = Math.max(0f, Math.min(1f, (value - min) / (max - min)));
        valueText = text;
        this.tip = tip == null ? "" : tip;
        setContentDescription(valueText + " " + this.tip);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14f;
        arc.set((getWidth() - size) / 2 + stroke, stroke, (getWidth() + size) / 2 - stroke,
                size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x4CFFFFFF);
        canvas.drawArc(arc, 135, 270, false, paint);
        paint.setColor(0xFFF6CC28);
        canvas.drawArc(arc, 135, 270 * fraction, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5f);
        canvas.drawText(valueText, getWidth() / 2f, size / 2f, paint);
        paint.setTextSize(size / 9f);
        canvas.drawText(tip, getWidth() / 2f, size * 0.72f, paint);
    }
}
