/*
 * Lays out and draws tinted drawables in one of three arrangements chosen by variant, each layer
 * sliding horizontally by up to scale pixels on its own staggered schedule. setBounds computes the
 * target rects for the current variant from the container width and the drawables' intrinsic
 * sizes, so the variant must be set before layout for the rects to match what draw uses. draw
 * repeats a 10 second cycle and reuses one DelayedInterpolator, reconfiguring its window before
 * each layer; some layers are mirrored through a flip matrix that keeps them on their own rect.
 */
package com.ixbevo.weather.anim.effects3;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;
import com.ixbevo.weather.anim.BaseAnimator;

/**
 * Animate combinations of drawable with smooth easing.
 */

public final class LayeredDrawableAnim extends BaseAnimator {
    // Layout and motion variant: 0, 1 or 2
    private int variant = 2;

    /**
     * Which layers are drawn depends on variant: variant 0 draws layer3, layer1 and layer2;
     * variant 1 draws layer2 and layer4; variant 2 draws all four.
     */
    private Drawable layer1;
    private Drawable layer2;
    private Drawable layer3;
    private Drawable layer4;
    /**
     * Stays 0 until setScale is called, and until then every offset computes to 0, so the layers
     * stand still.
     */
    private float scale;

    /**
     * These target rects are filled by setBounds and reused by draw. fourthBounds is set only by
     * the third variant, and thirdBounds is not set by the second.
     */
    private Rect firstBounds = new Rect();
    private Rect secondBounds = new Rect();
    private Rect thirdBounds = new Rect();
    private Rect fourthBounds = new Rect();
    /**
     * Reset and rebuilt before each mirrored layer, so one instance serves them all.
     */
    private Matrix flipMatrix = new Matrix();

    // interpolator that travels right, then back
    private DelayedInterpolator interpolator2 = new DelayedInterpolator();

    /**
     * All four drawables are dereferenced in setTint, so none may be null, even for variants that
     * draw fewer layers.
     */
    public LayeredDrawableAnim(
            Drawable layer1, Drawable layer2,
            Drawable layer3, Drawable layer4) {
        this.layer1 = layer1;
        this.layer2 = layer2;
        this.layer3 = layer3;
        this.layer4 = layer4;
        // SRC_IN keeps each drawable's alpha and replaces its colour, so the layers start as pure
        // white silhouettes.
        setTint(0xffffffff);
    }

    /**
     * Performs a color filter on all elements
     *
     * @param rgb color to apply to all drawables
     */
    public void setTint(int rgb) {
        // apply color filter
        layer1.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
        layer2.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
        layer3.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
        layer4.setColorFilter(rgb, PorterDuff.Mode.SRC_IN);

    }

    /**
     * Sets which variant to show
     */
    public void setVariant(int variant) {
        // draw switches to the new variant immediately, but the rects are recomputed only on the
        // next setBounds.
        this.variant = variant;
    }

