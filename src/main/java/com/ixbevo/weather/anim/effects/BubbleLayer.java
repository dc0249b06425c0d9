/*
 * Builds the spawners for a shower-style layer. Inside a band centered across the cell and
 * starting partway down, one emitter produces streak lines and another produces rising spinner
 * sprites. Both emitters draw their positions from a single time-seeded Random.
 */
package com.ixbevo.weather.anim.effects;

import android.content.Context;
import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimSpawner;

import java.util.List;
import java.util.Random;

public final class BubbleLayer extends ShowerLayer {

    public BubbleLayer(Context ctx) {
        super(ctx);
    }

    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
        Random random = new Random(System.currentTimeMillis());
        int cellDimens = bounds.width();
        // The band is 190/250 of the width and centered, with its left edge measured from zero
        // rather than bounds.left. For a 250-pixel cell it spans x 30 to 220 and runs from y 120
        // to bounds.bottom.
        int left = (bounds.width() - (int) (cellDimens * 190f/250f)) / 2;
        int top = (int) (cellDimens * 120f/250f);
        Rect lineArea = new Rect(left, top, left + (int) (cellDimens * 190f/250f), bounds.bottom);

        // The sprite size is taken from the band width, not the cell width. It must stay below
        // lineArea.width(), or SpriteEmitter's nextInt gets a non-positive bound.
        int dropSprite = (int) (lineArea.width() * 0.078947365f);

        int slant = (int) (cellDimens * 0.008695652f);
        int slantMin = (int) (cellDimens * 0.06f);
        int slantMax = (int) (cellDimens * 0.16f);

        SpriteEmitter dropEmitter = new SpriteEmitter(this, lineArea, random, dropSprite);
        LineEmitter lineEmitter = new LineEmitter(this, lineArea, random, slant, slantMin, slantMax);

        spawners.add(lineEmitter);
        spawners.add(dropEmitter);
    }

}
