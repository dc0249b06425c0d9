/*
 * Lays out a sky scene from three layered cloud animators, scaled from a 360-unit-wide design to
 * the bounds width. Modes 0 and 1 place clouds around a central graphic, a darkened, deactivated
 * glow in mode 0 and a rising graphic in mode 1, with the clouds tinted 0xFF87B4C6 in mode 1 and
 * white in mode 0. Every other mode draws only 0xFFDDDDDD clouds at shifted positions. The
 * constructor loads the drawables its mode needs, and only mode 1 adds a star spawner, whose
 * bottom band comes from the sun drawable's aspect ratio.
 */
package com.ixbevo.weather.anim.effects2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixbevo.weather.anim.AnimDrawable;
import com.ixbevo.weather.anim.AnimSpawner;
import com.ixbevo.weather.anim.Animator;
import com.ixbevo.weather.anim.effects3.LayeredDrawableAnim;
import com.ixbevo.weather.anim.effects3.RiseAnim;
import com.ixbevo.weather.anim.effects3.SunGlowAnim;

import java.util.List;
import java.util.Random;

/**
 * Composes cloud layers for the sky modes, with a glow or rising graphic
 * in modes 0 and 1.
 */
public final class SkyEffect extends AnimDrawable {
    private Drawable sideDrawable1, sideDrawable2, sunDrawable,
            nightDrawable, cloudDrawable1, cloudDrawable2, cloudDrawable3,
            cloudDrawable4;
    /**
     * Fixed at construction; it selects which drawables load and which layout populate and
     * populateSpawners build.
     */
    private int mode;

    /**
     * Creates a sky effect.
     * 
     * @param context parent context
     * @param mode sky mode
     */
    public SkyEffect(Context context, int mode) {
        super();

        // load all graphics used in this effect
        cloudDrawable1 = context.getResources().getDrawable(2130837844);
        cloudDrawable2 = context.getResources().getDrawable(2130837845);
        cloudDrawable3 = context.getResources().getDrawable(2130837846);
        cloudDrawable4 = context.getResources().getDrawable(2130837847);

        this.mode = mode;
        // sideDrawable1 and sideDrawable2 stay null outside mode 0 and nightDrawable outside mode
        // 1; populate reads each only in its matching mode.
        if (mode == 0) {
            sideDrawable1 =
                    context.getResources().getDrawable(2130837849);
            sideDrawable2 =
                    context.getResources().getDrawable(2130837850);
        } else if (mode == 1) {
            nightDrawable =
                    context.getResources().getDrawable(2130837851);
        }
        // Loaded in every mode, but read only for its intrinsic size in populateSpawners.
        sunDrawable = context.getResources().getDrawable(2130837836);
    }

