package com.ixbevo.weather.anim.effects3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;
import com.ixbevo.weather.anim.BaseAnimator;

/**
 * Draws a single rain streak that falls from the top to the bottom of the
 * container at an angle within one second, fading in over the first half.
 */
public final class RainStreakAnim extends BaseAnimator {


    private int minLength;
    private int maxLength;
    private double angleDegrees = 65;
    private double angleRadians = Math.toRadians(angleDegrees);

    public void setAngle(double degrees) {
        this.angleDegrees = degrees;
        this.angleRadians = Math.toRadians(degrees);
    }

    public void setLength(int min, int max) {
        minLength = min;
        maxLength = max;
    }

    private static Interpolator fadeInterpolator = new RampInterpolator();
    private static Interpolator riseInterpolator = PathInterpolatorCompat.create(0.587f, 0f, 0.788f, 1f);

    @Override
    public void draw(Canvas canvas, Paint paint, long time) {
        // One-shot: after 1 s the animator resets and nothing is drawn.
        if (time - getStartTime() > 1000) {
            reset();
            return;
        }

        // this will go from 0 to 1 in 1000 ms
        float t = (time - getStartTime()) * 1f / 1000;
        if (bounds.width() > 1) {
            // don't use round end caps for hairlines
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Alpha ramps to 128 (about half) by 500 ms and stays there.
        paint.setAlpha((int) (128f * fadeInterpolator.getInterpolation(t)));
        paint.setStrokeWidth(bounds.width());

        // the streak starts minLength above the top and moves down to the
        // bottom while growing from minLength to maxLength
        // computes an x position along the angle and draws only the part
        // within the container

        t = riseInterpolator.getInterpolation(t);
        int length = (int) (minLength + (maxLength - minLength) * t);
        float x1;
        // The top end runs from bounds.top - minLength at t = 0 to bounds.bottom at t = 1.
        float y1 = (int) ((bounds.height() + minLength) * t + (bounds.top - minLength));

        canvas.save();
        canvas.clipRect(0, bounds.top, bounds.right, bounds.bottom);
        // Exact 90 is handled apart because tan of Math.toRadians(90) is a huge finite number, not
        // infinity.
        if (angleDegrees == 90) {
            // vertical streak in the horizontal center
            x1 = this.bounds.centerX();
            canvas.drawLine(x1, y1, x1, y1 + length, paint);
        } else {
            // compute the x value along the angle, then draw the streak
            // from there
            x1 = (float) (this.bounds.left - (y1 - this.bounds.top + minLength) / Math.tan(angleRadians));
            float y2 = (float) (y1 + length * Math.sin(angleRadians));
            float x2 = (float) (x1 - length * Math.cos(angleRadians));
            canvas.drawLine(x2, y2, x1, y1, paint);
        }
        canvas.restore();

    }

}
