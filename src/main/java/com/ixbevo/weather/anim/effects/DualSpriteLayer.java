/*
 * Draws a pulse-circle backdrop and a pulsing copy of one drawable. It also feeds one ParamEmitter
 * that spawns slanted streak lines in a band across the lower part of the cell. Both populate
 * methods size everything, heights included, from bounds.width().
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.R;
import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.PulseCircles;
import com.ixbevo.weather.anim.elements.PulseDrawable;

import java.util.List;
import java.util.Random;

public final class DualSpriteLayer extends AnimDrawable {
    Drawable drawable;

    public DualSpriteLayer(Context context) {
        drawable = context.getResources().getDrawable(R.drawable.fixed);
    }

    @Override
    protected final void populate(List<Animator> animators, Rect bounds) {
        int cellDimens = bounds.width();
        // The backdrop is a cell-sized square nudged right by 4% and up by 2% of the width. For
        // 250 pixels that is (10, -5, 260, 245).
        int luralX = (int) (cellDimens * 0.04f);
        int luralY = -(int) (cellDimens * 0.02f);
        
        int leftMax = (int) (cellDimens * 0.548f);
        int topMax = (int) (cellDimens * 0.496f);
        
        // Neither the image nor the backdrop is offset by bounds.left or bounds.top. A 250-pixel
        // cell puts the image at (137, 124, 162, 190).
        int imgWidth = (int) (cellDimens/10f);
        int imgHeight = (int) (cellDimens * 0.264f);
        
        PulseCircles basePulse = new PulseCircles();
        basePulse.setBounds(luralX, luralY, luralX + cellDimens, luralY + cellDimens);
        animators.add(basePulse);
        
        PulseDrawable baseImg = new PulseDrawable(drawable);
        baseImg.setBounds(leftMax, topMax, leftMax + imgWidth, topMax + imgHeight);
        animators.add(baseImg);
    }

    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
        Random rand = new Random(System.currentTimeMillis());
        int cellDimens = bounds.width();

        // figure out line placement constraints
        // 1. lines shall be within this area
        int lineAreaLeft = (int) (cellDimens * 0.228f);
        int lineAreaWidth = (int) (cellDimens * 190f/250f);
        lineAreaLeft += (cellDimens - lineAreaWidth) / 2;
        int lineAreaTop = (int) (cellDimens * 120f/250f);
        // Tracing 250 pixels: left is 57 + 30 = 87, the right edge is 87 + 190 - 57 = 220, and the
        // top is 120. That makes the band 133 pixels wide.
        Rect lineArea = new Rect(lineAreaLeft, lineAreaTop, lineAreaLeft + lineAreaWidth - (int)(cellDimens*0.228f), bounds.bottom);
        // 2. drop widths
        int dropWidth = (int) (cellDimens * 0.008695652f);

        // 3. slant parameters
        int slant = (int) (cellDimens * 0.228f);
        int slantMin = (int) (cellDimens * 0.06f);
        int slantMax = (int) (cellDimens * 0.16f);

        // dropWidth (2 at 250 pixels) becomes ParamEmitter's strip width. slant (57) becomes its x
        // slant, and slantMin and slantMax (15, 40) become its vertical range.
        spawners.add(new ParamEmitter(this, lineArea, rand, dropWidth, slant, slantMin, slantMax));
    }

}
