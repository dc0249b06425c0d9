package com.ixbevo.weather.anim.effects3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.Interpolator;
import com.ixbevo.weather.anim.BaseAnimator;

/**
 * Draws a white rect at partial opacity over the view for a brief flash, then
 * leaves it cleared for the remainder of the duration
 */
public final class FlashAnim extends BaseAnimator {


    // intensity of flash, 1 for full, anything else for 40%
    int mode = 0;

    private Interpolator alphaInterpolator = new FlashInterpolator(this);

    /**
     * @param mode 1 for full intensity, anything else for 40% intensity
     */
    public FlashAnim(int mode) {
        this.mode = mode;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long time) {
        // Peak alpha is 255 in mode 1 and 102 otherwise.
        float alphaRatio = (mode == 1)? 1f: 0.4f;
        int maxAlppha = (int) (alphaRatio * 255f);

        // 6 s cycle: flashes start at 0 and 720 ms, each about 120 ms up and 600 ms down. A third
        // flash starts at 3000 ms, then it stays dark until 6000.
        int t = (int) ((time - getStartTime()) % 6000);
        int alpha = (int) (maxAlppha * alphaInterpolator.getInterpolation(t / 6000f));
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawColor(Color.argb(alpha, 255, 255, 255));
        canvas.restore();

    }
}