    /**
     * Composes scene objects used to render this effect.
     * 
     * @param anims List to populate with scene objects
     * @param bounds Renderable area
     */
    @Override
    protected final void populate(List<Animator> anims, Rect bounds) {

        if (mode == 0 || mode == 1) {
            int cloudColor = (mode == 1 ? 0xFF87B4C6 : 0xFFFFFFFF);

            // Example: a 720-wide bounds gives scale 2, so cloud 1 below becomes 348 by 64 at
            // (100, 184).
            float scale = bounds.width() / 360f;

            // cloud 1
            int cloudWidth = (int) (174 * scale);
            int cloudHeight = (int) (32 * scale);
            // Coordinates are plain scale multiples measured from the origin; bounds.left and
            // bounds.top are not added.
            int cloudLeft = (int) (50 * scale);
            int cloudTop = (int) (92 * scale);

            LayeredDrawableAnim cloud =
                    new LayeredDrawableAnim(cloudDrawable1, cloudDrawable2,
                            cloudDrawable3, cloudDrawable4);
            // The variant index 0, 1, 2 together with the rising setScale factor of 20, 30 and 40
            // times scale tells the three cloud layers apart.
            cloud.setVariant(0);
            cloud.setBounds(cloudLeft, cloudTop, cloudLeft + cloudWidth,
                    cloudTop + cloudHeight);
            cloud.setScale(scale * 20);
            cloud.setTint(cloudColor);
            anims.add(cloud);

            // sun
            if (mode == 1) {
                RiseAnim sun = new RiseAnim(nightDrawable);

                int sunWidth = (int) (154 * scale);
                // Square bounds: at scale 2 the rising graphic is 308 by 308 with its corner at
                // (210, 136).
                int sunHeight = sunWidth;
                sun.setBounds((int) (105 * scale), (int) (68 * scale), (int) (105 * scale)
                        + sunWidth, (int) (68 * scale) + sunHeight);
                anims.add(sun);
            } else {
                SunGlowAnim sun =
                        new SunGlowAnim(sideDrawable1, sideDrawable2);

                int sunWidth = (int) (216 * scale);
                int sunHeight = sunWidth;
                sun.setBounds((int) (78 * scale), (int) (55 * scale), (int) (78 * scale)
                        + sunWidth, (int) (55 * scale) + sunHeight);
                // The glow is put into its deactivated, darkened state before it joins the list.
                sun.deactivate();
                sun.darken();
                anims.add(sun);
            }

            // cloud 2
            cloudWidth = (int) (162 * scale);
            cloudHeight = (int) (40 * scale);
            cloudLeft = (int) (171 * scale);
            cloudTop = (int) (128 * scale);

            cloud =
                    new LayeredDrawableAnim(cloudDrawable1, cloudDrawable2,
                            cloudDrawable3, cloudDrawable4);
            cloud.setVariant(1);
            cloud.setBounds(cloudLeft, cloudTop, cloudLeft + cloudWidth, cloudTop + cloudHeight);
            cloud.setScale(scale * 30);
            cloud.setTint(cloudColor);
            anims.add(cloud);

            // cloud 3
            cloudWidth = (int) (284 * scale);
            cloudHeight = (int) (60 * scale);
            cloudLeft = (int) (12 * scale);
            cloudTop = (int) (171 * scale);

            cloud =
                    new LayeredDrawableAnim(cloudDrawable1, cloudDrawable2,
                            cloudDrawable3, cloudDrawable4);
            cloud.setVariant(2);
            cloud.setScale(scale * 40);
            cloud.setBounds(cloudLeft, cloudTop, cloudLeft + cloudWidth, cloudTop + cloudHeight);
            cloud.setTint(cloudColor);
            anims.add(cloud);
        } else { // cloud set only

            // Uses the same three variants and scale factors as the modes above, but higher
            // positions and a fixed tint.
            float scale = bounds.width() / 360f;

            // cloud 1
            int cloudWidth = (int) (174 * scale);
            int cloudHeight = (int) (32 * scale);
            int cloudLeft = (int) (30 * scale);
            int cloudTop = (int) (70 * scale);

            LayeredDrawableAnim cloud =
                    new LayeredDrawableAnim(cloudDrawable1, cloudDrawable2,
                            cloudDrawable3, cloudDrawable4);
            cloud.setVariant(0);
            cloud.setBounds(cloudLeft, cloudTop, cloudLeft + cloudWidth,
                    cloudTop + cloudHeight);
            cloud.setScale(scale * 20);
            cloud.setTint(0xFFDDDDDD);
            anims.add(cloud);

            // cloud 2
            cloudWidth = (int) (162 * scale);
            cloudHeight = (int) (40 * scale);
            cloudLeft = (int) (146 * scale);
            cloudTop = (int) (108 * scale);

            cloud =
                    new LayeredDrawableAnim(cloudDrawable1, cloudDrawable2,
                            cloudDrawable3, cloudDrawable4);
            cloud.setVariant(1);
            cloud.setBounds(cloudLeft, cloudTop, cloudLeft + cloudWidth, cloudTop + cloudHeight);
            cloud.setScale(scale * 30);
            cloud.setTint(0xFFDDDDDD);
            anims.add(cloud);

            // cloud 3
            cloudWidth = (int) (340 * scale);
            cloudHeight = (int) (60 * scale);
            // A negative left lets cloud 3 start past the left edge: at scale 1 it spans from -10
            // to 330.
            cloudLeft = (int) (-10 * scale);
            cloudTop = (int) (169 * scale);

            cloud =
                    new LayeredDrawableAnim(cloudDrawable1, cloudDrawable2,
                            cloudDrawable3, cloudDrawable4);
            cloud.setVariant(2);
            cloud.setScale(scale * 40);
            cloud.setBounds(cloudLeft, cloudTop, cloudLeft + cloudWidth, cloudTop + cloudHeight);
            cloud.setTint(0xFFDDDDDD);
            anims.add(cloud);
        }
    }

    /**
     * Compose spawners used to render this effect.
     * 
     * @param spawners List to populate with scene object spawners
     * @param bounds Renderable area
     */
    @Override
    protected final void populateSpawners(List<AnimSpawner> spawners, Rect bounds) {
        // Stars spawn only in mode 1; other modes add nothing here.
        if (mode == 1) {
            final int minStarSize = (int) (0.002f * bounds.width());
            // Example: width 720 gives min 1 and max 8, so star sizes run from 1 to 7; the spawner
            // needs max above min, which holds from width 84 up.
            final int maxStarSize = (int) (0.012f * bounds.width());
            final Random random = new Random();
            final Rect finalBounds = bounds;
            // sunDrawable's intrinsic height scaled by the ratio of bounds width to its intrinsic
            // width; a 360 by 120 drawable at width 720 gives 240. The 1f factor forces float
            // division before the cast.
            final int finalHeight = (int)(1f * sunDrawable.getIntrinsicHeight() * bounds.width() / sunDrawable.getIntrinsicWidth());
            spawners.add(new CloudSpawner(this, minStarSize, random, maxStarSize, finalBounds, finalHeight));
        }
    }

}
