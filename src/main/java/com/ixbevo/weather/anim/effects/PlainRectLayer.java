/*
 * Draws pulse circles over the whole bounds. It also adds a ShapeEmitter that releases rising
 * drops inside a centered band starting partway down the cell.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.PulseCircles;

import java.util.List;
import java.util.Random;

public final class PlainRectLayer extends AnimDrawable {

    @Override
    protected final void populate(List<Animator> buffer, Rect bounds) {
        PulseCircles animator = new PulseCircles();
        animator.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        buffer.add(animator);
    }

    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
        Random random = new Random(System.currentTimeMillis());

        // figure out rect placement constraints
        // 1. shapes shall be within this area
        int shapeAreaWidth = (int) (bounds.width() * 190f/250f);
        int shapeAreaLeft = (bounds.width() - shapeAreaWidth) / 2;
        int shapeAreaTop = (int) (bounds.width() * 120f/250f);
        // For 250 pixels the band spans x 30 to 220 and runs from y 120 to bounds.bottom. Its left
        // edge is measured from zero, not bounds.left.
        Rect shapeArea = new Rect(shapeAreaLeft, shapeAreaTop, shapeAreaLeft + shapeAreaWidth, bounds.bottom);

        spawners.add(new ShapeEmitter(this, shapeArea, random));
    }

}
