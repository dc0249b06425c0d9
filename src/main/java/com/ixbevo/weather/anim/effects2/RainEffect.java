package com.ixbevo.weather.anim.effects2;

import android.graphics.Rect;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;

import java.util.List;
import java.util.Random;

/**
 * Composes scene objects used to render rates of rainfall.
 */
public final class RainEffect extends AnimDrawable {

    /**
     * Indexes durations, so valid types are 0 to 5. Type 5 also adds slanted drops.
     */
    int type = 2;

    /**
     * Creates a rain effect.
     * @param type rain type
     */
    public RainEffect(int type) {
        super();
        this.type = type;
    }

    /**
     * Composes scene objects used to render this effect.
     * @param anims List to populate with scene objects
     * @param bounds Renderable area
     */
    @Override
    protected final void populate(List<Animator> anims, Rect bounds) {

    }

    /**
     * Base spawn delay per type; LongDropSpawner doubles it.
     */
    static final int[] durations = {
            100, 100, 150, 200, 150, 150
    };

    /**
     * Compose spawners used to render this effect.
     * @param spawners List to populate with scene object spawners
     * @param bounds Renderable area
     */
    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners,
            Rect bounds) {
        // Widths scale from a 640-wide reference, giving 18 and 10 pixels at width 1280.
        final int dropWidth =
                (int) (9f * bounds.width() / 640f);
        final int lightDropWidth =
                (int) (5f * bounds.width() / 640f);
        // One Random is shared by all spawners of this effect.
        final Random random = new Random();
        final Rect finalBounds = bounds;
        spawners.add(new ShortDropSpawner(this, random,
                finalBounds, dropWidth));
        spawners.add(new LongDropSpawner(this, random,
                finalBounds, lightDropWidth));
        if (type == 5) {
            // The slant length is 50 by 120 reference units, so 100 by 240 at width 1280.
            float scale = bounds.width() / 640f;
            spawners.add(
                    new SlantDropSpawner(this, random,
                            finalBounds, (int) (50 * scale), (int) (120 * scale)));
        }
    }

}
