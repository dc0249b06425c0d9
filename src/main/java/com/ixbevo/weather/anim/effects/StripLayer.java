/*
 * Draws ripple bars from one drawable over the bounds. It also adds a WidthEmitter that drops
 * meteor streaks of three possible widths across the cell. Each streak runs from the top of bounds
 * down to a point 6% of the width above the bottom.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.R;
import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.RippleBars;

import java.util.List;
import java.util.Random;

public final class StripLayer extends AnimDrawable {
    Drawable drawable;

    public StripLayer(Context context) {
        drawable = context.getResources().getDrawable(R.drawable.peyan);
    }

    @Override
    protected final void populate(List<Animator> buffer, Rect bounds) {
        RippleBars animator = new RippleBars(drawable);
        animator.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        buffer.add(animator); 
    }

    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
        int cellDimens = bounds.width();

        final int top = bounds.top;
        final int bottom = (int) (bounds.bottom - cellDimens*0.06f);
        Random random = new Random();
        // At 500 pixels the widths are 5, 3 and 2. In small cells some of them truncate to 0.
        final int widths[] = { (int) (cellDimens*0.01f), (int) (cellDimens*0.007f), (int) (cellDimens*0.004f)};
        // cellDimens is passed as the horizontal range, so streak x is measured from zero rather
        // than bounds.left.
        spawners.add(new WidthEmitter(this, widths, random, cellDimens, top, bottom));
    }

}
