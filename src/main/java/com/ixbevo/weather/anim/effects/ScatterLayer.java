/*
 * Draws pulse circles over the bounds and runs two emitters in one centered band. StreakEmitter
 * drops falling squares every 350 ms and SlantEmitter sends streak lines every 200 ms. Both share
 * one time-seeded Random.
 */
package com.ixbevo.weather.anim.effects;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.elements.PulseCircles;

import java.util.List;
import java.util.Random;

public final class ScatterLayer extends AnimDrawable {

    @Override
    protected final void populate(List<Animator> buffer, Rect bounds) {
        PulseCircles animator = new PulseCircles();
        animator.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        buffer.add(animator);
    }

    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
        int cellDimens = bounds.width();
        int left = (bounds.width() - (int) (cellDimens * 190f/250f)) / 2;
        int top = (int) (cellDimens * 120f/250f);
        Rect lineArea = new Rect(left, top, left + (int) (cellDimens * 190f/250f), bounds.bottom);

        // For 250 pixels, normal is 4 and wider is 2, so the variable named wider holds the
        // narrower strip. slantMin and slantMax (15, 40) go to SlantEmitter as its vertical range.
        int normal = (int) (cellDimens * 0.019391304f);
        int wider = (int) (cellDimens * 0.008695652f);
        int slantMin = (int) (cellDimens * 0.06f);
        int slantMax = (int) (cellDimens * 0.16f);
        Random rand = new Random(System.currentTimeMillis());
        spawners.add(new StreakEmitter(this, lineArea, rand, normal));
        spawners.add(new SlantEmitter(this, lineArea, rand, wider, slantMin, slantMax));
    }

}
