/*
 * Rotates three stacked icons about the centre of the bounds at separate speeds and draws two
 * rings over them. While rippling is on, it also draws two expanding rings that fade out.
 * setBounds sizes and centres the icons and sets the ring radii, so it must run before draw.
 * reverseSpin and stopRipples change the spin and ripple fields that draw reads each frame.
 */
package com.ixbevo.weather.anim.elements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ixbevo.weather.anim.BaseAnimator;

public final class OrbitingIcons extends BaseAnimator {

    private Drawable centerIcon;
    private Drawable middleIcon;
    private Drawable outerIcon;
    /**
     * Spins are degrees per millisecond: 0.024 is 24 degrees a second, one turn in 15 s, and a
     * negative spin turns the other way.
     */
    private float centerSpin = 0.024f;
    private float middleSpin = -0.006f;
    private float outerSpin = 0.012f;
    private float innerRadius;
    private float outerRadius;
    private float rippleRadius;
    private boolean rippling = true;

    public OrbitingIcons(Drawable center, Drawable middle, Drawable outer) {
        centerIcon = center;
        middleIcon = middle;
        outerIcon = outer;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /*
    Stops the center icon and reverses the spin directions of the middle and outer icons
    * */
    public void reverseSpin() {
        // A zero spin makes draw skip that icon entirely, so after this call the centre icon is
        // not drawn.
        centerSpin = 0;
        middleSpin = 0.012f;
        outerSpin = -0.006f;
    }

    public void stopRipples() {
        rippling = false;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // One scale, taken from the outer icon, is applied to all three icons, making the outer
        // one 80.8% of the bounds width and keeping the others in proportion to it.
        float scale = 0.808f * bounds.width() / outerIcon.getIntrinsicWidth();
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        int halfWidth = (int)(outerIcon.getIntrinsicWidth() * scale * 0.5f);
        int halfHeight = (int)(outerIcon.getIntrinsicHeight() * scale * 0.5f);
        outerIcon.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth,
                centerY + halfHeight);

        halfWidth = (int)(middleIcon.getIntrinsicWidth() * scale * 0.5f);
        halfHeight = (int)(middleIcon.getIntrinsicHeight() * scale * 0.5f);
        middleIcon.setBounds(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth,
                centerY + halfHeight);

        halfWidth = (int)(centerIcon.getIntrinsicWidth() * scale * 0.5f);
        // The centre icon's bounds use its half width on both axes, so they are square.
        centerIcon.setBounds(centerX - halfWidth, centerY - halfWidth, centerX + halfWidth, centerY + halfWidth);
        // Radii are fractions of the bounds width, e.g. 46, 58 and 112.5 px for width 250.
        innerRadius = bounds.width() * 0.184f;
        outerRadius = bounds.width() * 0.232f;
        rippleRadius = bounds.width() * 0.45f;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long currentPlayTime) {
        if (getState() != 0) {
            int elapsed = (int)(currentPlayTime - getStartTime());
            float centerX = bounds.centerX();
            float centerY = bounds.centerY();
            if (centerSpin != 0) {
                canvas.save();
                // The angle comes from total elapsed time, so it is absolute rather than added up
                // frame by frame.
                canvas.rotate(centerSpin * elapsed, centerX, centerY);
                centerIcon.draw(canvas);
                canvas.restore();
            }
            if (middleSpin != 0) {
                canvas.save();
                canvas.rotate(middleSpin * elapsed, centerX, centerY);
                middleIcon.draw(canvas);
                canvas.restore();
            }
            if (outerSpin != 0) {
                canvas.save();
                canvas.rotate(outerSpin * elapsed, centerX, centerY);
                outerIcon.draw(canvas);
                canvas.restore();
            }

            //Draw rings:
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
            paint.setColor(0x99FFFFFF);
            canvas.drawCircle(centerX, centerY, outerRadius, paint);

            //Draw ripple:
            if (rippling) {
                // Ripples repeat every 5000 ms. The second subtracts 500 ms, so it trails the
                // first by half a second, and each is drawn only while strictly between 0 and 4000
                // ms.
                int rippleElapsed = (elapsed % 5000);
                for (int i = 0; i < 2; i++) {
                    rippleElapsed -= (i * 500);
                    if (rippleElapsed > 0 && rippleElapsed < 4000) {
                        // Example: at 2500 ms the first ripple is at fraction 0.625 and the second
                        // at 0.5; the curve value sets both the radius and the fading alpha.
                        float factor = interpolator.getInterpolation((rippleElapsed * 1.0f) / 4000);
                        paint.setColor(Color.argb((int)(255 * (1 - factor)), 255, 255, 255));
                        canvas.drawCircle(centerX, centerY, rippleRadius * factor, paint);
                    }
                }
            }
        }
    }

}
