/*
 * Draws pulse circles over the bounds and spawns slanted streak lines in a band. In fog mode, the
 * default, it also adds sliding dots and uses wider lines. The mode is set only by the constructor
 * and is read only by populateSpawners.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.PulseCircles;

import java.util.List;
import java.util.Random;

public final class ShapeModeLayer extends AnimDrawable {
    final static int MODE_FOG = 0;

    /**
     * Any value other than MODE_FOG drops the dot emitter and narrows the lines.
     */
    int shapeMode = MODE_FOG;

    public ShapeModeLayer() {}

    public ShapeModeLayer(int mode) {
        setShapeMode(mode);
    }

    private void setShapeMode(int mode) {
        shapeMode = mode;
    }

    @Override
    protected final void populate(List<Animator> buffer, Rect bounds) {
        PulseCircles animator = new PulseCircles();
        animator.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        buffer.add(animator);
    }

    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
        Random random = new Random(System.currentTimeMillis());
        int cellDimens = bounds.width();

        // figure out rect placement constraints
        // 1. shapes shall be within this area
        int shapeAreaLeft = (int) (cellDimens * 0.228f);
        int shapeAreaWidth = (int) (cellDimens * 190f/250f);
        shapeAreaLeft += (cellDimens - shapeAreaWidth) / 2;
        int shapeAreaTop = (int) (cellDimens * 120f/250f);
        // For 250 pixels, left is 57 + 30 = 87, the right edge is 87 + 190 - 57 = 220, and the top
        // is 120. That makes the band 133 pixels wide.
        Rect shapeArea = new Rect(shapeAreaLeft, shapeAreaTop, shapeAreaLeft + shapeAreaWidth - (int)(cellDimens*0.228f), bounds.bottom);

        int slant = (int)(cellDimens * 0.228f);
        int slantMin = (int) (cellDimens * 0.06f);
        int slantMax = (int) (cellDimens * 0.16f);

        // Fog mode uses 1.8/115 of the width and other modes 1/115. At 250 pixels that is 3 versus
        // 2.
        int rectWidth = (int) ((shapeMode == MODE_FOG ? 1.8f : 1.0f) / 115f * cellDimens);
        int shortWidth = (int) (cellDimens * 0.02173913f);

        if(shapeMode == MODE_FOG) {
            // PulseEmitter gets the short width (5 at 250) as its strip and the slant (57) as its
            // sideways offset.
            spawners.add(new PulseEmitter(this, shapeArea, random, shortWidth, slant));
        }

        // WindLineEmitter gets the slant as its x slant and slantMin and slantMax (15, 40) as its
        // vertical range.
        spawners.add(new WindLineEmitter(this, shapeArea, random, rectWidth, slant, slantMin, slantMax));
    }

}