    public void setScale(float scale) {
        // maximum horizontal offset in pixels
        this.scale = scale;
    }


    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // There is no default branch, so variants other than 0, 1 and 2 leave the rects untouched,
        // and draw paints nothing for them.
        switch (variant) {
            case 0:
                layoutFirstVariant();
                break;
            case 1:
                layoutSecondVariant();
                break;
            case 2:
                layoutThirdVariant();
                break;
        }
    }

    /**
     * the first variant lays out three layers
     */
    private void layoutFirstVariant() {
        // first bounds sit on the bottom left
        float ratio = 61f * bounds.width() / 137f / layer3.getIntrinsicWidth();
        // ratio scales layer3 to 61/137 of the container width while keeping its aspect. For
        // example, a 1370 px container and a 305×200 layer give ratio 2 and a 610×400 rect.
        firstBounds.set(bounds.left,
                (int) (bounds.bottom - layer3.getIntrinsicHeight() * ratio),
                bounds.left + (int) (layer3.getIntrinsicWidth() * ratio),
                bounds.bottom);

        // second bounds are stretched to the container height
        int edgeLeft = bounds.left + (int) (45f * bounds.width() / 137f);
        // Spans the full container height, so layer1 drawn here is stretched rather than kept at
        // its aspect ratio.
        secondBounds.set(
                edgeLeft,
                bounds.top,
                (int) (edgeLeft + 81f * bounds.width() / 137f),
                bounds.bottom);

        // third bounds sit on the bottom right
        ratio = 49f * bounds.width() / 137f / layer2.getIntrinsicWidth();
        // Uses the same technique with layer2 scaled to 49/137 of the width and aligned to the
        // right edge.
        thirdBounds.set(
                (int) (bounds.right - layer2.getIntrinsicWidth() * ratio),
                (int) (bounds.bottom - layer2.getIntrinsicHeight() * ratio),
                bounds.right,
                bounds.bottom);
    }

    private void layoutSecondVariant() {
        // first bounds take the left 108/164 of the container
        firstBounds.set(
                bounds.left,
                bounds.top,
                bounds.left + (int) (108f * bounds.width() / 164f),
                bounds.bottom);


        // For a 1640 px container this is 1640 − 910 = 730; with a 100×50 layer4 the height
        // becomes 365.
        int triangleWidth = bounds.width() - (int) (91f * bounds.width() / 164f);
        // Multiplying by 1f first makes the division floating point, so the aspect ratio is not
        // truncated by integer division.
        int triangleHeight = (int) (1f * layer4.getIntrinsicHeight() * triangleWidth / layer4.getIntrinsicWidth());

        // second bounds sit on the bottom right, keeping the aspect ratio of layer4
        secondBounds.set(
                bounds.right - triangleWidth,
                bounds.bottom - triangleHeight,
                bounds.right,
                bounds.bottom);
    }

    /**
     * Each rect is bottom-aligned, with a width that is a fixed fraction of the container width
     * and a height taken from the layer's own aspect ratio.
     */
    private void layoutThirdVariant() {
        // first bounds sit on the bottom left
        float ratio = 70f * bounds.width() / 278f / layer4.getIntrinsicWidth();
        firstBounds.set(
                0,
                (int) (bounds.bottom - layer4.getIntrinsicHeight() * ratio),
                (int) (layer4.getIntrinsicWidth() * ratio),
                bounds.bottom);

        // second bounds
        ratio = 100f * bounds.width() / 278f / layer2.getIntrinsicWidth();
        // Left edges are fractions of the container width.
        int edgeLeft = (int) (76f * bounds.width() / 673f);
        secondBounds.set(
                edgeLeft,
                (int) (bounds.bottom - layer2.getIntrinsicHeight() * ratio),
                (int) (layer2.getIntrinsicWidth() * ratio + edgeLeft),
                bounds.bottom);

        // third bounds
        ratio = 145f * bounds.width() / 278f / layer1.getIntrinsicWidth();
        edgeLeft = (int) (128f * bounds.width() / 673f);
        thirdBounds.set(
                edgeLeft,
                (int) (bounds.bottom - layer1.getIntrinsicHeight() * ratio),
                (int) (layer1.getIntrinsicWidth() * ratio + edgeLeft),
                bounds.bottom);

        // fourth bounds
        ratio = 128f * bounds.width() / 278f / layer3.getIntrinsicWidth();
        edgeLeft = (int) (151f * bounds.width() / 278f);
        fourthBounds.set(
                edgeLeft,
                (int) (bounds.bottom - layer3.getIntrinsicHeight() * ratio),
                (int) (layer3.getIntrinsicWidth() * ratio + edgeLeft),
                bounds.bottom);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, long time) {
        switch (variant) {
            case 0:
                drawFirstVariant(canvas, time);
                break;
            case 1:
                drawSecondVariant(canvas, time);
                break;
            case 2:
                drawThirdVariant(canvas, time);
                break;
        }
    }

    private void drawFirstVariant(Canvas canvas, long time) {
        // Elapsed ms within a 10 second cycle; the interpolator takes milliseconds, not a
        // fraction.
        int t = (int) ((time - getStartTime()) % 10000);

        // draw the first layer
        interpolator2.setWindow(1200, 1200);
        // The window ends at 1200 + 3000 + 1200 + 3000 = 8400 ms, so this layer is back at rest
        // before the cycle wraps.
        int offset = (int) (scale * interpolator2.getInterpolation(t));
        // Flip left to right and apply to a canvas
        canvas.save();
        flipMatrix.reset();
        flipMatrix.postScale(-1f, 1f);
        // The translation equals the left plus right edge of the rect drawn below, so mirroring
        // maps that rect onto itself. For example, left 100, width 50 and offset 10 give rect
        // 110–160 and translation 270, and the mirror lands on 110–160.
        flipMatrix.postTranslate(firstBounds.width() + bounds.left * 2 + 2 * offset, 0);
        canvas.concat(flipMatrix);
        // Alpha and bounds live on the drawable, so both are set before every draw.
        layer3.setAlpha(229);
        layer3.setBounds(
                firstBounds.left + offset,
                firstBounds.top,
                firstBounds.right + offset,
                firstBounds.bottom);
        layer3.draw(canvas);
        // Restoring undoes the flip so the next layer draws unmirrored.
        canvas.restore();

        // draw the second layer
        interpolator2.setWindow(1000, 1600);
        offset = (int) (scale * interpolator2.getInterpolation(t));
        layer1.setBounds(
                secondBounds.left + offset,
                secondBounds.top,
                secondBounds.right + offset,
                secondBounds.bottom);

        layer1.setAlpha(135);
        layer1.draw(canvas);


        // draw the third layer, flipped left to right
        interpolator2.setWindow(800, 2000);
        offset = (int) (scale * interpolator2.getInterpolation(t));
        // flip and apply to a canvas
        canvas.save();
        flipMatrix.reset();
        flipMatrix.postScale(-1f, 1f);
        // Same mirror-in-place translation as the first layer, using thirdBounds' own left edge.
        flipMatrix.postTranslate(thirdBounds.width() + thirdBounds.left * 2 + offset * 2, 0);
        canvas.concat(flipMatrix);
        layer2.setBounds(
                thirdBounds.left + offset,
                thirdBounds.top,
                thirdBounds.right + offset,
                thirdBounds.bottom);
        layer2.setAlpha(255);
        layer2.draw(canvas);
        canvas.restore();
    }

    private void drawSecondVariant(Canvas canvas, long time) {
        // Both layers share the 10 second cycle; windows (600, 1600) and (400, 2000) finish at
        // 8200 and 8400 ms.
        int t = (int) ((time - getStartTime()) % 10000);

        // draw the first layer
        interpolator2.setWindow(600, 1600);
        int offset = (int) (scale * interpolator2.getInterpolation(t));
        // draw the layer in its place using given alpha
        layer2.setBounds(
                firstBounds.left + offset,
                firstBounds.top,
                firstBounds.right + offset,
                firstBounds.bottom);
        layer2.setAlpha(153);
        layer2.draw(canvas);

        // draw the second layer
        interpolator2.setWindow(400, 2000);
        offset = (int) (scale * interpolator2.getInterpolation(t));
        layer4.setBounds(
                secondBounds.left + offset,
                secondBounds.top,
                secondBounds.right + offset,
                secondBounds.bottom);
        layer4.setAlpha(229);
        layer4.draw(canvas);
    }

    /**
     * Draws all four layers with staggered start times.
     */
    private void drawThirdVariant(Canvas canvas, long time) {
        // Windows start 600, 400, 200 and 0 ms in, with holds growing by 400 ms, so the layers
        // finish at 8000, 8200, 8400 and 8600 ms.
        int t = (int) ((time - getStartTime()) % 10000);
        // draw the first layer, flipped left to right
        interpolator2.setWindow(600, 1400);
        int offset = (int) (scale * interpolator2.getInterpolation(t));
        canvas.save();
        flipMatrix.reset();
        flipMatrix.postScale(-1f, 1f);
        // firstBounds.left is 0 in this variant, so width plus twice the offset is the left plus
        // right edge of the drawn rect, and the mirror keeps the layer in place.
        flipMatrix.postTranslate(firstBounds.width() + 2 * offset, 0);
        canvas.concat(flipMatrix);
        layer4.setAlpha(255);
        layer4.setBounds(
                firstBounds.left + offset,
                firstBounds.top,
                firstBounds.right + offset,
                firstBounds.bottom);
        layer4.draw(canvas);
        canvas.restore();

        // draw the second layer
        interpolator2.setWindow(400, 1800);
        offset = (int) (scale * interpolator2.getInterpolation(t));
        layer2.setBounds(
                secondBounds.left + offset,
                secondBounds.top,
                secondBounds.right + offset,
                secondBounds.bottom);
        layer2.setAlpha(204);
        layer2.draw(canvas);


        // draw the third layer
        interpolator2.setWindow(200, 2200);
        offset = (int) (scale * interpolator2.getInterpolation(t));
        layer1.setBounds(
                thirdBounds.left + offset,
                thirdBounds.top,
                thirdBounds.right + offset,
                thirdBounds.bottom);
        layer1.setAlpha(153);
        layer1.draw(canvas);


        // draw the fourth layer
        interpolator2.setWindow(0, 2600);
        offset = (int) (scale * interpolator2.getInterpolation(t));
        layer3.setBounds(
                fourthBounds.left + offset,
                fourthBounds.top,
                fourthBounds.right + offset,
                fourthBounds.bottom);
        layer3.setAlpha(229);
        layer3.draw(canvas);

    }

    /**
     * We travel from 0 to 1 in 3 seconds, hold for a time, and travel
     * from 1 to 0 in 3 seconds
     */
    private final class DelayedInterpolator implements Interpolator {

        /**
         * A symmetric ease-in-out curve, used for the rise and, with time reversed, for the fall.
         */
        Interpolator easing = PathInterpolatorCompat.create(0.5f, 0f, 0.5f, 1f);
        float hold = 0;
        float start = 0;

        /**
         * One instance is shared by every layer, so each getInterpolation must follow the
         * setWindow for that layer; pre is the wait and hold is the time at 1, both in ms.
         */
        void setWindow(int pre, int hold) {
            this.hold = hold;
            this.start = pre;
        }

        @Override
        public float getInterpolation(float t) {
            // t is in milliseconds: the value is zero for pre ms, eases to 1 over 3000 ms, holds,
            // eases back over 3000 ms, then stays zero.
            if (t < start) {
                return 0;
            } else if (t < start + 3000) {
                return easing.getInterpolation((t - start) / 3000);
            } else if (t < start + 3000 + hold) {
                return 1f;
            } else if (t < start + 6000 + hold) {
                // Feeding the remaining time instead of the elapsed time runs the curve backwards,
                // from 1 at the end of the hold to 0 at start + 6000 + hold.
                return easing.getInterpolation((start + 6000 + hold - t) / 3000);
            } else {
                return 0;
            }
        }

    }
}
