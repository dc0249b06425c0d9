package com.ixbevo.weather.anim.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import com.ixbevo.weather.anim.BaseAnimator;

/**
 * Waits in place, moves by the offset, then moves back
 */

public final class RiseAnim extends BaseAnimator {
    private Interpolator easing = new EaseWindowInterpolator(this);
    private float offset;
    private Drawable drawable;

    public RiseAnim(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * @param offset - the distance to move each cycle
     */
    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long time) {
        // Draws nothing while getState() is 0.
        if (getState() == 0)
            return;

        if (offset == 0) {
            // if no offset then ignore animations
            drawable.setBounds(bounds);
            drawable.draw(canvas);
            return;
        }

        // 6 second cycle: wait, ease to the offset, hold, ease back
        int period = 6000;
        int t = ((int) (time - getStartTime())) % period;
        float dy = easing.getInterpolation(t * 1f / period) * offset;
        int left = bounds.centerX() - bounds.width() / 2;
        // The drawable starts about offset/2 above its bounds and ends about offset/2 below. For
        // offset 40 the top goes from bounds.top - 20 to bounds.top + 20 and back. A positive
        // offset moves it down.
        int top = (int) (bounds.centerY() - bounds.height() / 2 - offset / 2 + dy);
        drawable.setBounds(left, top, left + bounds.width(), top + bounds.height());
        drawable.draw(canvas);

    }
}
