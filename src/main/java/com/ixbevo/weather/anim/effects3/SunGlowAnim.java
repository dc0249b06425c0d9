package com.ixbevo.weather.anim.effects3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import com.ixbevo.weather.anim.BaseAnimator;

/**
 * Draws concentric rings and, optionally, a fading overlay drawable and a
 * pulsing drawable.
 */
public final class SunGlowAnim extends BaseAnimator {

    final Interpolator outerInterpolator = new TriangleInterpolator(this);
    private Drawable topDrawable;

    final Interpolator ringInterpolator = new BumpInterpolator(this);
    final Interpolator pulseInterpolator = new RisingInterpolator(this);
    private Drawable bottomDrawable;

    private int ringColor = 0xffffffff;
    private boolean active;

    /**
     * Draws only the rings, in the default ring color
     */
    public SunGlowAnim() {
        active = false;
        ringColor = 0xffe3dbac;
    }

    /**
     * Draws white rings together with the given drawables
     *
     * @param topDrawable    drawable that fades in and out over the bounds
     * @param bottomDrawable drawable that pulses out from the center
     */
    public SunGlowAnim(Drawable topDrawable, Drawable bottomDrawable) {
        active = true;
        this.topDrawable = topDrawable;
        this.bottomDrawable = bottomDrawable;
        ringColor = 0xffffffff;
    }

    /**
     * Stops drawing the drawables so that only the rings are drawn
     */
    public void deactivate() {
        // Nothing in this class sets active back to true.
        this.active = false;
    }

    /**
     * Switches the rings to a pale yellow color
     */
    public void darken() {
        this.ringColor = 0xfffff2bb;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Only the top drawable gets fixed bounds here; the bottom one is resized every frame in
        // draw.
        if (topDrawable != null && bottomDrawable != null) {
            topDrawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long time) {
        int width = bounds.width();
        int cx = bounds.centerX();
        int cy = bounds.centerY();

        // setColor also takes alpha from ringColor, so each setAlpha must come after it.
        paint.setColor(ringColor);
        // the first ring: radius 51/165 of the width
        paint.setAlpha(255);
        // Radii scale with width/165. For 330 px they are 102, 106, 111 and 123.
        canvas.drawCircle(cx, cy, 51f * width / 165f, paint);

        // the second rings: radius 53 and 55.5
        paint.setAlpha(127);
        canvas.drawCircle(cx, cy, 53f * width / 165f, paint);
        canvas.drawCircle(cx, cy, width * 55.5f / 165f, paint);

        // the third ring: radius 61.5
        paint.setAlpha(51);
        canvas.drawCircle(cx, cy, width * 61.5f / 165f, paint);


        if (!active || topDrawable == null || bottomDrawable == null) {
            // used when only rings are needed
            return;
        }

        // the top drawable fades in and out over an 8 second cycle
        long startTime = getStartTime();
        int t = (int) ((time - startTime) % 8000);

        // Shown for 6 of every 8 s: in over 2 s, full for 2 s, out over 2 s. It is skipped
        // entirely at alpha 0.
        int alpha = (int) (outerInterpolator.getInterpolation(t * 1f / 8000) * 255);

        if (alpha > 0) {
            topDrawable.setAlpha(alpha);
            topDrawable.draw(canvas);
        }

        // the bottom drawable grows and fades over a 4 second cycle
        t = (int) ((time - startTime) % 4000);
        // Goes from 0.6 to 1 over the first 2 s, then 0, which skips drawing for the rest of the 4
        // s cycle.
        float amplitude = pulseInterpolator.getInterpolation(t * 1f / 4000);

        if (amplitude != 0) {
            // The square has side width * amplitude and is centered on the rings. For 200 px it
            // grows from 120 to 200 px.
            int dist = (int) (width * amplitude / 2);
            bottomDrawable.setBounds(cx - dist, cy - dist, cx + dist, cy + dist);
            // Alpha rises to 255 at 1 s and falls to 0 at 2 s, so the pulse fades in and out while
            // it grows.
            alpha = (int) (255 * ringInterpolator.getInterpolation(t * 1f / 4000));
            bottomDrawable.setAlpha(alpha);
            bottomDrawable.draw(canvas);
        }
    }
}
