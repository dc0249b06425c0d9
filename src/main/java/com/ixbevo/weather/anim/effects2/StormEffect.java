/*
 * Builds storm scenes per type: types 4 and 5 add two full-bounds flash animators, and every type
 * adds one streak spawner whose slant, spawn range and start point scale from a 360-unit-wide
 * design. The spawner reads durations[type] for its delay, so type must lie from 0 to 6.
 */
package com.ixbevo.weather.anim.effects2;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.FlashAnim;

import java.util.List;
import java.util.Random;

/**
 * Composes scene objects for the storm effect types.
 */
public final class StormEffect extends AnimDrawable {

    int type = 1;
    /**
     * Set to 0 in the constructor and added to the spawner top for types 4 and 5; the local offset
     * in populateSpawners shadows it.
     */
    private int offset;

    /**
     * Constructs a storm effect.
     * @param type drop type
     */
    public StormEffect(int type) {
        super();
        this.type = type;
        this.offset = 0;
    }

    static final int[] durations = {
        30, 50, 75, 100, 50, 75, 100
    };

    /**
     * Populates flash scene objects for types 4 and 5.
     * @param anims List to populate with scene objects on top.
     * @param bounds Area to make animatable
     */
    @Override
    protected final void populate(List<Animator> anims, Rect bounds) {
        // For the same types, flash 1 is added to the list before flash 0.
        if (type == 4 || type == 5) {
            FlashAnim flash = new FlashAnim(1);
            flash.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            anims.add(flash);
        }
        if (type == 4 || type == 5) {
            FlashAnim flash = new FlashAnim(0);
            flash.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            anims.add(flash);
        }
    }

    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners,
            Rect bounds) {
        float scale = bounds.width() / 360f;
        // Example: width 360 gives scale 1, so types other than 6 get offset 200, spawnRange 560
        // and angle 65, letting slanted streaks start beyond the right edge; type 6 falls straight
        // at 90 within the width.
        final int offset = type == 6 ? 0 : (int) (200 * scale);
        final double angle = type == 6 ? 90 : 65;
        final int spawnRange = bounds.width() + offset;
        final int boltStartX = (int) (50 * scale);
        final int boltStartY = (int) (120 * scale);
        final int boltTop = bounds.top;
        final int spawnerTop = type == 4 || type == 5
                ? boltTop + this.offset
                        : boltTop;
                        final Random random = new Random();
                        spawners.add(new StreakSpawner(this, random,
                                spawnRange, boltStartX,
                                boltStartY, angle,
                                spawnerTop, bounds));
    }

}
